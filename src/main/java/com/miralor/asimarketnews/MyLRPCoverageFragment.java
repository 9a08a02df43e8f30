/*
 * Shows LRP coverage rows from the "neededArray" argument, read in groups of eight strings. The
 * first string of each group is the endorsement length. A header row for a length is added before
 * its first group, and each group then becomes one LRPLineItem row in the list.
 */
package com.miralor.asimarketnews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class MyLRPCoverageFragment extends Fragment {
    private Context mContext;
    private View mView;

    private ArrayList<String> currentInUse;
    private String reportUrl;
    private ListView listView;
    private LRPListItemAdapter adapter;

    private ArrayList<String> mInventoryArray;
    private ArrayList<String> mInventoryYears;

    public MyLRPCoverageFragment() {
    }

    /**
     * The rows of the list. buildListView starts it anew, so a recreated view shows each row once.
     */
    private ArrayList<LRPListItem> mListItems = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        Bundle args = getArguments();
        mView = inflater.inflate(R.layout.fragment_listview, container, false);

        // Without arguments the view is returned with no list built.
        if (args != null) {
            currentInUse = args.getStringArrayList("neededArray");

            // NOTE: Data must come in set of 8 (excluding header)

            buildListView();
        }
        return mView;
    }

    /**
     * Example: 16 entries whose first and ninth values are both "13 weeks" give one "Endorsement
     * Length - 13 weeks" header and two line rows. A size that is not a multiple of eight makes
     * get(i + n) throw.
     */
    protected void buildListView() {
        ArrayList<String> endorsementLengths = new ArrayList<>();
        mListItems = new ArrayList<>();

        for (int i = 0; i < currentInUse.size(); i += 8) {
            // A length that appears again after a different length gets no second header.
            if (!endorsementLengths.contains(currentInUse.get(i))) {
                LRPListItem item = new LRPListItem(String.format("Endorsement Length - %s", currentInUse.get(i)));
                mListItems.add(item);
                endorsementLengths.add(currentInUse.get(i));
            }
            LRPLineItem lineItem = new LRPLineItem(currentInUse.get(i), currentInUse.get(i + 1), currentInUse.get(i + 2), currentInUse.get(i + 3),
                    currentInUse.get(i + 4), currentInUse.get(i + 5), currentInUse.get(i + 6), currentInUse.get(i + 7));
            LRPListItem listItem = new LRPListItem(lineItem);
            mListItems.add(listItem);
        }
        adapter = new LRPListItemAdapter(mContext, mListItems);
        listView = (ListView) mView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
    }

}
