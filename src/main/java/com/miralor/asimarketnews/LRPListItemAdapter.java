/*
 * Turns a list of coverage entries into list rows. Each entry's type chooses a header layout or a
 * line layout, and a new row is inflated for it. The row's text views are then filled from the
 * header text or from the line item's eight getters. The list given to the superclass is also kept
 * in a field and read by position, so both refer to the same entries.
 */
package com.miralor.asimarketnews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Custom ArrayAdapter for header and line rows of the LRP coverage list
 */
public class LRPListItemAdapter extends ArrayAdapter<LRPListItem> {

    private Context mContext;
    private ArrayList<LRPListItem> mListItems;
    /**
     * Groups the text views of one row. A header row fills only the header view, a line row fills
     * the other eight, and the views a row does not use stay null.
     */
    static class ViewHolder {
        public TextView mEndorsementLength;
        public TextView mCropYear;
        public TextView mExpectedEndValue;
        public TextView mCoveragePrice;
        public TextView mCoverageLevel;
        public TextView mRate;
        public TextView mCostPerCWT;
        public TextView mEndDate;
        public TextView mHeaderTextView;
    }

    public LRPListItemAdapter(Context context, ArrayList<LRPListItem> values) {
        // Passes -1 as the resource id because getView inflates its own layouts instead of using a
        // default row layout.
        super(context, -1, values);
        mContext = context;
        mListItems = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LRPListItem listItem = mListItems.get(position);
        // Both handled cases replace this with a newly inflated layout. The view passed in is
        // returned only when the type matches neither constant.
        View rowView = convertView;

        int listItemType = listItem.getType();
        switch (listItemType) {
            case LRPListItem.LRP_LIST_ITEM_TYPE_HEADER:
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Passing parent with attachToRoot false gives the row its layout parameters from
                // the list without adding it. The list adds the returned row itself.
                rowView = inflater.inflate(R.layout.listview_lrp_header_row, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mHeaderTextView = (TextView) rowView.findViewById(R.id.txtHeader);
                viewHolder.mHeaderTextView.setText(listItem.getHeader());
                break;
            case LRPListItem.LRP_LIST_ITEM_TYPE_LINE:
                LayoutInflater priceInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = priceInflater.inflate(R.layout.listview_lrp_price_row, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mEndorsementLength = (TextView) rowView.findViewById(R.id.endorsementLength);
                viewHolder.mCropYear = (TextView) rowView.findViewById(R.id.cropYear);
                viewHolder.mExpectedEndValue = (TextView) rowView.findViewById(R.id.expectedEndValue);
                viewHolder.mCoveragePrice = (TextView) rowView.findViewById(R.id.coveragePrice);
                viewHolder.mCoverageLevel = (TextView) rowView.findViewById(R.id.coverageLevel);
                viewHolder.mRate = (TextView) rowView.findViewById(R.id.rate);
                viewHolder.mCostPerCWT = (TextView) rowView.findViewById(R.id.costPerCWT);
                viewHolder.mEndDate = (TextView) rowView.findViewById(R.id.endDate);
                // A line entry must carry a non-null line item. Each getter's string goes into the
                // view of the same name, for example the cost per CWT into costPerCWT.
                viewHolder.mEndorsementLength.setText(listItem.getLineItem().getEndorsementLength());
                viewHolder.mCropYear.setText(listItem.getLineItem().getCropYear());
                viewHolder.mExpectedEndValue.setText(listItem.getLineItem().getExpectedEndValue());
                viewHolder.mCoveragePrice.setText(listItem.getLineItem().getCoveragePrice());
                viewHolder.mCoverageLevel.setText(listItem.getLineItem().getCoverageLevel());
                viewHolder.mRate.setText(listItem.getLineItem().getRate());
                viewHolder.mCostPerCWT.setText(listItem.getLineItem().getCostPerCWT());
                viewHolder.mEndDate.setText(listItem.getLineItem().getEndDate());
                break;
        }
        return rowView;
    }
}
