/*
 * Shows the parsed sheep report in three swipeable tabs: sheep inventory, wool production and
 * trends. onCreate reads the report and text file URL from the intent extras, then takes the date
 * and lists already built by the shared SheepInventoryParse instance. parseFile must therefore
 * have run on that instance first; otherwise the lists are null and the comment loop throws. Each
 * tab fragment receives its data through its own argument bundle, and the comment lines are joined
 * into one string for the trends tab.
 */
package com.miralor.asimarketnews.national;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miralor.asimarketnews.Holder;
import com.miralor.asimarketnews.MenuActivity;
import com.miralor.asimarketnews.MySheepInventoryFragment;
import com.miralor.asimarketnews.MyTrendsFragment;
import com.miralor.asimarketnews.MyWoolProductionFragment;
import com.miralor.asimarketnews.R;
import com.miralor.asimarketnews.Report;
import com.miralor.asimarketnews.ViewPagerAdapter;

import java.util.ArrayList;

public class SheepInventoryDisplayActivity extends MenuActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private Report mReport;
    private String mTextFileUrl;
    private TextView mSelectedReportTextView;
    protected String mCommentsString;

    protected SheepInventoryListItemAdapter adapter;

    protected ArrayList<String> mCommentsArray = new ArrayList<String>();
    protected ArrayList<String> mInventoryArray = new ArrayList<String>();
    protected ArrayList<String> mInventoryArray2 = new ArrayList<String>();
    protected ArrayList<String> mWoolProductionArray = new ArrayList<String>();
    protected ArrayList<String> mWoolProductionArray2 = new ArrayList<String>();
    protected ArrayList<String> mInventoryYears = new ArrayList<String>();
    protected ArrayList<String> mWoolYears = new ArrayList<String>();
    protected String date;
    protected String fileName;
    protected String currentReportTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_navigation);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of six is above the three tabs added below, so every fragment stays alive while
        // swiping between tabs instead of being rebuilt.
        viewPager.setOffscreenPageLimit(6);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Linked before the adapter exists; the tabs take their titles from the adapter that is
        // set at the end of onCreate.
        tabLayout.setupWithViewPager(viewPager);

        mSelectedReportTextView = (TextView) findViewById(R.id.textView);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        //get report
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and this line would then
        // throw.
        mReport = (Report) bundle.getSerializable("report");

        // get text report url
        mTextFileUrl = bundle.getString("textFileUrl");

        //set action bar color
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.web_top_level)));

        // add data from report
        date = SheepInventoryParse.getInstance(this).getDate();
        fileName = Holder.getInstance(this).getFileName();
        currentReportTitle = Holder.getInstance(this).getReportTitle();
        // The getters return the parser's own lists, not copies, so changes made through these
        // fields also show in the shared parser.
        mCommentsArray = SheepInventoryParse.getInstance(this).getCommentsArray();
        mInventoryArray = SheepInventoryParse.getInstance(this).getInventoryArray();
        mInventoryArray2 = SheepInventoryParse.getInstance(this).getInventoryArray2();
        mWoolProductionArray = SheepInventoryParse.getInstance(this).getWoolProductionArray();
        mWoolProductionArray2 = SheepInventoryParse.getInstance(this).getWoolProductionArray2();
        mInventoryYears = SheepInventoryParse.getInstance(this).getInventoryYears();
        mWoolYears = SheepInventoryParse.getInstance(this).getWoolYears();

        // String.format prints "null" here if the parser never found a release line.
        mSelectedReportTextView.setText(String.format("USDA Sheep Inventory - %s", date));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //tab for sheep inventory
        MySheepInventoryFragment mySheepInventoryFragment = new MySheepInventoryFragment();
        Bundle argumentsInventory = new Bundle();
        // Parsed rows arrive as flat groups of four strings per row: label, left, middle and right
        // value.
        argumentsInventory.putStringArrayList("currentInUse", mInventoryArray2);
        argumentsInventory.putStringArrayList("inventoryArray", mInventoryArray);
        argumentsInventory.putStringArrayList("inventoryYears", mInventoryYears);
        argumentsInventory.putString("reportUrl", mTextFileUrl);
        mySheepInventoryFragment.setArguments(argumentsInventory);
        mViewPagerAdapter.addFragment(mySheepInventoryFragment, "Sheep Inventory");

        //tab for wool production
        MyWoolProductionFragment myWoolProductionFragment = new MyWoolProductionFragment();
        Bundle argumentsWool = new Bundle();
        // Wool rows come in groups of three: the label, then the two values the parser took from
        // the fifth and sixth columns.
        argumentsWool.putStringArrayList("currentInUse", mWoolProductionArray2);
        argumentsWool.putStringArrayList("inventoryArray", mInventoryArray);
        argumentsWool.putStringArrayList("woolYears", mWoolYears);
        argumentsWool.putString("reportUrl", mTextFileUrl);
        myWoolProductionFragment.setArguments(argumentsWool);
        mViewPagerAdapter.addFragment(myWoolProductionFragment, "Wool Production");

        //tab for Trends
        MyTrendsFragment myTrendsFragment = new MyTrendsFragment();
        Bundle argumentsTrends = new Bundle();
        // create single string from comments
        StringBuilder builder = new StringBuilder();
        // The parser split the text on newlines, so entries are joined with a space to keep the
        // last word of one line apart from the first of the next. The "\n\n" entry the parser
        // appends after each block separates paragraphs.
        for (int i = 0; i < mCommentsArray.size(); i++) {
            builder.append(mCommentsArray.get(i)).append(" ");
        }
        // Each entry gets a trailing space, including the last, so ["A", "B", "\n\n"] becomes "A B
        // \n\n ".
        mCommentsString = builder.toString();

        argumentsTrends.putString("trends", mCommentsString);
        argumentsTrends.putString("reportUrl", mTextFileUrl);
        myTrendsFragment.setArguments(argumentsTrends);
        mViewPagerAdapter.addFragment(myTrendsFragment, "Trends");

        // Set last, after all three fragments are added, so the adapter and the tabs built from it
        // start with the full set of pages.
        viewPager.setAdapter(mViewPagerAdapter);
    }
}
