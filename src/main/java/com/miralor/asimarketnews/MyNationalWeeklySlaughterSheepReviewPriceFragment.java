/*
 * Fills a fixed layout of text views for the national weekly slaughter sheep review from the
 * fragment arguments. "neededArray" is read by fixed position and must hold at least thirteen
 * entries. "neededArray2" fills the under-170-lb row when it holds exactly three entries;
 * otherwise that row shows "N/A". The date goes into the title, the comprehensive note into its
 * own view, and tapping the USDA web-version text opens reportUrl in a viewer.
 */
package com.miralor.asimarketnews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class MyNationalWeeklySlaughterSheepReviewPriceFragment extends Fragment {
    private String date;
    /**
     * Positions 0 to 2 are the week column headings, 3 to 7 the weighted-average carcass values,
     * and 8 to 12 the comprehensive values.
     */
    private List<String> neededArray;
    private List<String> neededArray2;
    private String comprehensiveNote;
    private String reportUrl;

    private View mView;

    public MyNationalWeeklySlaughterSheepReviewPriceFragment() {
    }


    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mView = inflater.inflate(R.layout.fragment_national_weekly_slaughter_sheep_review, container, false);

        // Display Lamb neededArray in labels
        if (args != null) {
            neededArray = args.getStringArrayList("neededArray");
            neededArray2 = args.getStringArrayList("neededArray2");
            comprehensiveNote = args.getString("comprehensiveNote");
            date = args.getString("date");
            reportUrl = args.getString("reportUrl");

            buildReportView();
        }

        return mView;
    }

    /**
     * Needs neededArray and neededArray2 to be non-null, and neededArray to hold at least 13
     * entries, or get and size throw.
     */
    private void buildReportView() {
        // Build Review Price View
        TextView title = (TextView)mView.findViewById(R.id.negotiatedSalesLabel);
        title.setText("National Weekly Slaughter Sheep Review\n" + date);

        // Week Headings (Columns)
        TextView thisWeek = (TextView)mView.findViewById(R.id.nsthisWeek);
        TextView lastWeek = (TextView)mView.findViewById(R.id.nslastWeek);
        TextView lastYear = (TextView)mView.findViewById(R.id.nslastYear);

        thisWeek.setText(neededArray.get(0));
        lastWeek.setText(neededArray.get(1));
        lastYear.setText(neededArray.get(2));


        // Weekly Top Price Under 170 lbs Row
        TextView under170Label = (TextView)mView.findViewById(R.id.under170Label);
        TextView under170PriceRange = (TextView)mView.findViewById(R.id.under170PriceRange);
        TextView under170Price = (TextView)mView.findViewById(R.id.under170Price);

        // Any size other than three, including an empty list, fills the row with "N/A".
        if(neededArray2.size() == 3) {
            // The unit is shortened for the label, so "165 lbs" becomes "165#".
            under170Label.setText(neededArray2.get(0).replace(" lbs", "#"));
            under170PriceRange.setText(neededArray2.get(1));
            under170Price.setText(neededArray2.get(2));
        } else {
            under170Label.setText("N/A");
            under170PriceRange.setText("N/A");
            under170Price.setText("N/A");
        }




        // Weighted Average Sales - Carcass Weight
        TextView wtdAvgCarcassWt = (TextView)mView.findViewById(R.id.wtdAvgCarcassWt);
        TextView wtdAvgCarcassNetPrice = (TextView)mView.findViewById(R.id.wtdAvgCarcassNetPrice);
        TextView wtdAvgDressingPercent = (TextView)mView.findViewById(R.id.wtdAvgDressingPercent);
        TextView wtdAvgLiveWt = (TextView)mView.findViewById(R.id.wtdAvgLiveWt);
        TextView wtdAvgLiveNetPrice = (TextView)mView.findViewById(R.id.wtdAvgLiveNetPrice);

        // A unit is added only when the value is not the literal "N/A". Position 3 gets " lbs", 4
        // gets a "$" prefix and 5 gets "%". For example, "65.2" shows as "65.2 lbs", while "N/A"
        // shows unchanged.
        if(!neededArray.get(3).equals("N/A")) {
            wtdAvgCarcassWt.setText(neededArray.get(3) + " lbs");
        } else {
            wtdAvgCarcassWt.setText(neededArray.get(3));
        }

        if(!neededArray.get(4).equals("N/A")) {
            wtdAvgCarcassNetPrice.setText("$" + neededArray.get(4));
        } else {
            wtdAvgCarcassNetPrice.setText(neededArray.get(4));
        }

        if(!neededArray.get(5).equals("N/A")) {
            wtdAvgDressingPercent.setText(neededArray.get(5) + "%");
        } else {
            wtdAvgDressingPercent.setText(neededArray.get(5));
        }

        // Live weight and live net price are shown exactly as given, with no unit added.
        wtdAvgLiveWt.setText(neededArray.get(6));
        wtdAvgLiveNetPrice.setText(neededArray.get(7));

        // Comprehensive
        TextView wtdAvgCarcassWtComprehensive = (TextView)mView.findViewById(R.id.wtdAvgCarcassWtComprehensive);
        TextView wtdAvgCarcassNetPriceComprehensive = (TextView)mView.findViewById(R.id.wtdAvgCarcassNetPriceComprehensive);
        TextView wtdAvgDressingPercentComprehensive = (TextView)mView.findViewById(R.id.wtdAvgDressingPercentComprehensive);
        TextView wtdAvgLiveWtComprehensive = (TextView)mView.findViewById(R.id.wtdAvgLiveWtComprehensive);
        TextView wtdAvgLiveNetPriceComprehensive = (TextView)mView.findViewById(R.id.wtdAvgLiveNetPriceComprehensive);

        // The same "N/A" rule applies to the comprehensive values at positions 8 to 10.
        if(!neededArray.get(8).equals("N/A")) {
            wtdAvgCarcassWtComprehensive.setText(neededArray.get(8) + " lbs");
        } else {
            wtdAvgCarcassWtComprehensive.setText(neededArray.get(8));
        }

        if(!neededArray.get(9).equals("N/A")) {
            wtdAvgCarcassNetPriceComprehensive.setText("$" + neededArray.get(9));
        } else {
            wtdAvgCarcassNetPriceComprehensive.setText(neededArray.get(9));
        }

        if(!neededArray.get(10).equals("N/A")) {
            wtdAvgDressingPercentComprehensive.setText(neededArray.get(10) + "%");
        } else {
            wtdAvgDressingPercentComprehensive.setText(neededArray.get(10));
        }

        wtdAvgLiveWtComprehensive.setText(neededArray.get(11));
        wtdAvgLiveNetPriceComprehensive.setText(neededArray.get(12));


        // Comprehensive note
        TextView comprehensiveNoteTextView = (TextView)mView.findViewById(R.id.comprehensiveNote);
        comprehensiveNoteTextView.setText(comprehensiveNote);

        TextView usdaWebVersion = (TextView) mView.findViewById(R.id.usdaWebVersion);
        // The listener is attached only after every field above has been filled, so an exception
        // earlier in this method leaves the link inactive.
        usdaWebVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is read when the text is tapped, not when the listener is created.
                WebViewUtils.openPDFUrlInGoogleViewer(getActivity(), reportUrl);
            }
        });
    }
}
