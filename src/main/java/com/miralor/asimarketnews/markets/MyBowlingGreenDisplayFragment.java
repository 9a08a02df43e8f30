/*
 * Shows one livestock section of the report as a list: a column header row, a category header, a
 * weight and price row per record, and a closing row that opens the report. onCreateView reads the
 * arguments bundle and calls buildListView, which turns the flat string list into list items for
 * sv_ls551ListItemAdapter and handles row taps.
 */
package com.miralor.asimarketnews.markets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.miralor.asimarketnews.R;
import com.miralor.asimarketnews.WebViewUtils;

import java.util.ArrayList;

public class MyBowlingGreenDisplayFragment extends Fragment {

    private ListView mListView;
    private Context mContext;
    private View mView;
    private ArrayList<String> mNeededArray;
    private String mReportUrl;
    private sv_ls551ListItemAdapter mListItemAdapter;
    private String mTrends;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gets the hosting activity
        mContext = getActivity();

        // Gets the incoming bundle
        Bundle args = getArguments();

        // Gets the fragment's view
        mView = inflater.inflate(R.layout.fragment_listview, container, false);

        // With no arguments nothing is built, and the inflated list stays empty.
        if (args != null) {
            mNeededArray = args.getStringArrayList("neededArray");
            mReportUrl = args.getString("reportUrl");
            mTrends = args.getString("trends");
            buildListView();
        }
        return mView;
    }

    protected void buildListView() {
        final ArrayList<sv_ls551ListItem> listItemArray = new ArrayList<>();

        // The three-argument constructor sets leftLabel, which the adapter draws as the column
        // header row.
        listItemArray.add(new sv_ls551ListItem("Weight\nRange", "Price\nRange", 1));

        // Array with headers that are already used
        ArrayList<String> inUseArray = new ArrayList<>();

        // Loop through all the items in the neededArray
        for (int i = 0; i < mNeededArray.size(); i++) {
            // If the category is NOT located within the inUseArray -> add header
            if (!inUseArray.contains(mNeededArray.get(i))) {
                // A category gets a header only on its first appearance, so records of a category
                // that returns after another one sit under the other category's header.
                String category = mNeededArray.get(i);
                listItemArray.add(new sv_ls551ListItem(category, true));
                inUseArray.add(mNeededArray.get(i));
            }

            // Add weight range and price range
            String weightRange = mNeededArray.get(i + 1);
            String priceRange = mNeededArray.get(i + 2);
            i = i + 2;
            listItemArray.add(new sv_ls551ListItem(weightRange, priceRange));
        }

        listItemArray.add(new sv_ls551ListItem("View USDA Web Version"));

        final Context context = getActivity();
        mListItemAdapter = new sv_ls551ListItemAdapter(context, R.layout.sv_ls551_list_view_item, listItemArray);
        mListView = (ListView) mView.findViewById(R.id.listView);
        mListView.setAdapter(mListItemAdapter);
        mListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) { // Tapped a row in the list

                // Only the closing row has usdaLabel set, so taps on other rows do nothing.
                if ( listItemArray.get(position).usdaLabel != null) {
                    WebViewUtils.openPDFUrlInGoogleViewer(mContext,mReportUrl);
                }
            }
        });
    }
}
