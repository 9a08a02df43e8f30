/*
 * Shows a slaughter summary from three lists parsed by Parse_sj_ls711: daily head counts with a
 * total, production and weight figures, and lamb/yearling versus mature sheep counts with
 * percentages. onCreate takes the lists and the date from the parser's static fields. When the
 * parser's date is null, it rebuilds them from the bundle written by onSaveInstanceState. Each
 * list is saved as one "|"-delimited string under its own key, and the decode loops in onCreate
 * read back exactly that format. The bottom link opens the PDF URL of the report passed in the
 * "report" intent extra.
 */
package com.miralor.asimarketnews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;

/**
 * Display the SJ_LS711 report
 */
public class Display_sj_ls711 extends MenuActivity {

    /**
     * These hold the parser's lists unless onCreate rebuilt them from a saved bundle;
     * onSaveInstanceState writes whichever lists they point to.
     */
    protected ArrayList<String> neededArray3;
    protected ArrayList<String> neededArray1, neededArray2;
    protected String date;
    protected Report mReport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_ls711);

        mReport = (Report) getIntent().getExtras().getSerializable("report");


        ActionBar actionBar = getSupportActionBar();
        int color = getResources().getColor(R.color.web_top_level);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));

        //get information from report
        neededArray1 = Parse_sj_ls711.parsedArray1;
        neededArray2 = Parse_sj_ls711.parsedArray2;
        neededArray3 = Parse_sj_ls711.parsedArray3;

        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        //create up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        date = Parse_sj_ls711.weekEndingDate;

        //if the values were not passed at the first create attempt check to see if
        //values are in saved state array
        if (date == null && savedInstanceState != null) {

            // Reached only when the parser's static date is null; otherwise the parser's values
            // win even if a saved bundle exists.
            date = savedInstanceState.getString("date");

            //get the saved string version of the array and create the array
            String arrayString = savedInstanceState.getString("arrayString1");
            neededArray1 = new ArrayList<String>();
            // Decodes the "|a|b|" form written by onSaveInstanceState: it takes "a", keeps "|b|",
            // takes "b", and stops when only "|" is left. An empty list saved as "|" comes back
            // empty.
            while (arrayString.length() > 1) {
                String nameString = arrayString.substring(1, arrayString.indexOf("|", 1));
                neededArray1.add(nameString);
                arrayString = arrayString.substring(arrayString.indexOf("|", 1));
            }

            arrayString = savedInstanceState.getString("arrayString2");
            neededArray2 = new ArrayList<String>();
            while (arrayString.length() > 1) {
                String nameString = arrayString.substring(1, arrayString.indexOf("|", 1));
                neededArray2.add(nameString);
                arrayString = arrayString.substring(arrayString.indexOf("|", 1));
            }

            arrayString = savedInstanceState.getString("arrayString3");
            neededArray3 = new ArrayList<String>();
            while (arrayString.length() > 1) {
                String nameString = arrayString.substring(1, arrayString.indexOf("|", 1));
                neededArray3.add(nameString);
                arrayString = arrayString.substring(arrayString.indexOf("|", 1));
            }
        }

        TextView header1 = (TextView) findViewById(R.id.header1);
        header1.setText("Actual Slaughter Under Federal Inspection\n "
                + date);

        //get the text views for day totals
        TextView mondayTotal, tuesdayTotal, wednesdayTotal, thursdayTotal, fridayTotal, saturdayTotal,
                total;

        mondayTotal = (TextView) findViewById(R.id.mondayTotal);
        tuesdayTotal = (TextView) findViewById(R.id.tuesdayTotal);
        wednesdayTotal = (TextView) findViewById(R.id.wednesdayTotal);
        thursdayTotal = (TextView) findViewById(R.id.thursdayTotal);
        fridayTotal = (TextView) findViewById(R.id.fridayTotal);
        saturdayTotal = (TextView) findViewById(R.id.saturdayTotal);
        total = (TextView) findViewById(R.id.total);

        //set text in day totals text views
        mondayTotal.setText(neededArray1.get(0));
        tuesdayTotal.setText(neededArray1.get(1));
        wednesdayTotal.setText(neededArray1.get(2));
        thursdayTotal.setText(neededArray1.get(3));
        fridayTotal.setText(neededArray1.get(4));
        saturdayTotal.setText(neededArray1.get(5));
        // Index 6 holds the weekly total; indexes 0 to 5 fill Monday through Saturday above.
        total.setText(neededArray1.get(6));

        //get references to the totals for lambs/yearlings and mature sheep slaughter outlines
        TextView lambsYearlingsPercent, matureSheepPercent;

        lambsYearlingsPercent = (TextView) findViewById(R.id.lambsYearlingsPercent);
        matureSheepPercent = (TextView) findViewById(R.id.matureSheepPercent);

        //set the lambs/yearlings and mature sheep texts with parsed text
        lambsYearlingsPercent.setText(neededArray3.get(3) + " (" + neededArray3.get(4).trim() + "%)");
        // Index 0 of this list is not shown. Indexes 3 and 4 give lambs and yearlings, and 1 and 2
        // give mature sheep, so a count "1,200" with percent " 85" displays as "1,200 (85%)".
        matureSheepPercent.setText(neededArray3.get(1) + " (" + neededArray3.get(2).trim() + "%)");

        //get references to last 5 text views
        TextView lambMuttonTotalProduction, sheepLiveWt, sheepDressedWt,
                matureSheepDressedWt, lambsYearlingsDressedWt;
        lambMuttonTotalProduction = (TextView) findViewById(R.id.lambMuttonTotalProduction);
        sheepLiveWt = (TextView) findViewById(R.id.sheepLiveWt);
        sheepDressedWt = (TextView) findViewById(R.id.sheepDressedWt);
        matureSheepDressedWt = (TextView) findViewById(R.id.matureSheepDressedWt);
        lambsYearlingsDressedWt = (TextView) findViewById(R.id.lambsYearlingsDressedWt);

        //set the last 5 text views with parsed text
        lambMuttonTotalProduction.setText(neededArray2.get(0) + " million lbs");
        // Index 0, total production, is shown above with " million lbs" appended; indexes 1 to 4
        // are weights shown as parsed.
        sheepLiveWt.setText(neededArray2.get(1));
        sheepDressedWt.setText(neededArray2.get(2));
        matureSheepDressedWt.setText(neededArray2.get(3));
        lambsYearlingsDressedWt.setText(neededArray2.get(4));

        final Context wContext = this;

        ((TextView)findViewById(R.id.usdaWebVersion)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the PDF URL of the report that was passed in the intent extra.
                WebViewUtils.openPDFUrlInGoogleViewer(wContext, mReport.getUrl());
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Super is called first so the framework saves its own view state before the keys below
        // are added.
        super.onSaveInstanceState(outState);

        outState.putString("date", date);
        outState.putString("fileName", mReport.getId());
        //write string version of the arrays to the bundle, each value preceded by a separator
        StringBuilder stringNeededArray = new StringBuilder("|");
        // Encodes a leading "|" and then each value followed by "|", so ["12","34"] becomes
        // "|12|34|". A value containing "|" would come back as two entries when decoded.
        for (int i = 0; i < neededArray1.size(); i++) {
            stringNeededArray.append(neededArray1.get(i) + "|");
        }
        String arrayval = stringNeededArray.toString();
        outState.putString("arrayString1", arrayval);

        stringNeededArray = new StringBuilder("|");
        for (int i = 0; i < neededArray2.size(); i++) {
            stringNeededArray.append(neededArray2.get(i) + "|");
        }
        arrayval = stringNeededArray.toString();
        outState.putString("arrayString2", arrayval);

        stringNeededArray = new StringBuilder("|");
        for (int i = 0; i < neededArray3.size(); i++) {
            stringNeededArray.append(neededArray3.get(i) + "|");
        }
        arrayval = stringNeededArray.toString();
        outState.putString("arrayString3", arrayval);
    }
}
