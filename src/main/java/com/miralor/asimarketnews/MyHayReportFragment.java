/*
 * Shows a hay price table built from a flat string list passed in the fragment arguments as
 * "currentInUse". The list is read in groups of four: quality, tons, price range and weighted
 * average. Rows are added in order: a column header, a quality header the first time each quality
 * appears, one data row per group, an optional no-data row, and finally a web-version row. Tapping
 * the web-version row looks up the report by the "fileName" argument and opens its URL in a
 * viewer.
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

import com.miralor.asimarketnews.hay.HayListItem;
import com.miralor.asimarketnews.hay.HayListItemAdapter;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class MyHayReportFragment extends Fragment {
    private Context mContext;
    private View mView;

    private ArrayList<String> currentInUse;
    private String date;
    private String reportUrl;
    private ListView listView;
    private HayListItemAdapter adapter;
    private String fileName;

    public MyHayReportFragment() {
    }


    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();

        Bundle args = getArguments();
        mView = inflater.inflate(R.layout.fragment_listview, container, false);

        // Without arguments the empty inflated layout is returned and no list is built.
        if (args != null) {
            currentInUse = args.getStringArrayList("currentInUse");
            date = args.getString("date");
            reportUrl = args.getString("reportUrl");
            fileName = args.getString("fileName");

            buildListView();
        }

        return mView;
    }

    /**
     * Example: ["Good","10","150-160","155","Good","5","140","140"] gives the header, one "Good"
     * quality row, then two data rows.
     */
    private void buildListView() {
        ArrayList<HayListItem> listItemArray = new ArrayList<HayListItem>();
        HayListItem headerItem = new HayListItem("Tons", "Price\nRange", "Wtd Avg", true);
        listItemArray.add(headerItem);

        ArrayList<String> qualitiesUsed = new ArrayList<String>();

        // Each pass consumes four entries: j += 3 here plus the loop's j++. The list size must be
        // a multiple of four, or get(j+n) throws.
        for(int j=0; j<currentInUse.size(); j++){
            // A quality gets a header only on its first appearance. If a quality reappears after
            // another one, its later rows follow the other quality with no new header.
            if(!qualitiesUsed.contains(currentInUse.get(j))){
                String quality = currentInUse.get(j);
                HayListItem qualityItem = new HayListItem(quality,true);
                listItemArray.add(qualityItem);
                qualitiesUsed.add(quality);
            }

            String tons = currentInUse.get(j+1);
            String priceRange = currentInUse.get(j+2);
            String wtdAvg = currentInUse.get(j+3);
            HayListItem item = new HayListItem(tons, priceRange, wtdAvg);
            listItemArray.add(item);

            j+=3;
        }

        // An empty list still shows the column header, this message and the web-version row.
        if (currentInUse.size() == 0) {
            HayListItem noDataAvailableItem = new HayListItem("No 'Good' quality Alfalfa hay reported");
            listItemArray.add(noDataAvailableItem);
        }

        HayListItem webVersionListItem = new HayListItem("View USDA Web Version");
        listItemArray.add(webVersionListItem);

        adapter = new HayListItemAdapter(mContext, R.layout.hay_list_view_item, listItemArray);

        listView = (ListView) mView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                HayListItem item = listItemArray.get(position);

                // Rows whose usdaLabel is null are ignored. Only the row labelled "View USDA Web
                // Version" reacts to a tap.
                if (item.usdaLabel != null) {
                    if (item.usdaLabel.equals("View USDA Web Version")) {

                        // The report is looked up by fileName at tap time, not when the list is
                        // built.
                        Report report = Reports.getInstance(mContext).getReport(fileName);
                        WebViewUtils.openPDFUrlInGoogleViewer(mContext, report.url);
                    }
                }
            }
        });

    }

}
