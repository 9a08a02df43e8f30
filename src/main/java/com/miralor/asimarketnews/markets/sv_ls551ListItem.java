/*
 * Holds one list row, and each constructor fills a different field. sv_ls551ListItemAdapter picks
 * the row layout by which field is non-null. The int and boolean parameters only select an
 * overload and are not stored.
 */
package com.miralor.asimarketnews.markets;

public class sv_ls551ListItem {
    public String leftLabel;
    public String rightLabel;
    public String weightRange;
    public String priceRange;
    public String usdaLabel;
    public String category;
    public String header;

    public sv_ls551ListItem(String weightRange, String priceRange) {
        this.weightRange = weightRange;
        this.priceRange = priceRange;
    }

    public sv_ls551ListItem(String leftLabel, String rightLabel, int x) {
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }

    public sv_ls551ListItem(String usdaLabel) {
        this.usdaLabel = usdaLabel;
    }

    public sv_ls551ListItem(String category, boolean isHeader) {
        this.category = category;
    }
}
