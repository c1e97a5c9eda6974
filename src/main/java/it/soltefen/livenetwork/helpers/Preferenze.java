/*
 * Wraps the app's private SharedPreferences file, named after the package, to read and write
 * string values by key. getCitta turns the stored "citta" name into an entry of
 * Launcher.elenco_citta, so that list must already be loaded.
 */
package it.soltefen.livenetwork.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import it.soltefen.livenetwork.classes.Citta;
import it.soltefen.livenetwork.ui.Launcher;

public class Preferenze {
		
	Context ctx;

	public Preferenze(Context context){
		ctx = context;
	}
	
	private SharedPreferences getPreferences(Context context){
		return context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
	}
	
	public String getUserData(String key,String defValue) {	
		SharedPreferences prefs = getPreferences(ctx);	
		return prefs.getString(key, defValue);
	}

	public String getUserData(String key) {
		return getUserData(key,null);
	}

	/**
	 * commit writes the change to storage synchronously, on the calling thread.
	 */
	public void storeUserData(String key,String val) {
		SharedPreferences prefs = getPreferences(ctx);
		SharedPreferences.Editor editor = prefs.edit();	
		editor.putString(key, val);
		editor.commit();
	}	
	
	/**
	 * Does a linear search with a case-insensitive name comparison, and the first match wins. It
	 * returns null when no city is stored, because the empty default matches no name, or when the
	 * stored name is not in the list.
	 */
	public Citta getCitta(){
		
		String selezione = getUserData("citta","");
		Citta citta = null;
		for (int i = 0; i < Launcher.elenco_citta.size(); i++) {
			if(Launcher.elenco_citta.get(i).getNome().equalsIgnoreCase(selezione)){
				citta = Launcher.elenco_citta.get(i);
				break;
			}
		}
		return citta;
		
	}
	
}
