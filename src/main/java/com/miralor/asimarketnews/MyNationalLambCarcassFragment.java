/*
 * Shows national lamb carcass prices from an LM_XL555 passed serialized as "masterReport".
 * Sections with no line item whose head count is above zero are left out. Each kept section gets a
 * header with its yield grade and head count, followed by one row per line item with a positive
 * head count. A "Data not available" row appears only when every section was left out. The last
 * row is always the web-version row, which opens the report's PDF URL.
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

import com.miralor.asimarketnews.national.LM_XL555;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class MyNationalLambCarcassFragment extends Fragment {
    private Context mContext;
    private View mView;

    private LM_XL555 mLM_xl555;

    /**
     * Adapter class for the ListView
     */
    private ListItemAdapter mListItemAdapter;
    private ListView mListView;

    public MyNationalLambCarcassFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        Bundle args = getArguments();
        mView = inflater.inflate(R.layout.fragment_listview, container, false);

        // Without arguments the view is returned with no list and no click handling.
        if (args != null) {
            mLM_xl555 = (LM_XL555) args.getSerializable("masterReport");

            buildReportView();
        }
        return  mView;
    }

    /**
     * Head counts are parsed after removing commas, so "1,250" becomes 1250. A null count is
     * skipped. A non-numeric count makes Integer.valueOf throw NumberFormatException.
     */
    private boolean sectionContainsValidLineItems(LM_XL555.ReportSection section) {
        for (LM_XL555.ReportSection.LineItem  lineItem : section.getLineItems()) {
            if (lineItem.getHeadCount() != null && (Integer.valueOf(lineItem.getHeadCount().replace(",", ""))) > 0) {
                return true;
            }
        }
        return false;
    }

    protected void buildReportView() {
        final ArrayList<ListItem> wLineItemArray = new ArrayList<ListItem>();
        for (LM_XL555.ReportSection reportSection : mLM_xl555.ReportSections) {
             if (!sectionContainsValidLineItems(reportSection)) {
                continue;
            }
            //section header
            String sectionHeaderString = String.format("%s  (%s)", reportSection.getYieldGrade(), reportSection.getHeadCount());
            ListItem primaryItem = new ListItem(sectionHeaderString, "Weight", "Head", "Price");
            wLineItemArray.add(primaryItem);
            // Counts only the rows shown for this section and restarts at 0 for each section.
            int index = 0;
            for (LM_XL555.ReportSection.LineItem  lineItem : reportSection.getLineItems()) {

                // Uses the same test as sectionContainsValidLineItems, so null and zero head
                // counts never produce a row.
                if (lineItem.getHeadCount() != null && (Integer.valueOf(lineItem.getHeadCount().replace(",", ""))) > 0) {
                    String weight = lineItem.getWeight();
                    String headCount = lineItem.getHeadCount();
                    String price = lineItem.getWeightedAveragePrice();
                    ListItem item = new ListItem(weight, headCount, price, index, 2);
                    wLineItemArray.add(item);

                    index++;
                }
            }
        }

        // Empty only when every section was skipped. The web-version row below is added either
        // way.
        if (wLineItemArray.size() == 0) {
            ListItem dataNotAvailableItem = new ListItem("Data not available", "1");
            wLineItemArray.add(dataNotAvailableItem);
        }

        ListItem webVersionListItem = new ListItem("View USDA Web Version", "usda");
        wLineItemArray.add(webVersionListItem);

        mListItemAdapter = new ListItemAdapter(mContext, wLineItemArray);

        mListView = (ListView) mView.findViewById(R.id.listView);
        mListView.setAdapter(mListItemAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            ListItem item = wLineItemArray.get(position);

            int itemSize = item.getSize(item);
            // Only a getSize result of 47 opens the PDF. Taps on rows with any other value are
            // ignored.
            switch (itemSize) {
                case 47:
                    WebViewUtils.openPDFUrlInGoogleViewer(mContext, mLM_xl555.getPdfUrl());
                    break;
            }
            }
        });
    }
}
