/*
 * Shows a national wool review as a two-tab pager screen. onCreate reads the serialized Report and
 * NationalWoolReview from the launching intent's extras and takes the date and comments from the
 * review. It also reads the parsed table rows from the static Parse_gl_ls850.parsedArray1 and the
 * file name from MainActivity, so the report tab shows whatever that parser produced last. It
 * builds a report fragment and a comments fragment, adds them in tab order, and attaches the
 * adapter last.
 */
package com.miralor.asimarketnews;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miralor.asimarketnews.models.NationalWoolReview;

import java.util.ArrayList;

public class NationalWoolReviewActivity extends MenuActivity {

    private Report mReport;
    private NationalWoolReview mNationalWoolReview;
    private String mTrends;
    private String mInfo;
    protected String mDate;
    private ViewPagerAdapter mViewPagerAdapter;
    protected ArrayList<String> neededArray;
    protected String mFilename;
    protected ListItemAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView mSelectedReportTextView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_generic);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to six pages on each side alive, so both tabs stay loaded while the user
        // swipes.
        viewPager.setOffscreenPageLimit(6);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Linked before any adapter exists; the tabs are filled from the adapter's page titles
        // once setAdapter runs at the end of onCreate.
        tabLayout.setupWithViewPager(viewPager);
        mSelectedReportTextView = (TextView) findViewById(R.id.textView);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The intent must carry both serialized extras. getExtras returns null when there are
        // none, and the casts below assume each key holds the matching type.
        Bundle data = getIntent().getExtras();
        mReport = (Report) data.getSerializable("report");
        mNationalWoolReview = (NationalWoolReview) data.getSerializable("nationalWoolReview");

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.web_top_level)));
        mSelectedReportTextView = (TextView) findViewById(R.id.textView);
        mDate = mNationalWoolReview.getReportDateString();
        mTrends = mNationalWoolReview.getComments();
        mInfo ="The 75-85 percent of Australia price range can be used as an estimated value of clean prices FOB the warehouse and gross producer.  These are estimated domestic values and may vary depending on current market conditions, yield, strength, length, colored fiber content, poly contamination, and other quality factors.";

        // Flat list built by Parse_gl_ls850.buildArray1, three entries per micron row, ending with
        // the Merino Clippings label and its value.
        neededArray = Parse_gl_ls850.parsedArray1;
        mFilename = MainActivity.fileName;

        // Title on two lines: the report name, then the review's date string.
        mSelectedReportTextView.setText(String.format("National Wool Review\n%s", mDate));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeButtonEnabled(true);


        MyNationalWoolReviewFragment reportFragment = new MyNationalWoolReviewFragment();
        Bundle reportBundle = new Bundle();
        reportBundle.putStringArrayList("neededArray", neededArray);
        reportBundle.putSerializable("micronPrices", mNationalWoolReview.micronPrices);
        reportBundle.putString("reportUrl", "https://www.ams.usda.gov/mnreports/ams_2911.pdf");
        reportBundle.putString("trends", mTrends);
        reportFragment.setArguments(reportBundle);
        // The order of addFragment calls sets the tab order: REPORT first, Comments second.
        mViewPagerAdapter.addFragment(reportFragment, "REPORT");

        // The comments tab shows the fixed pricing note under the "trends" key, not the review's
        // own comments, which go to the report tab above.
        MyTrendsFragment infoFragment = new MyTrendsFragment();
        Bundle infoBundle = new Bundle();
        infoBundle.putString("trends", mInfo);
        infoBundle.putString("reportUrl", "https://www.ams.usda.gov/mnreports/ams_2911.pdf");
        infoFragment.setArguments(infoBundle);
        mViewPagerAdapter.addFragment( infoFragment, "Comments");

        // Attached only after both fragments are added, so the adapter already has its full page
        // count when the pager and tabs read it.
        viewPager.setAdapter(mViewPagerAdapter);
    }
}
