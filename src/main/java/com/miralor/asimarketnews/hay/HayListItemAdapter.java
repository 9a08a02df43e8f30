/*
 * Turns a list of HayListItem rows into views, choosing one of four layout kinds per row from
 * which fields are set. The checks run in order: a non-null leftLabel gives a header, a non-null
 * usdaLabel gives either the USDA web row or the no-prices row, a non-null category gives a
 * category row, and anything else becomes a price row with tons, price range and weighted average.
 */
package com.miralor.asimarketnews.hay;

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

public class HayListItemAdapter extends ArrayAdapter<HayListItem>
{
    Context context;
    int layoutResourceId;
    ArrayList<HayListItem> array;
    ListItem data[] = null;
    ListItemHolder holder = null;

    public HayListItemAdapter(Context context, int layoutResourceId, ArrayList<HayListItem> array)
    {
        super(context, layoutResourceId, array);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.array = array;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Every branch below replaces row with a freshly inflated view, so each call builds a new
        // row whatever view was passed in.
        View row = convertView;

        // The context must be an Activity, since it is cast to one to get the inflater.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();

        HayListItem listItem = array.get(position);
        holder = new ListItemHolder();
        if (listItem.leftLabel != null) {
            // The header layout is shown as inflated; none of the item's three labels are written
            // into it.
            row = inflater.inflate(R.layout.hay_list_view_header, null);
        } else if (listItem.usdaLabel != null) {
            // Only this exact text uses the link-style row; any other USDA label text uses the
            // no-prices layout, and both layouts provide the usdaWebVersionLabel view.
            if (listItem.usdaLabel.equals("View USDA Web Version")) {
                row = inflater.inflate(R.layout.hay_listview_usda_row, null);
            } else {
                row = inflater.inflate(R.layout.hay_list_view_no_prices, null);
            }

            holder.usdaLabel = (TextView)row.findViewById(R.id.usdaWebVersionLabel);
            holder.usdaLabel.setText(listItem.usdaLabel);
        } else if (listItem.category != null) {
            row = inflater.inflate(R.layout.hay_listview_category, null);

            holder.category = (TextView)row.findViewById(R.id.category);
            holder.category.setText(listItem.category);
        } else {
            row = inflater.inflate(R.layout.hay_list_view_item, null);

            holder.tons = (TextView)row.findViewById(R.id.tons);
            holder.priceRange = (TextView)row.findViewById(R.id.priceRange);
            holder.wtdAvg = (TextView)row.findViewById(R.id.wtdAvg);

            holder.tons.setText(listItem.tons);
            holder.priceRange.setText(listItem.priceRange);
            holder.wtdAvg.setText(listItem.wtdAvg);
        }

        row.setTag(holder);

        return row;
    }

    /**
     * Holds the TextViews of one row; only those that belong to the chosen row kind are filled in.
     */
    static class ListItemHolder
    {
        TextView tons;
        TextView priceRange;
        TextView wtdAvg;
        TextView leftLabel;
        TextView centerLabel;
        TextView rightLabel;
        TextView usdaLabel;
        TextView category;
    }
}
