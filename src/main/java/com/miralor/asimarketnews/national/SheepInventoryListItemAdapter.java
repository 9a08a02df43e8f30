/*
 * Builds one view per SheepInventoryListItem by choosing among six row layouts. The layout is
 * picked by the first non-null field of the item, tested in a fixed order: link label, left header
 * label, right header label, left inventory value, left wool value, notes. Each call inflates a
 * new view rather than reusing the recycled row, fills its text views and tags it with a fresh
 * holder. The context passed in must be an Activity, because the inflater is taken by casting it.
 */
package com.miralor.asimarketnews.national;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miralor.asimarketnews.ListItem;
import com.miralor.asimarketnews.R;

import java.util.ArrayList;

public class SheepInventoryListItemAdapter extends ArrayAdapter<SheepInventoryListItem> {

    Context context;
    int layoutResourceId;
    ArrayList<SheepInventoryListItem> array;
    ListItem data[] = null;
    /**
     * Shared across calls and replaced on every getView, so it only ever refers to the last row
     * built.
     */
    ListItemHolder holder = null;

    public SheepInventoryListItemAdapter(Context context, int resId, ArrayList<SheepInventoryListItem> array) {
        super(context, resId, array);
        this.layoutResourceId = resId;
        this.context = context;
        this.array = array;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // If the item matches no branch below, this recycled row, which may be null, is what gets
        // tagged and returned.
        View view = row;
        // Throws ClassCastException if the adapter was built with a context that is not an
        // Activity.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        SheepInventoryListItem item = array.get(position);
        holder = new ListItemHolder();

        // Order decides the layout. A header item built with ("", "Ewes", "Rams") has a non-null
        // left label and gets the three-column header, while (null, "Ewes", "Rams") skips to the
        // wool header branch.
        if (item.mUsdaLabel != null) {
            view = inflater.inflate(R.layout.sv_ls551_listview_usda_row, null);
            holder.mUsdaLabel = (TextView) view.findViewById(R.id.usdaWebVersionLabel);
            holder.mUsdaLabel.setText("View USDA Web Version");

            //Inventory Rows
        } else if (item.mLeftLabel != null) {
            view = inflater.inflate(R.layout.sheep_inventory_list_view_header, null);
            holder.mLeftLabel = (TextView) view.findViewById(R.id.leftLabel);
            holder.mMiddleLabel = (TextView) view.findViewById(R.id.middleLabel);
            holder.mRightLabel = (TextView) view.findViewById(R.id.rightLabel);

            holder.mLeftLabel.setText(item.mLeftLabel);
            holder.mMiddleLabel.setText(item.mMiddleLabel);
            holder.mRightLabel.setText(item.mRightLabel);

            //Wool Row headers
        } else if (item.mRightLabel != null) {
            view = inflater.inflate(R.layout.sheep_inventory_wool_list_view_header, null);
            holder.mMiddleLabel = (TextView) view.findViewById(R.id.middleLabel);
            holder.mRightLabel = (TextView) view.findViewById(R.id.rightLabel);

            holder.mMiddleLabel.setText(item.mMiddleLabel);
            holder.mRightLabel.setText(item.mRightLabel);

        } else if (item.mInventoryLeft != null) {
            view = inflater.inflate(R.layout.sheep_inventory_inventory_row, null);
            holder.mState = (TextView) view.findViewById(R.id.state);
            holder.mInventoryLeft = (TextView) view.findViewById(R.id.inventoryLeft);
            holder.mInventoryMiddle = (TextView) view.findViewById(R.id.inventoryMiddle);
            holder.mInventoryRight = (TextView) view.findViewById(R.id.inventoryRight);

            holder.mState.setText(item.mState);
            holder.mInventoryLeft.setText(item.mInventoryLeft);
            holder.mInventoryMiddle.setText(item.mInventoryMiddle);
            holder.mInventoryRight.setText(item.mInventoryRight);

        } else if (item.mWoolLeft != null) {
            view = inflater.inflate(R.layout.sheep_inventory_wool_row, null);
            holder.mState = (TextView) view.findViewById(R.id.state);
            holder.mWoolLeft = (TextView) view.findViewById(R.id.woolLeft);
            holder.mWoolRight = (TextView) view.findViewById(R.id.woolRight);

            holder.mState.setText(item.mState);
            holder.mWoolLeft.setText(item.mWoolLeft);
            holder.mWoolRight.setText(item.mWoolRight);

        } else if (item.mNotes != null) {
            // Replaces the holder made above with another empty one, with the same result.
            holder = new ListItemHolder();
            view = inflater.inflate(R.layout.listview_single_item_custom_two, null);
            holder.mNotes = (TextView) view.findViewById(R.id.txtHeader);
            holder.mNotes.setText(item.mNotes);
        }
        view.setTag(holder);
        return view;
    }

    class ListItemHolder {
        TextView mUsdaLabel;
        TextView mLeftLabel;
        TextView mMiddleLabel;
        TextView mRightLabel;
        TextView mState;
        TextView mInventoryLeft;
        TextView mInventoryRight;
        TextView mInventoryMiddle;
        TextView mWoolLeft;
        TextView mWoolRight;
        TextView mNotes;
    }
}
