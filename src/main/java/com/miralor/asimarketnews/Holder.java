/*
 * Keeps report text, a file name and a title in one shared instance so that screens can pass them
 * between each other through getInstance. Setters overwrite the fields and getters return them.
 * Each string field starts empty rather than null.
 */
package com.miralor.asimarketnews;

import android.content.Context;

public class Holder {

    protected Context context;

    protected String marketString = "";
    protected String marketString2 = "";

    protected String fileName = "";
    protected String reportTitle = "";

    private static Holder holder;

    public Holder(Context context) {
        this.context = context;
    }

    // stores the incoming string as marketString; the report name is not used
    protected void parseString(String tempString, String reportName) {
        marketString = tempString;
    }

    /**
     * Creates the shared instance only on the first call. Later calls return that same instance
     * and ignore their context argument, so it keeps the context it was first given.
     */
    public static Holder getInstance(Context context) {
        if (holder == null) {
            holder = new Holder(context);
        }
        return holder;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getMarketString() {
        return marketString;
    }

    public void setMarketString(String marketString) {
        this.marketString = marketString;
    }

    public String getMarketString2() {
        return marketString2;
    }

    public void setMarketString2(String marketString2) {
        this.marketString2 = marketString2;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
