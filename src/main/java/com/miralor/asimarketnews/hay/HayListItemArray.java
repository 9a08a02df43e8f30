/*
 * Declares one check for whether a hay list row is a header row.
 */
package com.miralor.asimarketnews.hay;

public interface HayListItemArray {
    boolean isHeaderRow();
}
