package com.miralor.asimarketnews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;

/**
 * This is the display for the LM_LM351 report
 */
public class Display_lm_lm351 extends MenuActivity {
    private TextView mSelected;
    private ArrayList<ListItemArray> listItemArray;
    private ListItemAdapter adapter;
    private ListView listView;
    private String weekEndingString, fileName;
    private ArrayList<String> neededArray, neededArray2;
    private Report mReport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_lm351_list);

        // The "report" extra must be present. Its name heads the list and its url backs the USDA
        // item.
        mReport = (Report) getIntent().getExtras().getSerializable("report");

        ActionBar actionBar = getSupportActionBar();
        int color = getResources().getColor(R.color.web_top_level);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));

        //get string values and array values from parse class
        weekEndingString = Parse_lm_lm351.weekEndingString;
        neededArray = new ArrayList<String>();
        neededArray2 = new ArrayList<String>();
        neededArray = Parse_lm_lm351.parsedArray1;
        neededArray2 = Parse_lm_lm351.parsedArray2;
        fileName = MainActivity.fileName;

        //if the values above were not passed at the first create attempt check to see if
        //values are in saved state array
        if (weekEndingString == null && savedInstanceState != null) {

            // This path runs only when the parse class statics are empty but a saved state exists.
            // In that case every key read below must have been saved, or the getString results are
            // null.
            weekEndingString = savedInstanceState.getString("weekEndingString");

            //get the saved string version of the array and create the array
            String savedNeededArray = savedInstanceState.getString("arrayString");
            fileName = savedInstanceState.getString("fileName");

            neededArray = new ArrayList<String>();

            // The saved form is "|a|b|c|". Each pass takes the text between the leading "|" and
            // the next one, then keeps the rest starting at that "|". It stops when only "|"
            // remains. For example, "|a|b|" gives "a", then "b". A value that contains "|" would
            // be split in two.
            while (savedNeededArray.length() > 1) {

                String nameString = savedNeededArray.substring(1, savedNeededArray.indexOf("|", 1));
                neededArray.add(nameString);

                savedNeededArray = savedNeededArray.substring(savedNeededArray.indexOf("|", 1));
            }

            String savedNeededArray2 = savedInstanceState.getString("arrayString2");

            neededArray2 = new ArrayList<String>();

            // Decoded the same way as the first array.
            while (savedNeededArray2.length() > 1) {

                String nameString = savedNeededArray2.substring(1, savedNeededArray2.indexOf("|", 1));
                neededArray2.add(nameString);

                savedNeededArray2 = savedNeededArray2.substring(savedNeededArray2.indexOf("|", 1));
            }
        }

        LayoutInflater myInflater = LayoutInflater.from(this);
        View headerView = myInflater.inflate(R.layout.lm_lm351_report, null);

        //set the report name
        mSelected = (TextView) headerView.findViewById(R.id.headerLabel);
        // The header shows the report name on one line and the week ending text on the next.
        mSelected.setText(String.format("%s\n%s", mReport.getName(), weekEndingString));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //get the details section textviews
        TextView formula, negotiated, wtRng, carcassWtRng, wtdAvgWt, wtdAvgDressing,
                avgChoiceOrBetter, avgYg123;
        // These views live in the list header, so they are found on headerView, not on the
        // activity layout.
        formula = (TextView) headerView.findViewById(R.id.formula);
        negotiated = (TextView) headerView.findViewById(R.id.negotiated);
        wtRng = (TextView) headerView.findViewById(R.id.wtRng);
        carcassWtRng = (TextView) headerView.findViewById(R.id.carcassWtRng);
        wtdAvgWt = (TextView) headerView.findViewById(R.id.wtdAvgWt);
        wtdAvgDressing = (TextView) headerView.findViewById(R.id.wtdAvgDressing);
        avgChoiceOrBetter = (TextView) headerView.findViewById(R.id.avgPercentChoiceOrBetter);
        avgYg123 = (TextView) headerView.findViewById(R.id.avgPercentYG123);

        //set the list text views
        formula.setText(neededArray.get(1));
        // neededArray needs at least 9 entries. Indices 1 to 8 fill the details, and index 0 is
        // not shown.
        negotiated.setText(neededArray.get(2));
        wtRng.setText(neededArray.get(3));
        carcassWtRng.setText(neededArray.get(4));
        wtdAvgWt.setText(neededArray.get(5));
        wtdAvgDressing.setText(neededArray.get(6));
        avgChoiceOrBetter.setText(neededArray.get(7));
        avgYg123.setText(neededArray.get(8));

        listItemArray = new ArrayList<ListItemArray>();

        ListItem headerItem = new ListItem("", "Ave\nWeight",
                "Price\nRange", "Ave\nPrice");

        //add first item in the array as header
        listItemArray.add(headerItem);

        //initialize rowCount that will be incremented till last item's rowCount starts at 0
        int rowCount = 0;

        // Each row uses five consecutive values. The loop's i++ plus the i + 4 below advance i by
        // 5. Row k reads indices 5k+2 to 5k+4, so for k = 1 that is 7, 8 and 9. The list size must
        // be a multiple of 5, or the reads past the end throw.
        for (int i = 0; i < neededArray2.size(); i++) { //go through array in groups of five values

            //set the values in the listItems that will be added to the listItemArray
            String name = neededArray2.get(i + 2);
            String wt = neededArray2.get(i + 3);
            String rng = "$" + neededArray2.get(i + 4).trim();

            //construct the listItem that will be add to listItemArray
            ListItem listItem = new ListItem(name, wt, rng, rowCount, "");

            // A missing price arrives as "N/A", so the "$" that was prefixed above is dropped
            // again.
            if (listItem.avgPrice.equals("$N/A")) {
                listItem.avgPrice = "N/A";
            }

            listItemArray.add(listItem);
            // Together with the loop's i++, this moves i to the start of the next group of five.
            i = i + 4; //shift to the next place in neededArray2 from which to get item values
            // rowCount equals i / 5 for each row. The click dialog relies on this to find the same
            // group again.
            rowCount++; //increment rowCount
        }

        //add last item that links to USDA web version
        ListItem usdaWebVersion = new ListItem("View USDA Web Version", "usda");
        listItemArray.add(usdaWebVersion);

        //add array to listItemArray adapter
        adapter = new ListItemAdapter(this, listItemArray);

        listView = (ListView) findViewById(R.id.lv);

        // The header is added before the adapter, so the details section scrolls with the rows.
        // It is not selectable, so a tap on it reaches no click listener.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);

        final Context wContext = this;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long id) {

                //get the listItem that was selected
                ListItem listItem = (ListItem) listItemArray.get((int) id);

                //a size of 47 marks the USDA web version item
                int listSize = listItem.getSize(listItem);
                if (listSize == 47) {

                    String currentUrl = mReport.url;

                    WebViewUtils.openPDFUrlInGoogleViewer(wContext, currentUrl);
                } else {
                    // Items of size 504 open no dialog.
                    if (listItem.size != 504) {
                        final Dialog dialog = new Dialog(Display_lm_lm351.this);
                        dialog.setContentView(R.layout.md_one_two);
                        dialog.setTitle("DETAILS");
                        dialog.setCancelable(true);

                        // The row's group starts at rowCount * 5 in neededArray2. For example,
                        // rowCount 2 reads indices 10 to 14.
                        int rowCount = listItem.rowCount;

                        TextView head = (TextView) dialog.findViewById(R.id.head),
                                wtRng = (TextView) dialog.findViewById(R.id.wtRng),
                                avgWt = (TextView) dialog.findViewById(R.id.avgWt),
                                priceRng = (TextView) dialog.findViewById(R.id.priceRng),
                                avgPrice = (TextView) dialog.findViewById(R.id.avgPrice);

                        //set the text views from their array elements using the rowCount position
                        head.setText(neededArray2.get(rowCount * 5));
                        wtRng.setText(neededArray2.get(rowCount * 5 + 1));
                        avgWt.setText(neededArray2.get(rowCount * 5 + 2));
                        priceRng.setText(neededArray2.get(rowCount * 5 + 3));
                        avgPrice.setText(neededArray2.get(rowCount * 5 + 4));

                        Button cancel = (Button) dialog.findViewById(R.id.Button01);
                        cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

    }

}
