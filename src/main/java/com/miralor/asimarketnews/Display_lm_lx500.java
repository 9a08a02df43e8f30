/*
 * Renders the boxed lamb cuts report as one list, built from the LM_LX500Master passed in the
 * "masterReport" intent extra. The rows come in this order: a current-volume row, a "Fresh" header
 * with its line items, a "Frozen" header with its line items, then the foresaddle, hindsaddle and
 * carcass value rows from the 502 section, and finally two links. Rows are added to listItemArray
 * in display order, so a tapped position indexes that list directly. Only the link rows react to a
 * tap; each opens the 500 or 502 PDF through WebViewUtils.
 */
package com.miralor.asimarketnews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.miralor.asimarketnews.national.LM_LX500Master;

import java.util.ArrayList;

/**
 * Display the LM_LX500 report
 */
public class Display_lm_lx500 extends MenuActivity {
    /**
     * Static, so the date is shared by every instance of this screen and is replaced with the
     * parser's current value on each onCreate.
     */
    protected static String date;
    protected String fileName;

    protected LM_LX500Master mLM_lx500Master;

    protected ArrayList<String> neededArray, currentVolumeArray, report502;
    ListItemAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_xl500);

        ActionBar actionBar = getSupportActionBar();
        int color = getResources().getColor(R.color.web_top_level);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));

        //get values from parsed reports
        date = Parse_lm_lx500.dateString;
        neededArray = new ArrayList<String>();
        currentVolumeArray = new ArrayList<String>();
        report502 = new ArrayList<String>();
        neededArray = Parse_lm_lx500.parsedArray;
        report502 = Parse_lm_lx500.parsedArray2;
        fileName = ReportsListView.fileName;

        // Supplies every value shown in the list built below.
        mLM_lx500Master = (LM_LX500Master) getIntent().getExtras().getSerializable("masterReport");

        currentVolumeArray = Parse_lm_lx500.currentVolumeArray;

        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //set the list text views
        TextView headerTxt = (TextView) findViewById(R.id.txtHeader);

        Report current = Reports.getInstance(this).getReport(fileName);

        headerTxt.setText("National 5-day Rolling Average Boxed Lamb Cuts - Negotiated Sales\n " + mLM_lx500Master.getLM_XL500().getReportDate());

        ArrayList<ListItemArray> listItemArray = new ArrayList<ListItemArray>();

        // Each volume falls back to "N/A" when the 500 section or its pound figure is null, so the
        // volume row always gets two non-null strings.
        String currentVolFresh = "N/A";
        if (mLM_lx500Master.getLM_XL500() != null) {
            if (mLM_lx500Master.getLM_XL500().getFreshPounds() != null) {
                currentVolFresh = mLM_lx500Master.getLM_XL500().getFreshPounds();
            }
        }
        String currentVolFrozen = "N/A";
        if (mLM_lx500Master.getLM_XL500() != null) {
            if (mLM_lx500Master.getLM_XL500().getFrozenPounds() != null) {
                currentVolFrozen = mLM_lx500Master.getLM_XL500().getFrozenPounds();
            }
        }
        // Fresh and frozen volumes are shown together as the first row of the list.
        ListItem currentVolume = new ListItem(currentVolFresh,
                currentVolFrozen, true, true);
        ListItem freshHeader = new ListItem("Fresh");

        ListItem frozenHeader = new ListItem("Frozen");

        //initialize rowCount that will be incremented till last item's rowCount starts at 0
        int rowCount = 0;

        //add first item in the array as header
        listItemArray.add(currentVolume);
        listItemArray.add(freshHeader);
        for (LM_LX500Master.LM_XL500.LineItem lm : mLM_lx500Master.LM_XL500.getFreshSection().getLineItems()) {
            // A line item without a total weight gets no row and does not use up a row number.
            if (lm.getTotalWeight() == null) {
                continue;
            }
            String desc = lm.getDescription();
            // rowCount carries on across both sections, so if three fresh items are numbered 0 to
            // 2, the first frozen item gets 3. A missing average or change shows as "N/A".
            ListItemArray listItem = new ListItem(desc, desc,
                    "",
                    lm.getTotalWeight() == null ? "N/A" : lm.getTotalWeight(),
                    lm.getWeightedAverage() == null ? "N/A" : lm.getWeightedAverage(),
                    lm.getChange() == null ? "N/A" : lm.getChange(),
                    rowCount, 1);

            listItemArray.add(listItem);
            rowCount++; //increment rowCount
        }

        listItemArray.add(frozenHeader);
        for (LM_LX500Master.LM_XL500.LineItem lm : mLM_lx500Master.LM_XL500.getFrozenSection().getLineItems()) {
            if (lm.getTotalWeight() == null) {
                continue;
            }
            String desc = lm.getDescription();
            ListItemArray listItem = new ListItem(desc, desc,
                    "",
                    lm.getTotalWeight() == null ? "N/A" : lm.getTotalWeight(),
                    lm.getWeightedAverage() == null ? "N/A" : lm.getWeightedAverage(),
                    lm.getChange() == null ? "N/A" : lm.getChange(),
                    rowCount, 1);

            listItemArray.add(listItem);
            rowCount++; //increment rowCount
        }

        // Built from the price and change of the 502 section's foresaddle value; the hindsaddle
        // row below follows the same pattern.
        ListItem foresaddleValue = new ListItem("", "Foresaddle Value",
                mLM_lx500Master.getLM_XL502().getForesaddleValue().getPrice(),
                mLM_lx500Master.getLM_XL502().getForesaddleValue().getChange(),
                "TEST",
                "TEST",
                1, 2, true);
        listItemArray.add(foresaddleValue);
        ListItem hindsaddleValue = new ListItem("", "Hindsaddle Value",
                mLM_lx500Master.getLM_XL502().getHindsaddleValue().getPrice(),
                mLM_lx500Master.getLM_XL502().getHindsaddleValue().getChange(),
                "TEST",
                "TEST",
                1, 2, true);
        listItemArray.add(hindsaddleValue);

        // A single row that combines the net carcass price and change, the gross carcass price and
        // the processing cost statement, all from the 502 section.
        ListItem carcassValue = new ListItem(
                true,
                mLM_lx500Master.getLM_XL502().getNetCarcassValue().getPrice(),
                mLM_lx500Master.getLM_XL502().getNetCarcassValue().getChange(),
                mLM_lx500Master.getLM_XL502().getGrossCarcassValue().getPrice(),
                mLM_lx500Master.getLM_XL502().getOtherValue().getProcessingCostStatement()
        );

        listItemArray.add(carcassValue);

        ListItem boxedLambCutsLink = new ListItem("View USDA Text Version - Boxed Lamb Cuts (500)", "usda-v2");
        listItemArray.add(boxedLambCutsLink);
        ListItem carcassCutoutLink = new ListItem("View USDA Text Version - Lamb Carcass Cutout (502)", "usda-v2");
        listItemArray.add(carcassCutoutLink);

        //add array to listItemArray adapter
        if (listItemArray.size() == 0) {
            listItemArray.add(new ListItem("Data not available", ""));
        }
        adapter = new ListItemAdapter(this, listItemArray);

        ListView listView = (ListView) findViewById(R.id.lv);

        listView.setAdapter(adapter);

        final Context wContext = this;

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // No header view is added to this ListView, so position matches the listItemArray
            // index used below; adding a header would shift every lookup by one.
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                //get the listItem that was selected
                ListItem listItem = (ListItem) listItemArray.get(position);

                //a size of 1 marks a USDA text version link
                int listSize = listItem.getSize(listItem);
                if (listSize == 1) {
                    // A link whose category text contains "500" opens the PDF from the 500
                    // section; any other link opens the PDF from the 502 section.
                    if (listItem.category.contains("500")) {
                        String currentUrl = mLM_lx500Master.getLM_XL500().getPdfUrl();

                        WebViewUtils.openPDFUrlInGoogleViewer(wContext, currentUrl);
                    } else {
                        String currentUrl = mLM_lx500Master.getLM_XL502().getPdfUrl();

                        WebViewUtils.openPDFUrlInGoogleViewer(wContext, currentUrl);
                    }
                }
            }
        });

    }

}
