/*
 * Contract for list rows to report whether they are header rows.
 */
package com.miralor.asimarketnews;

public interface ReportListItemArray {
    boolean isHeaderRow();
}
