/*
 * Looks up report details by id in the report list string stored in Preferences, one report per
 * line with fields separated by vertical bars.
 */
package com.miralor.asimarketnews;

import android.content.Context;

public class Reports {
	private static Reports reports = null;
	
	Context context;
	
	public Reports(Context context) {
		this.context = context;
	}
	
	public static Reports getInstance(Context context) {
		if (reports == null) {
			reports = new Reports(context);
		}
		return reports;
	}
    
    /**
     * Returns a new Report whose fields are filled only when a line's first field equals reportId,
     * so an unknown id leaves them as constructed.
     */
    public Report getReport(String reportId) {
		Report report = new Report();
		Preferences preferences = Preferences.getInstance(context);
		String reportsXml = preferences.getReportUrlXml();
		String[] reportArray = reportsXml.split("\n");
		for (int i = 0; i < reportArray.length; i++) {
			String reportString = reportArray[i];
			// split takes a regex, so the bar is escaped; a matching line needs at least five
			// fields, or reading fragment 4 throws.
			String[] reportFragments = reportArray[i].toString().split("\\|");
			if (reportFragments[0].equals(reportId)) {
				report.id = reportFragments[0];
				report.type = reportFragments[1];
				report.name = reportFragments[2];
				report.url = reportFragments[3];
				report.website = reportFragments[4];
				break;
			}
		}
		return report;
    }
	
}
