/*
 * Builds one list row view per WoolCalculatorListItem. It picks the layout from the first non-null
 * field of the item, checked in this order: header, USDA label, disclaimer, stepper header, then
 * row header. Each matched branch inflates a fresh view and fills a new ListItemHolder with that
 * layout's widgets. It copies the item's strings into those widgets and attaches the click,
 * editor-action and text-change listeners the item already carries, so the items hold the
 * behaviour and the adapter only wires it up. Price rows split again on whether cleanPrice is
 * "0.00", and the holder is stored as the row's tag before the row is returned.
 */
package com.miralor.asimarketnews.tools.woolcalculator;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.miralor.asimarketnews.ListItem;
import com.miralor.asimarketnews.R;

import java.util.ArrayList;

public class WoolCalculatorListItemAdapter extends ArrayAdapter<WoolCalculatorListItem> {

    Context context;
    int layoutResourceId;
    ListItem data[] = null;
    /**
     * Reassigned to a new holder on every getView call, so between calls it refers only to the
     * widgets of the most recently built row.
     */
    ListItemHolder holder = null;
    /**
     * The same list handed to super; getView reads its items by position, so positions must stay
     * within this list's size.
     */
    ArrayList<WoolCalculatorListItem> array;

    public WoolCalculatorListItemAdapter(Context context, int layoutResourceId, ArrayList<WoolCalculatorListItem> array) {
        super(context, layoutResourceId, array);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.array = array;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Getting the inflater this way needs an Activity, so an adapter built with any other kind
        // of Context throws ClassCastException here.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        WoolCalculatorListItem arrayObject = array.get(position);

        // Every matched branch inflates its own layout, so the holder is built new instead of
        // being read back from convertView's tag.
        holder = new ListItemHolder();

        // Order matters: an item with both a header and a row header is drawn only as a header.
        if (arrayObject.header != null) {
            //normal header
            row = inflater.inflate(R.layout.wool_calculator_header, null);

            holder.headerTextView = (TextView) row.findViewById(R.id.txtHeader);
            holder.headerTextView.setText(arrayObject.header);

        } else if( arrayObject.usdaLabel != null){
            //label row linking to the USDA report
            if(arrayObject.usdaLabel.equals("View USDA Wool Report")) {
                row = inflater.inflate(R.layout.hay_listview_usda_row, null);
            }

            holder.usdaLabel = (TextView) row.findViewById(R.id.usdaWebVersionLabel);
            holder.usdaLabel.setText(arrayObject.usdaLabel);

        } else if( arrayObject.disclaimer != null){

            //disclaimer text
            row = inflater.inflate(R.layout.wool_calculator_disclaimer_item, null);

            holder.disclaimerTextView = (TextView) row.findViewById(R.id.disclaimer);
            holder.disclaimerTextView.setText(arrayObject.disclaimer);

        } else if(arrayObject.stepperHeader != null){

            // Stepper rows carry the percentage controls, and every listener comes from the item.
            row = inflater.inflate(R.layout.wool_calculator_control_panel, null);

            holder.stepperHeaderTextView = (TextView) row.findViewById(R.id.stepperHeader);
            holder.stepperHeaderTextView.setText(arrayObject.stepperHeader);

            holder.percentageHeaderTextView = (TextView) row.findViewById(R.id.percentageHeader);
            holder.percentageHeaderTextView.setText(arrayObject.percentageHeader);

            holder.plusButton = (ImageButton) row.findViewById(R.id.plusButton);
            holder.plusButton.setOnClickListener(arrayObject.plusButtonListener);

            holder.minusButton = (ImageButton) row.findViewById(R.id.minusButton);
            holder.minusButton.setOnClickListener(arrayObject.minusButtonListener);

            holder.mPercentEditText = (EditText) row.findViewById( R.id.percentEditText );
            holder.mPercentEditText.setOnEditorActionListener(arrayObject.percentEditTextListener);
            // The watcher is added before setText, so it also receives the change from loading the
            // initial editTextString; because the EditText is newly inflated, watchers do not pile
            // up across calls.
            holder.mPercentEditText.addTextChangedListener(arrayObject.mTextWatcher);
            holder.mPercentEditText.setText(arrayObject.editTextString);

            holder.micronTextView = (TextView) row.findViewById(R.id.micron);
            holder.micronTextView.setText(arrayObject.micronText);

        } else if( arrayObject.rowHeader != null ){
            //regular row

            //no price available: use the layout without price fields
            if( arrayObject.cleanPrice.equals( "0.00" )){
                // Only the exact no-price text "0.00" selects this layout; a price such as
                // "$10.00" does not. cleanPrice must be non-null.
                row = inflater.inflate(R.layout.wool_calculator_price_item_none, null);

                holder.rowHeaderTextView = (TextView) row.findViewById(R.id.rowHeader);
                holder.rowHeaderTextView.setText(arrayObject.rowHeader);

                // Looked up but given no text here, so the label keeps whatever the no-price
                // layout defines.
                holder.cleanPriceLabelTextView = (TextView) row.findViewById(R.id.cleanPriceLabel);

                //price input buttons
                holder.mFineButton = (Button) row.findViewById(R.id.fineButton);
                holder.mCourseButton = (Button) row.findViewById(R.id.courseButton);

                // A missing listener hides the button with INVISIBLE, which keeps its space in the
                // layout so the other button does not move.
                if( arrayObject.fineButtonListener == null ){
                    holder.mFineButton.setVisibility( View.INVISIBLE );
                } else {
                    holder.mFineButton.setOnClickListener(arrayObject.fineButtonListener);
                }

                if( arrayObject.courseButtonListener == null ){
                    holder.mCourseButton.setVisibility( View.INVISIBLE );
                } else {
                    holder.mCourseButton.setOnClickListener(arrayObject.courseButtonListener);
                }
            } else {
                // Priced layout: shows the clean and greasy labels and prices exactly as the
                // item's strings, with no formatting done here.
                row = inflater.inflate(R.layout.wool_calculator_price_item, null);

                holder.rowHeaderTextView = (TextView) row.findViewById(R.id.rowHeader);
                holder.rowHeaderTextView.setText(arrayObject.rowHeader);

                holder.cleanPriceLabelTextView = (TextView) row.findViewById(R.id.cleanPriceLabel);
                holder.cleanPriceLabelTextView.setText(arrayObject.cleanPriceLabel);

                holder.cleanPriceTextView = (TextView) row.findViewById(R.id.cleanPrice);
                holder.cleanPriceTextView.setText(arrayObject.cleanPrice);

                holder.greasyPriceLabelTextView = (TextView) row.findViewById(R.id.greasyPriceLabel);
                holder.greasyPriceLabelTextView.setText(arrayObject.greasyPriceLabel);

                holder.greasyPriceTextView= (TextView) row.findViewById(R.id.greasyPrice);
                holder.greasyPriceTextView.setText(arrayObject.greasyPrice);

                //price input buttons
                holder.mFineButton = (Button) row.findViewById(R.id.fineButton);
                holder.mCourseButton = (Button) row.findViewById(R.id.courseButton);

                // Same button rules as in the no-price layout: each button is hidden or wired
                // independently of the other.
                if( arrayObject.fineButtonListener == null ){
                    holder.mFineButton.setVisibility( View.INVISIBLE );
                } else {
                    holder.mFineButton.setOnClickListener(arrayObject.fineButtonListener);
                }

                if( arrayObject.courseButtonListener == null ){
                    holder.mCourseButton.setVisibility( View.INVISIBLE );
                } else {
                    holder.mCourseButton.setOnClickListener(arrayObject.courseButtonListener);
                }
            }
        }

        // The holder rides on the row as its tag, so code holding the view can reach its widgets
        // without another findViewById.
        row.setTag(holder);
        return row;
    }

    /**
     * Widget references for one row; only the fields used by the branch that built the row are
     * set, and the rest stay null.
     */
    class ListItemHolder {

        TextView headerTextView;
        TextView rowHeaderTextView;
        TextView cleanPriceLabelTextView;
        TextView cleanPriceTextView;
        TextView greasyPriceLabelTextView;
        TextView greasyPriceTextView;
        TextView disclaimerTextView;
        TextView usdaLabel;
        TextView stepperHeaderTextView;
        TextView percentageHeaderTextView;
        ImageButton plusButton;
        ImageButton minusButton;
        EditText mPercentEditText;
        TextView micronTextView;
        TextWatcher mTextWatcher;

        Button mFineButton;
        Button mCourseButton;
    }


}
