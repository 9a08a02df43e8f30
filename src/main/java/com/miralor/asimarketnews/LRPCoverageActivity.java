package com.miralor.asimarketnews;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class LRPCoverageActivity extends MenuActivity {

	/**
	 * View pager adapter and corresponding widget views.
	 */
	private ViewPager viewPager;
	private ViewPagerAdapter mViewPagerAdapter;
	private TabLayout tabLayout;

	private String mReportString;
	private String mReportDate = "N/A";
	private Report mReport;

	private String mInfo;
	private String mTrends;

	/**
	 * Container list for the values parsed from the report string
	 */
	protected ListItemAdapter adapter;
	protected ArrayList<String> neededArray;

	private boolean mShouldDisplayPriceFragment = true;

	private TextView mSelectedReportTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// set content view
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager_generic);

		// get viewPage from layout
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Keeps off-screen pages alive so swiping between tabs doesn't recreate their fragments.
		viewPager.setOffscreenPageLimit(6);

		// initiate tablayout from layout
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);

		// text view on top of activity to show selected report
		mSelectedReportTextView = (TextView) findViewById(R.id.textView);

		// create view pager adapter
		mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

		// create array list to provide data to fragments
		neededArray = new ArrayList<>();

		// get bundle from intent
		Bundle bundle = getIntent().getExtras();
		// get incoming report object from intent
		mReport = (Report) bundle.getSerializable("report");
		// The intent must carry "reportString"; the split below would throw on null.
		mReportString = bundle.getString("reportString");

		StringBuilder builder = new StringBuilder();

		// break report string into lines for clean display
		String reportArray[] = mReportString.split("\n");
		// Exactly three lines means there is no price table: only the third line is kept, as
		// notes.
		if (reportArray.length == 3) {
			mShouldDisplayPriceFragment = false;
			builder.append(reportArray[2]);
		} else if (reportArray.length > 3) {
			// The first line holds the date; with exactly one comma, "A,B" becomes "A B", and any
			// other count gives "N/A".
			String[] reportDateArray = reportArray[0].split(",");
			if (reportDateArray.length == 2) {
				mReportDate = String.format("%s %s", reportDateArray[0],
						reportDateArray[1]);
			} else {
				mReportDate = "N/A";
			}
			// The second line and the last line are skipped; each line between is split on commas
			// and flattened, so "a,b" and "c" give [a, b, c].
			for (int i = 2; i < reportArray.length - 1; i++) {
				String line = reportArray[i];
				// Drops carriage returns so CRLF input leaves no stray "\r" in the last field.
				line = line.replace("\r", "");
				String[] lineParts = line.split(",");
				neededArray.addAll(Arrays.asList(lineParts));
			}
		} else {
			// Fewer than three lines: no price table and empty notes.
			mShouldDisplayPriceFragment = false;
			builder.append("");
		}

		// set color of app ActionBar color
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.web_top_level)));

		// set report header for display at top of activity screen
		mSelectedReportTextView = (TextView) findViewById(R.id.textView);

		mSelectedReportTextView.setText(String.format("LRP Coverage Numbers\n%s", mReportDate));

		// show back navigation button in Action Bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// create fragment that holds the LRP coverage details
		if (mShouldDisplayPriceFragment) {
			MyLRPCoverageFragment myLRPCoverageFragment = new MyLRPCoverageFragment();
			// create bundle to pass arraylist (details) to fragment
			Bundle bundle1 = new Bundle();
			bundle1.putStringArrayList("neededArray", neededArray);
			myLRPCoverageFragment.setArguments(bundle1);
			// add coverage fragment to view pager with its tab title
			mViewPagerAdapter.addFragment(myLRPCoverageFragment, "REPORT");
		}

		if (mShouldDisplayPriceFragment) {
			// The notes are HTML markup, with <br/> breaks and an anchor.
			builder.append("\u2022 Preliminary coverage prices and rates may be available for viewing Friday evenings and over the weekend, but are subject to change at the official release time on Mondays.<br/><br/>");
			builder.append("\u2022 Sales are available weekly on Mondays unless Monday is a federal holiday. If Monday is a federal holiday, sales will occur on Tuesday of that week. The official sales period will be 10:00 A.M. until 7:00 P.M. Central Time.<br/><br/>");
			builder.append("\u2022 The rates and cost per CWT do not reflect USDA subsidies.<br/><br/>");
			builder.append("\u2022 View the official RMA web page on Monday or contact your insurance agent for official coverage prices and rates.<br/><br/> <a href=\"https://www3.rma.usda.gov/apps/livestock_reports/\">https://www3.rma.usda.gov/apps/livestock_reports/</a>");
		}

		// create fragment that holds trend details
		MyTrendsFragment trendsFragment = new MyTrendsFragment();
		Bundle trendsBundle = new Bundle();
		trendsBundle.putString("trends", builder.toString());
		trendsFragment.setArguments(trendsBundle);
		// The NOTES tab is always added, so the pager is never empty; REPORT comes first when
		// present.
		mViewPagerAdapter.addFragment(trendsFragment, "NOTES");

		// set the view pager adapter to prepare for display
		viewPager.setAdapter(mViewPagerAdapter);
	}
}
