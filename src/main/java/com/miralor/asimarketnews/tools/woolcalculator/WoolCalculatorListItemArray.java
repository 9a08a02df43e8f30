/*
 * Contract for list items that report whether they form header rows.
 */
package com.miralor.asimarketnews.tools.woolcalculator;

public interface WoolCalculatorListItemArray {
    public boolean isHeaderRow();
}
