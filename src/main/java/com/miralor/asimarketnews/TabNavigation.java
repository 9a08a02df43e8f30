/*
 * Builds a tabbed screen for one sheep/lamb market report and picks its tabs from what the report
 * contains. It reads the MarketReport passed in the launching intent, plus parse results held in
 * static fields of ParseTextFile and ReportsListView, and adds up to three fragments to a
 * ViewPagerAdapter in a fixed order. A Feeder tab is added only when the report has feeders, a
 * Slaughter tab only when it has slaughters, and a Trends tab only when trends text is not null.
 * The adapter is attached to the ViewPager last, and the TabLayout takes its tabs from it. A page
 * listener shows a hint toast whenever a price tab is selected.
 */
package com.miralor.asimarketnews;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miralor.asimarketnews.models.MarketReport;

import java.util.ArrayList;

public class TabNavigation extends MenuActivity {
    private TextView mSelectedReportTextView;
    private MarketReport mMarketReport;
    private ViewPager viewPager;
    private ViewPagerAdapter mViewPagerAdapter;

    private ArrayList<String> slaughterEwes;

    private String trends;
    private String date;
    private String fileName;
    private ArrayList<String> feeders;
    private ArrayList<String> slaughters;

    private Context mContext;

    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_navigation);
        mContext = this;

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Six off-screen pages is more than the at most three tabs this screen adds, so no tab
        // fragment is torn down and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(6);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Linking the tabs before any adapter exists works because the TabLayout rebuilds its tabs
        // from the adapter's titles when setAdapter runs at the end of onCreate.
        tabLayout.setupWithViewPager(viewPager);
        mSelectedReportTextView = (TextView)findViewById(R.id.textView);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                Log.i("TestTag", "onPageSelected " + position);
                // Show toast for the price pages. They can tap on results to see results in line item format
                if(mViewPagerAdapter.getItem(position) instanceof MyPriceTabFragment) {
                    Toast.makeText(mContext, "Tap line item for more details", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // The launching intent must carry a serializable "marketReport" extra; with no extras at
        // all, getExtras() returns null and this line throws.
        mMarketReport = (MarketReport)getIntent().getExtras().getSerializable("marketReport");

        // These are static fields, so an earlier parse must already have filled them; this screen
        // shows whatever the most recent parse left there.
        date = ParseTextFile.date;
        trends = ParseTextFile.trends;
        fileName = ReportsListView.fileName;
        feeders = ParseTextFile.feederArray;
        slaughters = ParseTextFile.slaughterArray;

        // The report record found by file name supplies the header name, e.g. name N and date D
        // show as "N - D".
        Report report = Reports.getInstance(this).getReport(fileName);
        mSelectedReportTextView.setText(report.getName() + " - " + date);

        // Both price tabs get the same file name and report and differ only in the "category"
        // string their fragment receives.
        if(mMarketReport.hasFeeders()) {
            MyPriceTabFragment feederFragment = new MyPriceTabFragment();
            Bundle feederBundle = new Bundle();
            feederBundle.putString("fileName", fileName);
            feederBundle.putSerializable("marketReport", mMarketReport);
            feederBundle.putString("category", "Feeder Sheep/Lambs");
            feederFragment.setArguments(feederBundle);
            mViewPagerAdapter.addFragment(feederFragment, "Feeder");
        }

        if(mMarketReport.hasSlaughters()) {
            MyPriceTabFragment slaughterFragment = new MyPriceTabFragment();
            Bundle slaughterBundle = new Bundle();
            slaughterBundle.putString("fileName", fileName);
            slaughterBundle.putSerializable("marketReport", mMarketReport);
            slaughterBundle.putString("category", "Slaughter Sheep/Lambs");
            slaughterFragment.setArguments(slaughterBundle);
            mViewPagerAdapter.addFragment(slaughterFragment,"Slaughter");
        }

        if (trends != null) {
            MyTrendsFragment trendsFragment = new MyTrendsFragment();
            Bundle trendsBundle = new Bundle();
            // Worked example: trends "Steady. ** -- Lambs higher" becomes "Trends /
            // Comments\n\nSteady.\n\nLambs higher", each "** -- " marker becoming a blank-line
            // break.
            trendsBundle.putString("trends", String.format("Trends / Comments\n\n%s", trends).replace("** -- ", "\n\n"));
            trendsBundle.putSerializable("marketReport", mMarketReport);
            trendsBundle.putBoolean("displayAsTextOnly", true);
            trendsBundle.putString("reportUrl", mMarketReport.getMarket().getUsdaReportUrl());
            trendsBundle.putString("websiteUrl", report.getWebsite());
            trendsFragment.setArguments(trendsBundle);
            mViewPagerAdapter.addFragment(trendsFragment, "Trends");
        }

        // Set only after every addFragment call so the pager and tabs see the final list; with no
        // feeders, no slaughters and null trends, the pager has no pages.
        viewPager.setAdapter(mViewPagerAdapter);
    }
}
