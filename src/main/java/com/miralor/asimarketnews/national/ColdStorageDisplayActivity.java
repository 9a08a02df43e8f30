/*
 * Shows a cold storage summary for lamb and mutton built from raw text lines of a report. On first
 * start the lines are the ColdStorageParse singleton's own price list; after a restart they come
 * from a "|"-joined string saved in onSaveInstanceState. Fixed entries are then split into labels,
 * values and percents and written into five two-column rows. The parser must already have run
 * parseFile, or its list is empty and every view keeps its layout text. A tap on the USDA row
 * opens the text file URL passed in the intent.
 */
package com.miralor.asimarketnews.national;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miralor.asimarketnews.MenuActivity;
import com.miralor.asimarketnews.R;
import com.miralor.asimarketnews.Report;
import com.miralor.asimarketnews.WebViewUtils;

import java.util.ArrayList;

public class ColdStorageDisplayActivity extends MenuActivity {
    TextView wHeaderText, wSectionOneHeader, wSectionTwoHeader;
    TextView wLineOneLeft, wLineOneRight, wLineTwoLeft, wLineTwoRight, wLineThreeLeft, wLineThreeRight;
    TextView wLineFourLeft, wLineFourRight, wLineFiveLeft, wLineFiveRight, wUsdaTextView;
    /**
     * The lines in use; on first start this is the parser's own list, not a copy.
     */
    ArrayList<String> priceArray;
    protected Report mReport;

    private String mTextFileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cold_storage_display);

        /**
         * Parse passed bundle
         */
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the intent carried no extras, and this line would then
        // throw outside the try block below.
        mReport = (Report) bundle.getSerializable("report");
        mTextFileUrl = bundle.getString("textFileUrl");

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.web_top_level)));

        wHeaderText = (TextView) findViewById(R.id.txtHeader);
        wSectionOneHeader = (TextView) findViewById(R.id.sectionOneHeader);
        wSectionTwoHeader = (TextView) findViewById(R.id.sectionTwoHeader);


        wLineOneLeft = (TextView) findViewById(R.id.lineOneLeft);
        wLineOneRight = (TextView) findViewById(R.id.lineOneRight);

        wLineTwoLeft = (TextView) findViewById(R.id.lineTwoLeft);
        wLineTwoRight = (TextView) findViewById(R.id.lineTwoRight);

        wLineThreeLeft = (TextView) findViewById(R.id.lineThreeLeft);
        wLineThreeRight = (TextView) findViewById(R.id.lineThreeRight);

        wLineFourLeft = (TextView) findViewById(R.id.lineFourLeft);
        wLineFourRight = (TextView) findViewById(R.id.lineFourRight);

        wLineFiveLeft = (TextView) findViewById(R.id.lineFiveLeft);
        wLineFiveRight = (TextView) findViewById(R.id.lineFiveRight);

        wUsdaTextView = (TextView) findViewById(R.id.usdaRow);


        final Context wContext = this;
        wUsdaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTextFileUrl is read when the row is tapped, so it is whatever the bundle held,
                // possibly null.
                WebViewUtils.openPDFUrlInGoogleViewer(wContext, mTextFileUrl);
            }
        });


        // Any exception from here on is caught and logged, such as a missing saved string or a
        // line too short for the indexes read. Views already filled keep their text, and the rest
        // keep their layout text.
        try {
            priceArray = new ArrayList<String>();
            // After a restart, split drops the trailing empty piece left by the final "|", so a
            // saved "a|b|c|" gives three entries.
            if (savedInstanceState != null) {
                String priceArrayString = savedInstanceState.getString("priceArrayString");
                String[] priceArrayStringList = priceArrayString.split("\\|");

                for (int i = 0; i < priceArrayStringList.length; i++) {
                    priceArray.add(priceArrayStringList[i]);
                }
            } else {
                priceArray = ColdStorageParse.getInstance(this).getPriceArray();
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < priceArray.size(); i++) {
                sb.append(priceArray.get(i) + "\n");
            }

            // Index 8 is the highest read below, so at least nine entries are needed; with fewer,
            // no view is set.
            if (priceArray.size() > 8) {


                // Example: "A: Red Meat and Commodities" becomes "A:", a line break, then " Lamb
                // and Mutton"; every colon gets a line break after it.
                wHeaderText.setText(priceArray.get(0).replace(":", ":\n").replace("Red Meat and Commodities", "Lamb and Mutton"));

                //The section header is taken from the report line at index 2
                String sectionTwoHeader = priceArray.get(2).replace(":", "").replace("Public", "").trim();
                wSectionTwoHeader.setText(sectionTwoHeader + " as a percent of");
            /*
            Parse out the values from the array
             */
                String[] metaLabels, metaValues, metaPercent;

                // Entries 6 and 7 are split on colons, and entry 8 on exactly three spaces, so six
                // spaces in a row leave an empty piece: "a   b      c" gives a, b, empty, c.
                metaLabels = priceArray.get(6).split(":");
                metaValues = priceArray.get(7).split(":");
                metaPercent = priceArray.get(8).split("   ");

                // Blank pieces are dropped so positions count only real fields: "A::B" split on
                // colons gives A, empty, B, which becomes A, B.
                ArrayList<String> aLabels = removeEmptyEntries(metaLabels);
                ArrayList<String> aValues = removeEmptyEntries(metaValues);
                ArrayList<String> aPercent = removeEmptyEntries(metaPercent);

                // Each list needs at least six entries because label and value indexes 0 to 4 and
                // percent indexes 1 to 5 are read; percent entry 0 is never shown.
                if (aLabels != null && aValues != null && aPercent != null && aLabels.size() > 5 && aValues.size() > 5 && aPercent.size() > 5) {
                    // Example: label "X" and value "   9" join as "X" plus four spaces plus "9";
                    // replacing three spaces with one then gives "X  9" with two spaces.
                    wLineOneLeft.setText((aLabels.get(0).trim() + " " + aValues.get(0)).trim().replace("   ", " "));
                    wLineOneRight.setText(aPercent.get(1).trim());

                    wLineTwoLeft.setText((aLabels.get(1).trim() + " " + aValues.get(1)).trim().replace("   ", " "));
                    wLineTwoRight.setText(aPercent.get(2).trim());

                    wLineThreeLeft.setText((aLabels.get(2).trim() + " " + aValues.get(2)).trim().replace("   ", " "));
                    wLineThreeRight.setText(aPercent.get(3).trim());

                    wLineFourLeft.setText((aLabels.get(3).trim() + " " + aValues.get(3)).trim().replace("   ", " "));
                    // Only rows four and five get a percent sign appended.
                    wLineFourRight.setText(aPercent.get(4).trim() + "%");

                    wLineFiveLeft.setText((aLabels.get(4).trim() + " " + aValues.get(4)).trim().replace("   ", " "));
                    wLineFiveRight.setText(aPercent.get(5).trim() + "%");

                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each entry is followed by "|", and the restore path in onCreate splits on that character
        // again.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < priceArray.size(); i++) {
            sb.append(priceArray.get(i) + "|");
        }
        outState.putString("priceArrayString", sb.toString());
    }

    /**
     * Remove any empty entries
     */
    private ArrayList<String> removeEmptyEntries(String[] metaArray) {

        // Returns a new list, never null, keeping the kept entries untrimmed; an entry made only
        // of whitespace counts as empty.
        ArrayList<String> result = new ArrayList<String>();

        for (int i = 0; i < metaArray.length; i++) {

            if (!metaArray[i].trim().equals("")) {
                result.add(metaArray[i]);
            }
        }
        return result;
    }


}
