/*
 * Shows a sheep inventory table built from flat string lists in the fragment arguments. The table
 * has a header row with two year labels, one row for each group of four values, a footnote row
 * taken from the end of the inventory text, and a final link row. Tapping the link row opens the
 * report document; other rows ignore taps. The click listener indexes the same list that feeds the
 * adapter.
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

import com.miralor.asimarketnews.national.SheepInventoryListItem;
import com.miralor.asimarketnews.national.SheepInventoryListItemAdapter;

import java.util.ArrayList;

public class MySheepInventoryFragment extends Fragment {
    private ArrayList<String> currentInUse;
    private ArrayList<String> mInventoryYears;
    private ArrayList<String> mInventoryArray;
    private String reportUrl;
    private View mView;
    private Context mContext;
    private ListView listView;

    protected SheepInventoryListItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle b = getArguments();
        mView = inflater.inflate(R.layout.fragment_listview, container, false);

        if (b != null) {
            currentInUse = b.getStringArrayList("currentInUse");
            mInventoryArray = b.getStringArrayList("inventoryArray");
            mInventoryYears = b.getStringArrayList("inventoryYears");
            reportUrl = b.getString("reportUrl");
            buildListView();
        }

        return mView;
    }

    protected void buildListView () {
        ArrayList<SheepInventoryListItem> listItemArray = new ArrayList<SheepInventoryListItem>();
        SheepInventoryListItem listItem;
        //Add headers
        String year1, year2, pctChange;
        year1 = year2 = "";
        pctChange = "Percent of\nprevious year";
        // The year labels stay empty unless at least two years are given; only the first two
        // entries are used.
        if (mInventoryYears != null && mInventoryYears.size() >= 2) {
            year1 = mInventoryYears.get(0);
            year2 = mInventoryYears.get(1);
        }
        listItem = new SheepInventoryListItem(year1, year2, pctChange, true);
        listItemArray.add(listItem);

        // Each pass reads a label, two numbers and a percent. The i += 3 plus the loop's own i++
        // moves four entries on, so currentInUse must be non-null and its size a multiple of four
        // or get goes out of range. Eight entries give rows from entries 0–3 and 4–7.
        for (int i = 0; i < currentInUse.size(); i++) {
            String label = currentInUse.get(i);
            String number1 = currentInUse.get(i + 1);
            String number2 = currentInUse.get(i + 2);
            // The percent sign is added here, so the entries hold bare numbers.
            String pct = currentInUse.get(i + 3)+"%";
            i += 3;
            listItem = new SheepInventoryListItem(label, number1, number2, pct);
            listItemArray.add(listItem);
        }

        StringBuilder sb = new StringBuilder();
        // The footnote joins the fourth-last, third-last and second-last entries, with a line
        // break after the third-last; the last entry is not used. With six entries that is entries
        // 2, 3 and 4. With fewer than four entries the footnote row is empty.
        if (mInventoryArray != null && mInventoryArray.size() > 3) {
            sb.append(mInventoryArray.get(mInventoryArray.size() - 4));
            sb.append(mInventoryArray.get(mInventoryArray.size() - 3) + "\n");
            sb.append(mInventoryArray.get(mInventoryArray.size() - 2));
        }
        listItem = new SheepInventoryListItem(sb.toString(), true);
        listItemArray.add(listItem);
        listItem = new SheepInventoryListItem("View USDA Web Version");
        listItemArray.add(listItem);

        adapter = new SheepInventoryListItemAdapter(mContext, R.layout.sv_ls551_list_view_item, listItemArray);

        listView = (ListView) mView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SheepInventoryListItem item = listItemArray.get(position);
                // The link row is the one with a non-null mUsdaLabel.
                if (item.mUsdaLabel != null) {
                    WebViewUtils.openPDFUrlInGoogleViewer(getActivity(), reportUrl);
                }
            }
        });
    }
}
