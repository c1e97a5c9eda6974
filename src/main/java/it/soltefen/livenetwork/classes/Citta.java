/*
 * Turns one row of string fields into a city record and derives the city's display title, site
 * addresses and social handle from the first word of its name. The constructor fills the fields
 * only when the row has at least twelve entries. A shorter row leaves the strings and banner list
 * null and both flags false.
 */
package it.soltefen.livenetwork.classes;

import android.annotation.SuppressLint;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class Citta {
	private String nome;
	private String feed;
	private String twitter;
	private boolean necrologi;
	private ArrayList<String> banners;
	private boolean popup;
	
	public Citta(String[] riga) {
		if(riga.length>=12) {
			this.nome = riga[0];
			// Drops the first and last character of the field. The twitter field and each banner
			// field get the same trim.
			this.feed = riga[1].substring(1,riga[1].length()-1);
			// replace swaps every occurrence of "it" in the feed address, not just the first one.
			if(nome.equalsIgnoreCase("MONOPOLI")) feed = feed.replace("it","com");
			this.twitter = riga[2].substring(1,riga[2].length()-1);
			this.necrologi = (
					riga[3].equalsIgnoreCase("1")
				);
			this.banners = new ArrayList<String>();
			String s = "";
			for(int i=4; i<12; i++) {
				s = riga[i].substring(1,riga[i].length()-1);
				// A banner slot equal to the network home address becomes an empty string, so the
				// list keeps one entry per column from 4 to 11.
				this.banners.add(s.equalsIgnoreCase("http://www.newsnetwork.example")?"":s);
			}
			// A twelve-field row means popup on. A thirteenth field turns it off only when it is
			// "0".
			if(riga.length==12) popup=true;
			else popup = !riga[12].equalsIgnoreCase("0");
		}
	}
	public String getNome() { return nome; }
	public String getTitle() {
		String[] temp = nome.split(" ");
		// Keeps the case of the first character and lowercases the rest, so "MOLFETTA CITY" gives
		// "Molfetta" followed by the suffix.
		return temp[0].substring(0, 1)+temp[0].toLowerCase().substring(1)+"news.example";
	}
	public String getBannerSite() {
		String[] temp = nome.split(" ");
		return "http://app.newsnetwork.example/"+temp[0]+"/";
	}
	public String getSite() {
		String[] temp = nome.toLowerCase().split(" ");
		return "http://www."+temp[0]+"news.example/";
	}
	public String getFeed() { return feed; }
	public String getTwitter() { return twitter; }
	public String getTwitterUser() {
		String[] temp = nome.split(" ");
		String n = temp[0].substring(0, 1)+temp[0].toLowerCase().substring(1)+"Live";
		// For example, "CORATO" gives "CoratoLive", and the check turns it into "CoratoLiveIt".
		if(n.equalsIgnoreCase("coratolive")) n+="It";
		else if(n.equalsIgnoreCase("fasanolive")) n+="Com";
		return n;
	}
	public boolean getNecrologi() { return necrologi; }
	public ArrayList<String> getBanner() { return banners; }
	public void setNome(String nome) { this.nome = nome; }
	public void setFeed(String feed) { this.feed = feed; }
	public void setTwitter(String twitter) { this.twitter = twitter; }
	public void setNecrologi(boolean necrologi) { this.necrologi = necrologi; }
	/**
	 * Appends to the banner list rather than replacing it. The list exists only when the
	 * constructor got twelve or more fields.
	 */
	public void setBanner(String banner) { this.banners.add(banner); }
	public boolean isPopup() { return popup; }
	public void setPopup(boolean popup) { this.popup = popup; }
}
