/*
 * Holds one row of the hay list in one of four shapes, chosen by the constructor used: a price
 * row, a three-label header, a USDA link or message row, or a category title. Each constructor
 * fills only its own fields and leaves the others null, and HayListItemAdapter picks the row
 * layout by checking which fields are non-null.
 */
package com.miralor.asimarketnews.hay;

public class HayListItem {
    public String tons;
    public String priceRange;
    public String wtdAvg;
    public String leftLabel;
    public String centerLabel;
    public String rightLabel;
    public String header;
    public String usdaLabel;
    public String category;

    public HayListItem(String tons, String priceRange, String wtdAvg) {
        this.tons = tons;
        this.priceRange = priceRange;
        this.wtdAvg = wtdAvg;
    }

    /**
     * The boolean only selects this overload; its value is not stored.
     */
    public HayListItem(String leftLabel, String centerLabel, String rightLabel, boolean isHeader) {
        this.leftLabel = leftLabel;
        this.centerLabel = centerLabel;
        this.rightLabel = rightLabel;
    }

    public HayListItem(String usdaLabel) {
        this.usdaLabel = usdaLabel;
    }

    /**
     * As above, the flag only selects the overload and leaves usdaLabel and leftLabel null.
     */
    public HayListItem(String category, boolean isCategory) {
        this.category = category;
    }
}
