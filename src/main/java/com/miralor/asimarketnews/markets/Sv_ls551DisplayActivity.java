/*
 * Builds a tabbed screen for one report. The first tab shows the report's website, and the next
 * three tabs each show one sheep section in a MyBowlingGreenDisplayFragment. The section lists,
 * date and receipts come from the shared sv_ls551Parse instance, and the Report comes from the
 * launching intent. Each section fragment gets its own list and the report URL through an
 * arguments bundle before being added to the pager adapter.
 */
package com.miralor.asimarketnews.markets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miralor.asimarketnews.Holder;
import com.miralor.asimarketnews.MenuActivity;
import com.miralor.asimarketnews.MyWebViewFragment;
import com.miralor.asimarketnews.R;
import com.miralor.asimarketnews.Report;
import com.miralor.asimarketnews.ViewPagerAdapter;

import java.util.ArrayList;

public class Sv_ls551DisplayActivity extends MenuActivity {

    protected WebView webview;
    protected ListView listView;
    protected ArrayList<String> neededArray;
    protected ArrayList<String> feederLambs;
    protected ArrayList<String> slaughterLambs;
    protected ArrayList<String> slaughterEwes;
    protected ArrayList<String> currentInUse;
    protected sv_ls551ListItemAdapter adapter;
    protected String date;
    protected String receipts;
    protected String trends;
    protected String currentReportTitle;
    protected String fileName;
    protected boolean slaughterLambsBool = false;
    protected boolean feederLambsBool = false;
    protected boolean slaughterEwesBool = false;
    protected String mFilename;
    private TextView mSelected;
    protected String mDate;
    private TextView mSelectedReportTextView;
    private String mTrends;
    private Report mReport;

    private ViewPager viewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private TabLayout tabLayout;
    private String mInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_pager_generic);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 6 is more than the three neighbours any page can have, so all four pages stay
        // alive and are not rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(6);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // View from XML linked to Java
        mSelectedReportTextView = (TextView) findViewById(R.id.textView);

        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Gets the report object from the intent extras
        mReport = (Report) getIntent().getExtras().getSerializable("report");

        // Style action bar to customize look and feel
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.web_top_level)));

        // Shows the back arrow on the top left
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mSelected = (TextView) findViewById(R.id.txtHeader);

        listView = new ListView(this);

        // These getters return the static date and receipts and the section arrays that an earlier
        // buildBowlingGreenArray call stored. Nothing in this activity runs the parse.
        date = sv_ls551Parse.getInstance(this).getDate();
        receipts = sv_ls551Parse.getInstance(this).getReceipts();
        fileName = Holder.getInstance(this).getFileName();
        feederLambs = new ArrayList<>();
        slaughterEwes = new ArrayList<>();
        slaughterLambs = new ArrayList<>();

        currentReportTitle = Holder.getInstance(this).getReportTitle();

        feederLambs = sv_ls551Parse.getInstance(this).getFeederLambsArray();
        slaughterLambs = sv_ls551Parse.getInstance(this).getSlaughterLambsArray();
        slaughterEwes = sv_ls551Parse.getInstance(this).getSlaughterEwesArray();

        // Shows the report name and parsed date joined by " - ".
        mSelectedReportTextView.setText(mReport.getName() + " - " + date);

        MyWebViewFragment websiteFragment = new MyWebViewFragment();
        Bundle websiteBundle = new Bundle();
        websiteBundle.putString("websiteUrl", mReport.getWebsite());
        websiteFragment.setArguments(websiteBundle);

        // Tabs appear in the order they are added, so Website is page 0 and the three sections are
        // pages 1 to 3.
        mViewPagerAdapter.addFragment(websiteFragment, "Website");

        // Set up Fragment with the feeder lambs records and pass them through as an ArrayList within a Bundle
        final MyBowlingGreenDisplayFragment feederLambsFragment = new MyBowlingGreenDisplayFragment();
        Bundle feederBundle = new Bundle();
        // Each section fragment receives its flat category, weight and price list plus the URL
        // that its closing row opens.
        feederBundle.putStringArrayList("neededArray", feederLambs);
        feederBundle.putString("reportUrl", this.mReport.getUrl());
        feederLambsFragment.setArguments(feederBundle);

        mViewPagerAdapter.addFragment(feederLambsFragment, "FEEDER LAMBS");

        // Set up Fragment with the slaughter lambs records and pass them through as an ArrayList within a Bundle
        final MyBowlingGreenDisplayFragment slaughterLambsFragment = new MyBowlingGreenDisplayFragment();
        Bundle slaughterLambsBundle = new Bundle();
        slaughterLambsBundle.putStringArrayList("neededArray", slaughterLambs);
        slaughterLambsBundle.putString("reportUrl", this.mReport.getUrl());
        slaughterLambsFragment.setArguments(slaughterLambsBundle);

        mViewPagerAdapter.addFragment(slaughterLambsFragment, "SLAUGHTER LAMBS");

        final MyBowlingGreenDisplayFragment slaughterEwesFragment = new MyBowlingGreenDisplayFragment();
        Bundle slaughterEwesBundle = new Bundle();
        slaughterEwesBundle.putStringArrayList("neededArray", slaughterEwes);
        slaughterEwesBundle.putString("reportUrl", this.mReport.getUrl());
        slaughterEwesFragment.setArguments(slaughterEwesBundle);

        mViewPagerAdapter.addFragment(slaughterEwesFragment, "SLAUGHTER EWES");

        viewPager.setAdapter(mViewPagerAdapter);
        // Opens on FEEDER LAMBS at index 1 rather than the website page. The count check keeps
        // setCurrentItem from targeting a page that does not exist.
        if ( mViewPagerAdapter.getCount() > 1) {
            viewPager.setCurrentItem(1);
        }
    }

}
