/*
 * Reads and writes a few app settings in the default SharedPreferences: the weekly carcass report
 * text, date, trends and address, a flag, and the stored report list string that Reports.getReport
 * parses. Each setter opens an editor and commits at once, so the write finishes before it
 * returns. Each getter falls back to an empty string or false when nothing is stored.
 */
package com.miralor.asimarketnews;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {

	/**
	 * Lazily created shared instance bound to the first Context passed in.
	 */
	private static Preferences preferences = null;
	protected SharedPreferences prefs;
	/**
	 * Key names in the preferences file; renaming one hides values already saved under the old
	 * key.
	 */
	protected String weeklyCarcassString = "weeklyCarcassString";
	protected String weeklyCarcassDate = "weeklyCarcassDate";
	protected String weeklyCarcassTrends = "weeklyCarcassTrends";
	protected String weeklyCarcassURL = "weeklyCarcassURL";
    protected String report501Bool = "report501Bool";
    protected String reportUrlXmlKey = "reportUrlXmlKey";
	
	public Preferences(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
    public static Preferences getInstance(Context context) {
        if (preferences == null) {
        		preferences = new Preferences(context);
        }
        return preferences;
    }
    
    /**
     * Only ever sets the flag to true; nothing here clears it.
     */
    protected void setReport501Bool(){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(report501Bool, true);
		// commit writes synchronously; its success result is not checked.
		editor.commit();
	}
	
	protected boolean getReport501Bool(){
		return prefs.getBoolean(report501Bool, false);
	}
    
    protected void setReportUrlXml(String urlXml){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(reportUrlXmlKey, urlXml);
		editor.commit();
	}
	
	protected String getReportUrlXml(){
		return prefs.getString(reportUrlXmlKey, "");
	}
	
	protected void setWeeklyCarcassURL(String weeklyCarcass){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(weeklyCarcassURL, weeklyCarcass);
		editor.commit();
	}
	
	protected void setWeeklyCarcassTrends(String trends){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(weeklyCarcassTrends, trends);
		editor.commit();
	}
	
	protected void setWeeklyCarcassString(String carcassString){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(weeklyCarcassString, carcassString);
		editor.commit();
	}
	
	protected void setWeeklyCarcassDate(String carcassDate){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(weeklyCarcassDate, carcassDate);
		editor.commit();
	}
	
	protected String getWeeklyCarcassDate(){
		return prefs.getString(weeklyCarcassDate, "");
		
	}
	
	protected String getWeeklyCarcassString(){
		return prefs.getString(weeklyCarcassString, "");
		
	}
	
	protected String getWeeklyCarcassTrends(){
		return prefs.getString(weeklyCarcassTrends, "");
	}
	
	protected String getWeeklyCarcassURL(){
		return prefs.getString(weeklyCarcassURL, "");
		
	}
    
}
