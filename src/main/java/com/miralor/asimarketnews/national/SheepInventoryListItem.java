/*
 * A single row of the sheep list, whose kind is set only by which constructor fills which fields;
 * the list adapter chooses a layout by testing those fields for null.
 */
package com.miralor.asimarketnews.national;

public class SheepInventoryListItem {

    public String mUsdaLabel;
	public String mLeftLabel;
    public String mMiddleLabel;
    public String mRightLabel;
    public String mInventoryLeft;
    public String mInventoryMiddle;
    public String mInventoryRight;
    public String mState;
    public String mWoolLeft;
    public String mWoolRight;
    public String mNotes;

	/**
	 * The stored label is always the fixed link text, whatever is passed; only its being non-null
	 * matters to the adapter.
	 */
	public SheepInventoryListItem(String usdaLabel) {
        this.mUsdaLabel = "View USDA Web Version";
    }

    /**
     * isHeaderRow is not stored, and a null leftLabel makes the adapter show this item as a wool
     * header instead.
     */
    public SheepInventoryListItem(String leftLabel, String middleLabel, String rightLabel, boolean isHeaderRow) {
		this.mLeftLabel = leftLabel;
		this.mMiddleLabel = middleLabel;
		this.mRightLabel = rightLabel;
	}

    public SheepInventoryListItem(String state, String inventoryLeft, String inventoryMiddle, String inventoryRight) {
        this.mState = state;
        this.mInventoryLeft = inventoryLeft;
        this.mInventoryMiddle = inventoryMiddle;
        this.mInventoryRight = inventoryRight;
    }

    public SheepInventoryListItem(String state, String woolLeft, String woolRight) {
        this.mState = state;
        this.mWoolLeft = woolLeft;
        this.mWoolRight = woolRight;
    }

    public SheepInventoryListItem(String notes, boolean isHeaderRow) {
        this.mNotes = notes;
    }

}
