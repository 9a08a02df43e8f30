/*
 * Shows one category of a market report as a price table and opens a detail dialog for a tapped
 * price row. buildListView flattens the matching category into rows: each section gets a title row
 * and a column-header row, then one row per line item stamped with a running counter. The click
 * handler walks the categories, sections and line items in the same order, counting line items
 * until the count equals the tapped row's counter. That gives back the line item and its section
 * title. The last row opens the market's report document instead.
 */
package com.miralor.asimarketnews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miralor.asimarketnews.models.MarketReport;

import java.util.ArrayList;

public class MyPriceTabFragment extends Fragment {
    private ListItemAdapter mAdapter;
    private ListView mListView;
    private View mView;
    /**
     * Category title from the arguments; only categories with this title are turned into rows.
     */
    private String mCategory;
    private String mFileName;
    private MarketReport mMarketReport;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        mView = inflater.inflate(R.layout.fragment_listview, container, false);
        mContext = getActivity();
        mListView = (ListView) mView.findViewById(R.id.listView);

        if (b != null) {
            mFileName = b.getString("fileName");
            mCategory = b.getString("category");
            mMarketReport = (MarketReport) b.getSerializable("marketReport");
            buildListView();
        }

        return mView;
    }

    protected void buildListView() {
        // Counts line items only, not title or header rows, and keeps counting from one section to
        // the next, so each price row carries a flat index over every line item it was built from.
        int rowNum = 0;
        ArrayList<ListItem> wListItemArray = new ArrayList<>();

        for (MarketReport.Category category : mMarketReport.getCategories()) {
            if (category.getCategoryTitle().equals(mCategory)) {
                for
                (MarketReport.CategorySection section : category.getCategorySections())
                {
                    wListItemArray.add(new ListItem(section.getSectionTitle()));
                    wListItemArray.add(new ListItem("", "Ave\nWeight", "Price\nRange", "Ave\nPrice"));
                    for
                    (MarketReport.LineItem lineItem : section.getLineItems()) {
                        // Example: section A has two items stamped 0 and 1, and section B has
                        // three items stamped 2, 3 and 4.
                        wListItemArray.add(new ListItem(lineItem.getAverageWeightDisplay(), lineItem.getPriceRange(), lineItem.getAveragePriceDisplay(), rowNum ++));
                    }
                }
            }
        }

        wListItemArray.add(new ListItem("View USDA Web Version", "usda"));

        mAdapter = new ListItemAdapter(mContext, wListItemArray);
        mListView = (ListView) mView.findViewById(R.id.listView);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItem selectedItem = wListItemArray.get(position);
                // The counter stamped on this row at build time; it is only meaningful for price
                // rows.
                int selectedIndex = selectedItem.rowCount;
                int rowIndex = 0;
                boolean breakOut = false;
                MarketReport.LineItem lineItem = null;
                String categorySection = "";
                for (MarketReport.Category category : mMarketReport.getCategories()) {
                    // For rowIndex to land on the right item, this walk must visit line items in
                    // the same order as the build loop and skip the same categories.
                    if (category.CategoryTitle.toLowerCase().equals(mCategory.toLowerCase())) {
                        for
                        (MarketReport.CategorySection section : category.getCategorySections())
                        {
                            for (MarketReport.LineItem item : section.getLineItems()) {
                                // Trace for a row stamped 3 with the sections above: A0 moves
                                // rowIndex to 1, A1 to 2, B0 to 3, and B1 matches, so B1 and the
                                // title of section B are picked.
                                if (selectedIndex == rowIndex) {
                                    categorySection = section.getSectionTitle();
                                    lineItem = item;
                                    breakOut = true;
                                    break;
                                } else
                                    rowIndex++;
                            }
                            // The breakOut flag carries the match out of the section and category
                            // loops, since the inner break leaves only the line-item loop.
                            if (breakOut)
                                break;
                        }
                        if (breakOut)
                            break;
                    }
                }

                String price = selectedItem.avgPrice;
                // A row whose getSize returns 47 opens the report document. Otherwise only a
                // non-header row with a non-null average price gets the dialog.
                if (selectedItem.getSize(selectedItem) == 47) {
                    WebViewUtils.openPDFUrlInGoogleViewer(mContext, mMarketReport.getMarket().getUsdaReportUrl());
                } else if (!selectedItem.isHeaderRow() && price != null) {
                    // A new dialog is built on every tap. Because it is cancelable, the back key
                    // closes it as well as the close button.
                    final Dialog dialog = new Dialog(mContext);
                    dialog.setContentView(R.layout.md_one);
                    dialog.setTitle("DETAILS");
                    dialog.setCancelable(true);

                    TextView category = (TextView) dialog.findViewById(R.id.category);
                    TextView head = (TextView) dialog.findViewById(R.id.head);
                    TextView wtRng = (TextView) dialog.findViewById(R.id.wtRng);
                    TextView avgWt = (TextView) dialog.findViewById(R.id.avgWt);
                    TextView prcRng = (TextView) dialog.findViewById(R.id.priceRng);
                    TextView avgPrice = (TextView) dialog.findViewById(R.id.avgPrice);
                    TextView comments = (TextView) dialog.findViewById(R.id.comments);
                    TextView avgTotal = (TextView) dialog.findViewById(R.id.avgTotal1);

                    // Filled from the looked-up line item rather than the list row, so the dialog
                    // can show fields the row leaves out, such as head count, weight range,
                    // comments and average total.
                    category.setText(categorySection);
                    head.setText(lineItem.getNumberOfHeadDisplay());
                    wtRng.setText(lineItem.getWeightRange());
                    avgWt.setText(lineItem.getAverageWeightDisplay());
                    prcRng.setText(lineItem.getPriceRange());
                    avgPrice.setText(lineItem.getAveragePriceDisplay());
                    comments.setText(lineItem.getComments());
                    avgTotal.setText(lineItem.getAverageTotalPriceDisplay());

                    Button btn = (Button) dialog.findViewById(R.id.Button01);
                    btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }
            }
        });
    }

}
