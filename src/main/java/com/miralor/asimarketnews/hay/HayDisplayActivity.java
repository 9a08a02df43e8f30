/*
 * Shows a parsed hay report as two tabs, Prices and Trends, built from results held in the
 * HayParse and Holder singletons. The report title and date go into the header text, the flat
 * price list goes to a MyHayReportFragment and the trends text, prefixed with the date, to a
 * MyTrendsFragment. HayParse.buildWholeArray must already have run, since only its stored results
 * are read here.
 */
package com.miralor.asimarketnews.hay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miralor.asimarketnews.Holder;
import com.miralor.asimarketnews.MenuActivity;
import com.miralor.asimarketnews.MyHayReportFragment;
import com.miralor.asimarketnews.MyTrendsFragment;
import com.miralor.asimarketnews.R;
import com.miralor.asimarketnews.ViewPagerAdapter;

import java.util.ArrayList;

public class HayDisplayActivity extends MenuActivity {
    private TextView mSelected;
    private TextView mSelectedReportTextView;
    private ViewPager viewPager;
    private ViewPagerAdapter mViewPagerAdapter;

    private ArrayList<String> priceArray;

    private String trends;
    private boolean trendsBool;
    private boolean priceArrayBool;
    private ArrayList<String> currentInUse;
    private String date;
    private String fileName;
    private String currentReportTitle;

    private WebView webview;
    private Context mContext;

    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hay_display);
        mContext = this;

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Only two pages are added, so both always stay alive.
        viewPager.setOffscreenPageLimit(6);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        mSelectedReportTextView = (TextView)findViewById(R.id.textView);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.web_top_level)));
        mSelected = (TextView)findViewById(R.id.txtHeader);

        date = HayParse.getInstance(this).getDate();
        fileName = Holder.getInstance(this).getFileName();
        currentReportTitle = Holder.getInstance(this).getReportTitle();
        // Example: title T and date D show as three lines, "T", "D", then the fixed note about
        // Good quality Alfalfa.
        mSelectedReportTextView.setText(String.format("%s\n%s\nOnly 'Good' quality Alfalfa hay prices are reported", currentReportTitle, date));

        priceArray = HayParse.getInstance(this).getPriceArray();
        trends = HayParse.getInstance(this).getTrends();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        MyHayReportFragment reportFragment = new MyHayReportFragment();
        Bundle reportBundle = new Bundle();
        // A flat list with four strings per priced line, the region line and then three price
        // fields, in the layout HayParse.buildPrices produces.
        reportBundle.putStringArrayList("currentInUse", priceArray);
        reportBundle.putString("fileName", fileName);
        reportBundle.putString("date", date);

        reportFragment.setArguments(reportBundle);
        mViewPagerAdapter.addFragment(reportFragment, "Prices");

        MyTrendsFragment trendsFragment = new MyTrendsFragment();
        Bundle trendsBundle = new Bundle();
        // Example: date D and trends X give "D\n\nTrends / Comments\n\nX"; when parsing failed,
        // HayParse supplies "N/A" and "Trends and comments not available." in their place.
        String trendsTitle = String.format("%s\n\nTrends / Comments\n\n%s", date, trends);
        trendsBundle.putString("trends", trendsTitle);
        trendsFragment.setArguments(trendsBundle);
        mViewPagerAdapter.addFragment(trendsFragment, "Trends");

        // Set after both fragments are added, so Prices is tab 0 and Trends tab 1.
        viewPager.setAdapter(mViewPagerAdapter);
    }
}
