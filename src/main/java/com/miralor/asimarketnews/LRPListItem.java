package com.miralor.asimarketnews;

/**
 *
 * This class defines the items in the LRP coverage list. The purpose
 * of this class is to easily be able to have a header item and regular line item as
 * members within the same list.
 *
 */
public class LRPListItem {
    public String mHeader;
    public LRPLineItem mLineItem;
    public int mType;

    /**
     * Each constructor fills only the field for its type and leaves the other null, so read
     * getType before getHeader or getLineItem.
     */
    public static final int LRP_LIST_ITEM_TYPE_HEADER = 1;
    public static final int LRP_LIST_ITEM_TYPE_LINE = 2;

    public LRPListItem(String header) {
        mHeader = header;
        mType = LRP_LIST_ITEM_TYPE_HEADER;
    }

    public LRPListItem(LRPLineItem lineItem) {
        mLineItem = lineItem;
        mType = LRP_LIST_ITEM_TYPE_LINE;
    }

    public String getHeader() {
        return mHeader;
    }

    public void setHeader(String header) {
        mHeader = header;
    }

    public LRPLineItem getLineItem() {
        return mLineItem;
    }

    public void setLineItem(LRPLineItem lineItem) {
        mLineItem = lineItem;
    }

    public int getType() {
        return mType;
    }

    /**
     * setType does not change which field is filled.
     */
    public void setType(int type) {
        mType = type;
    }
}
