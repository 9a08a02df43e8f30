/*
 * Shows a parsed report as two swipeable tabs, a report tab and a trends tab. onCreate takes the
 * report name and URL from the "report" intent extra and reads the parsed values from static
 * fields of Parse_lm_lm352. When the parser's date is null and a saved bundle exists, it rebuilds
 * the date, trends, file name and both lists from that bundle instead. Each fragment gets its data
 * through an arguments Bundle. Both fragments are added to the adapter before the adapter is
 * attached to the pager.
 */
package com.miralor.asimarketnews;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * This is the display for the lm_lm352
 */
public class Display_lm_lm352 extends MenuActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPagerAdapter mViewPagerAdapter;
    private TextView mSelectedReportTextView;
    private String date, trendsString, comprehensiveNote, fileName;
    private Report mReport;
    private ArrayList<String> neededArray, neededArray2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm_lm352_list);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to six pages on each side alive, so neither of the two tabs added below is
        // destroyed while the user swipes between them.
        viewPager.setOffscreenPageLimit(6);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs take their titles from the pager's adapter, which is set only at the end of
        // onCreate, after both fragments are added.
        tabLayout.setupWithViewPager(viewPager);

        mSelectedReportTextView = (TextView) findViewById(R.id.textView);

        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        mReport = (Report) getIntent().getExtras().getSerializable("report");

        mSelectedReportTextView.setText(mReport.getName());

        ActionBar actionBar = getSupportActionBar();
        int color = getResources().getColor(R.color.web_top_level);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));

        //get values from parsed reports
        date = Parse_lm_lm352.dateString;
        trendsString = Parse_lm_lm352.trends;
        neededArray = new ArrayList<String>();
        neededArray2 = new ArrayList<String>();
        neededArray = Parse_lm_lm352.parsedArray1;
        neededArray2 = Parse_lm_lm352.parsedArray2;
        comprehensiveNote = Parse_lm_lm352.comprehensiveNote;
        fileName = MainActivity.fileName;

        //if the values above were not passed at the first create attempt check to see if
        //values are in saved state array
        if (date == null && savedInstanceState != null) {

            // Reached only when the parser's static date is null; otherwise the parser's values
            // are used even when a saved bundle exists.
            date = savedInstanceState.getString("date");
            trendsString = savedInstanceState.getString("trendsString");
            fileName = savedInstanceState.getString("fileName");

            //get the saved string version of the array and create the array
            String savedNeededArray = savedInstanceState.getString("arrayString");

            neededArray = new ArrayList<String>();

            // Decodes a string that starts with "|" and ends each value with "|". For "|a|b|" it
            // takes "a", keeps "|b|", takes "b", and stops once only "|" remains. A value
            // containing "|" would come back as two entries.
            while (savedNeededArray.length() > 1) {

                String nameString = savedNeededArray.substring(1, savedNeededArray.indexOf("|", 1));
                neededArray.add(nameString);

                savedNeededArray = savedNeededArray.substring(savedNeededArray.indexOf("|", 1));
            }

            String savedNeededArray2 = savedInstanceState.getString("arrayString2");

            neededArray2 = new ArrayList<String>();

            while (savedNeededArray2.length() > 1) {

                String nameString = savedNeededArray2.substring(1, savedNeededArray2.indexOf("|", 1));
                neededArray2.add(nameString);

                savedNeededArray2 = savedNeededArray2.substring(savedNeededArray2.indexOf("|", 1));
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Gets its data only through the arguments Bundle set below.
        MyNationalWeeklySlaughterSheepReviewPriceFragment reportFragment = new MyNationalWeeklySlaughterSheepReviewPriceFragment();

		/*
         * Pass fetched data of parsed report layout to fragment class using a Bundle
		 */
        Bundle reportBundle = new Bundle();
        reportBundle.putStringArrayList("neededArray", neededArray);
        reportBundle.putStringArrayList("neededArray2", neededArray2);
        reportBundle.putString("fileName", fileName);
        reportBundle.putString("comprehensiveNote", comprehensiveNote);
        reportBundle.putString("date", date);
        reportBundle.putString("reportUrl", mReport.getUrl());
        reportFragment.setArguments(reportBundle);
        mViewPagerAdapter.addFragment(reportFragment, "REPORT");

        MyTrendsFragment trendsFragment = new MyTrendsFragment();
        Bundle trendsBundle = new Bundle();
        // The trends tab text is the date, a blank line, the "Trends / Comments" title, another
        // blank line, then the trends text.
        String headerPlusTrends = String.format("%s\n\nTrends / Comments\n\n%s", date, trendsString);
        trendsBundle.putString("trends", headerPlusTrends);
        trendsFragment.setArguments(trendsBundle);
        mViewPagerAdapter.addFragment(trendsFragment, "Trends");

        // Set last, so the adapter already holds both pages and their titles when the pager and
        // its tabs first read it.
        viewPager.setAdapter(mViewPagerAdapter);
    }
}
