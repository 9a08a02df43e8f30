/*
 * Declares a single check for whether a list entry is a header row.
 */
package com.miralor.asimarketnews;

public interface ListItemArray {
    public  boolean 	isHeaderRow();
}
