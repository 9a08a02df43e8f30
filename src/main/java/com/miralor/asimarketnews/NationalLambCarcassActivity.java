/*
 * Opens the national lamb carcass weekly summary as a two-tab pager. It reads the master report
 * from the launching intent's extras and shows the report date in the title line. The master
 * report goes to a report tab, and the trends text and document address go to a comments tab.
 */
package com.miralor.asimarketnews;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miralor.asimarketnews.national.LM_XL555;

public class NationalLambCarcassActivity extends MenuActivity {

    protected static String mDate;
    protected String fileName;
    protected ListItemAdapter adapter;
    private Report mReport;
    private LM_XL555 mLM_xl555;
    private TextView mSelectedReportTextView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private String mHeadCount;
    private String mTrends;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_generic);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to six pages on each side of the current one alive, so both tabs stay created
        // while swiping.
        viewPager.setOffscreenPageLimit(6);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Linking the tabs before the adapter exists works because TabLayout picks up the adapter
        // once it is set on the pager, and the tab titles are the ones given to addFragment.
        tabLayout.setupWithViewPager(viewPager);

        mSelectedReportTextView = (TextView) findViewById(R.id.textView);

        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        //Get Report
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        mReport = (Report) b.getSerializable("report");
        // The extras must exist and hold "masterReport", because its getters are called below
        // without a null check.
        mLM_xl555 = (LM_XL555) b.getSerializable("masterReport");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.web_top_level)));

        //Set Parms
        mDate = mLM_xl555.getReportDate();
        mTrends = mLM_xl555.getTrends();
        fileName = MainActivity.fileName;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mSelectedReportTextView.setText(String.format("National Lamb Carcass Report\n(Weekly Summary)\n %s", mDate));

        //Add Report Fragment
        MyNationalLambCarcassFragment reportFragment = new MyNationalLambCarcassFragment();
        Bundle reportBundle = new Bundle();
        reportBundle.putSerializable("masterReport", mLM_xl555);
        reportFragment.setArguments(reportBundle);

        // The order of addFragment calls sets the tab order: Report first, then Comments.
        mViewPagerAdapter.addFragment(reportFragment, "Report");

        // Create bundle to add data
        Bundle b2 = new Bundle();
        b2.putString("trends", mTrends);
        b2.putString("reportUrl", mLM_xl555.getPdfUrl());

        //Add Trends Fragment
        MyTrendsFragment trendsFragment = new MyTrendsFragment();
        trendsFragment.setArguments(b2);

        mViewPagerAdapter.addFragment(trendsFragment, "Comments");

        // Set last, after both fragments are added, so the pager and the tabs see both pages at
        // once.
        viewPager.setAdapter(mViewPagerAdapter);
    }

}
