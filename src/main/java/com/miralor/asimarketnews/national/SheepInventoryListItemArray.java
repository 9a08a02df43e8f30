/*
 * Declares one check telling whether a list row is a header row.
 */
package com.miralor.asimarketnews.national;

public interface SheepInventoryListItemArray {
	public boolean isHeaderRow();
}
