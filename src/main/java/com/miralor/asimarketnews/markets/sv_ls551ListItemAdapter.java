/*
 * Inflates one of four row layouts for each position, chosen by which field of the
 * sv_ls551ListItem is set, and fills that layout's text views.
 */
package com.miralor.asimarketnews.markets;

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

public class sv_ls551ListItemAdapter extends ArrayAdapter<sv_ls551ListItem> {

    ListItemHolder holder = null;
    ListItem data[] = null;
    Context context;
    int layoutResourceId;
    ArrayList<sv_ls551ListItem> array;

    public  sv_ls551ListItemAdapter(Context context, int layoutResourceId, ArrayList<sv_ls551ListItem> array) {
        super(context, layoutResourceId, array);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.array = array;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused. Each call inflates a fresh row, so a recycled view of
        // another layout cannot appear at the wrong position.
        View row = convertView;

        // The context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();

        final sv_ls551ListItem item = array.get(position);

        // A new holder is made on each call and stored as the row's tag, which replaces the
        // field's previous value.
        holder = new ListItemHolder();

        // Checks run in this order: leftLabel for the column header, usdaLabel for the web-version
        // row, category for a section header, and otherwise a weight and price row. An item with
        // none of these set lands in the last branch.
        if(item.leftLabel != null) {
            row = inflater.inflate(R.layout.sv_ls551_list_view_header, null);
        } else if( item.usdaLabel != null ) {
            row = inflater.inflate(R.layout.sv_ls551_listview_usda_row, null);

            holder.usdaLabel = (TextView)row.findViewById(R.id.usdaWebVersionLabel);
            // The label text is fixed here rather than taken from item.usdaLabel.
            holder.usdaLabel.setText("View USDA Web Version");
        } else if( item.category != null ) {
            row = inflater.inflate(R.layout.sv_ls551_listview_category, null);

            holder.category = (TextView)row.findViewById(R.id.category);
            holder.category.setText(item.category);
        } else {
            row = inflater.inflate(R.layout.sv_ls551_list_view_item, null);

            holder.weightRange = (TextView)row.findViewById(R.id.weightRange);
            holder.priceRange = (TextView)row.findViewById(R.id.priceRange);

            holder.weightRange.setText(item.weightRange);
            holder.priceRange.setText(item.priceRange);
        }

        row.setTag(holder);

        return row;
    }

    class ListItemHolder {
        TextView weightRange;
        TextView priceRange;
        TextView usdaLabel;
        TextView category;
    }
}
