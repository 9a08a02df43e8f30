/*
 * Shows a wool production table built from flat string lists in the fragment arguments. The table
 * has a header row with two year labels, one row for each group of three values, a footnote row
 * taken from the end of the inventory text, and a final link row. It works like the sheep
 * inventory screen but has no percent column. Tapping the link row opens the report document;
 * other rows ignore taps.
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

public class MyWoolProductionFragment extends Fragment {
    private ArrayList<String> currentInUse;
    private ArrayList<String> mWoolYears;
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
            mWoolYears = b.getStringArrayList("woolYears");
            reportUrl = b.getString("reportUrl");
            buildListView();
        }

        return mView;
    }

    protected void buildListView() {
        ArrayList<SheepInventoryListItem> listItemArray = new ArrayList<SheepInventoryListItem>();
        SheepInventoryListItem listItem;
        String year1, year2;
        year1 = year2 = "";
        // Takes the last two years rather than the first two, so with years a, b, c the header
        // shows b then c. With fewer than two years both labels stay empty.
        if (mWoolYears != null && mWoolYears.size() >= 2) {
            year1 = mWoolYears.get(mWoolYears.size() - 2);
            year2 = mWoolYears.get(mWoolYears.size() - 1);
        }
        // The header's label slot is null, and there is no percent-of-previous-year column.
        listItem = new SheepInventoryListItem(null, year1, year2, true);
        listItemArray.add(listItem);

        // Each pass reads a label and two numbers. The i += 2 plus the loop's i++ moves three
        // entries on, so currentInUse must be non-null and its size a multiple of three. Six
        // entries give rows from entries 0–2 and 3–5.
        for (int i = 0; i < currentInUse.size(); i++) {
            String label = currentInUse.get(i);
            String number1 = currentInUse.get(i + 1);
            String number2 = currentInUse.get(i + 2);
            i += 2;
            listItem = new SheepInventoryListItem(label, number1, number2);
            listItemArray.add(listItem);
        }

        StringBuilder sb = new StringBuilder();
        // The footnote joins the fourth-last, third-last and second-last entries, with a line
        // break after the third-last; the last entry is skipped. With fewer than four entries the
        // footnote row is empty.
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
