/*
 * Holds one parsed feed entry: the text fields that setters fill during parsing, a parsed
 * publication date and a list of categories. Getters turn the stored values into display forms.
 * The date is reformatted with Italian month names, the description is stripped of HTML, and an
 * image address is pulled from the raw description markup.
 */
package it.soltefen.livenetwork.feed;

import android.text.Html;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One feed entry. Sorting puts the newest first and undated entries last; equals never matches
 * and every hash is 0.
 */
public class RSSFeedItem implements Comparable<RSSFeedItem> {
	private static DateFormat formatter1 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
	private static DateFormat formatter2 = new SimpleDateFormat("dd/MMM/yyyy", Locale.ITALIAN);
	private String title = "";
	private String link = "";
	private Date date = null;
	private ArrayList<String> category = new ArrayList<String>();
	private String description = "";
	private String content = "";

	private String image = "";
	private String comments = "";
	private String author = "";
	private Boolean evidenza = false;
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public  @Override String toString() {
		return "";
	}
	public @Override int hashCode() {
		return 0;
	}
	public void setTitle(String title) {
		// Only &quot; entities become quote characters; other entities stay as written.
		this.title = title.replace("&quot;", "\"");
	}
	public Boolean getEvidenza() {
		return evidenza;
	}
	public void setEvidenza(Boolean evidenza) {
		this.evidenza = evidenza;
	}
	public String getTitle() {
		return title;
	}
	public String getIndirizzo() {
		return "INDIRIZZO NON IMPOSTATO";
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return this.content;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getImage() {
		return this.image;
	}
	public String getImageFromDesc() {
		// First looks for an embedded image. If that gives nothing, it falls back to a YouTube id
		// and builds that video's thumbnail address. If both fail, it returns "".
		String temp = description, temp1="";
		try {
			// The offset 19 is the length of the src marker, so the substring starts right after
			// the opening quote and ends before the alt attribute.
			temp1 = (String) temp.subSequence(temp.indexOf("<img title=\"\" src=\"")+19, temp.indexOf("\" alt=\""));
		} catch(Exception e) { }
		if(temp1.equalsIgnoreCase("")) {
			temp1 = description;
			try {
				// The offset 9 is the length of "{youtube}". The text between the two tags is
				// taken as the video id.
				temp1 = (String) temp1.subSequence(temp1.indexOf("{youtube}")+9, temp1.indexOf("{/youtube}"));
				temp1 = "http://img.youtube.com/vi/"+temp1+"/0.jpg";
			} catch(Exception e) { temp1 = ""; }
		}
		return temp1;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getLink() {
		return this.link;
	}
	public void setDate(String dateString) {
		dateString = dateString.trim();
		try {
			// Cuts the last two characters. parse reads only what matches the pattern and ignores
			// any leftover text. If parsing fails, the exception is printed and date keeps its
			// previous value, which is null at first.
			this.date = formatter1.parse(dateString.substring(0,dateString.length()-2));
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	public String getDate() {
		String ret = "";
		try {
			// Formatting a null date throws, so an item without a date shows an empty string.
			ret =formatter2.format(date);
		} catch (Exception e) { }
		return ret;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getComments() {
		return this.comments;
	}
	public void setCategory(String category) {
		// Categories named "Ricicla" are skipped in any letter case; all others are kept in
		// arrival order.
		if(!category.equalsIgnoreCase("Ricicla"))
			this.category.add(category);
	}
	public String getCategory() {
		// Returns the first kept category. It needs at least one stored category, otherwise get(0)
		// throws.
		return category.get(0);
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return Html.fromHtml(this.description).toString();
	}
	@Override
	public boolean equals(Object o) {
		return false;
	}
	@Override
	public int compareTo(RSSFeedItem another) {
		// When exactly one date is null, Boolean.compare(true, false) returns 1 for the undated
		// side. When both are null, it returns 0.
		if(date == null || another.date == null) return Boolean.compare(date == null, another.date == null);
		return another.date.compareTo(date);
	}
}
