/*
 * Holds the display name of one entry in the report list.
 */
package com.miralor.asimarketnews;

public class ReportListItem {
	public String reportName;
	
	public ReportListItem(String reportName) {
		this.reportName = reportName;
		
	}
	
}
