/*
 * Shows a national wool review as a list: a trends row, a column-header row, one row per micron
 * price entry, and a final row that opens the report document. The micron list, the report address
 * and the trends text all arrive as fragment arguments; without arguments the inflated layout is
 * returned with no rows. The click listener reads the same list that feeds the adapter, so a
 * tapped position is also the list index.
 */
package com.miralor.asimarketnews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.miralor.asimarketnews.models.NationalWoolReview;

import java.util.ArrayList;

public class MyNationalWoolReviewFragment extends Fragment {

    private ArrayList<NationalWoolReview.Micron> mMicronPrices;
    private String mReportUrl;
    private String mTrends;
    private View mView;
    private Context mContext;

    private ListItemAdapter mListItemAdapter;
    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle b = getArguments();
        mView = inflater.inflate(R.layout.fragment_listview, container, false);

        if (b != null) {
            mMicronPrices = (ArrayList<NationalWoolReview.Micron>) b.getSerializable("micronPrices");
            mReportUrl = b.getString("reportUrl");
            mTrends = b.getString("trends");
            // Runs only when arguments exist, and it needs the "micronPrices" entry to be
            // non-null, because the loop reads it without a check.
            buildReportView();
        }

        return mView;
    }

    protected void buildReportView() {

        mListView = new ListView(mContext);
        mListView = (ListView) mView.findViewById(R.id.listView);
        ArrayList<ListItem> listItemArray = new ArrayList<>();

        mListItemAdapter = new ListItemAdapter(mContext, listItemArray);

        listItemArray.add(new ListItem(mTrends, true));
        listItemArray.add(new ListItem("*Price is 75-85% of Austrailia", "Micron", "US Grade", "Price"));

        String ausPrice;
        for (NationalWoolReview.Micron micron: mMicronPrices) {
            // A merino clippings row shows only the US price. Every other row shows the micron,
            // the US grade and the 75–85% Australian value, or "--" when that value is null.
            if (micron.isMerinoClippings()) {
                listItemArray.add(new ListItem("Merino Clippings", "", String.valueOf(micron.getUsPrice()), true, "", 1));
            } else {
                ausPrice = micron.getAusValue75to85() == null ? "--" : micron.getAusValue75to85();
                listItemArray.add(new ListItem(String.valueOf(micron.getMicron()), String.valueOf(micron.getUsGrade()), ausPrice, true, "", 0));
            }
        }

        // Checked after the loop, so an empty price list still gets the trends row and the header
        // row, then this message, then the link row.
        if (mMicronPrices.size() == 0) {
            listItemArray.add(new ListItem("No records to display.", true));
        }
        listItemArray.add(new ListItem("View USDA Web Version", "usda"));

        mListView.setAdapter(mListItemAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listItemArray directly because the adapter was built from that
                // same list.
                ListItem listItem = listItemArray.get(position);
                // Only a row whose getSize returns 47 opens the report; taps on any other row do
                // nothing.
                if (listItem.getSize(listItem) == 47) {
                    WebViewUtils.openPDFUrlInGoogleViewer(mContext, mReportUrl);
                }
            }
        });
    }
}
