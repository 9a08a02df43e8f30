/*
 * Downloads a list of report definitions in the background, stores it through Preferences, then
 * builds the home screen from it. The stored text is read as lines of five pipe-separated fields.
 * Three builders sort these lines by the category in field 1 into parallel lists of titles (field
 * 2) and file names (field 0). The reports button opens a dialog of report types, and the chosen
 * type's two lists go to ReportsListView. The tools button opens a dialog of calculators; its LRP
 * Coverage entry first downloads a report body and then opens LRPCoverageActivity. The static
 * context and report fields must be set before the listeners and tasks that read them run.
 */
package com.miralor.asimarketnews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.miralor.asimarketnews.tools.BreakevenCalculatorActivity;
import com.miralor.asimarketnews.tools.GestationCalculatorActivity;
import com.miralor.asimarketnews.tools.woolcalculator.WoolCalculatorActivity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class MainActivity extends MenuActivity {
	/**
	 * Set in onCreate. Click listeners and DownloadLRPReport use it to build intents and read
	 * string-array resources.
	 */
	protected static Context context;
	
	/**
	 * Each title list runs parallel to its file-name list, so index i in one matches index i in
	 * the other. ReportsListView receives them as "array" and "fileArray".
	 */
	protected ArrayList<String> hayReportTitles;
	protected ArrayList<String> hayReportFileNames;
	protected ArrayList<String> nationalReportTitles;
	protected ArrayList<String> nationalReportFileNames;
	protected ArrayList<String> auctionReportTitles;
	protected ArrayList<String> auctionReportFileNames;
	/**
	 * Reset to false each time a report type is picked, just before ReportsListView is started.
	 */
	protected static boolean backPressed;
	/**
	 * Written by DownloadLRPReport.doInBackground on the worker thread and read in its
	 * onPostExecute, which passes it on as "reportString".
	 */
	private String mLrpReportString;
	protected Dialog dialog;
	/**
	 * Assigned when LRP Coverage is picked. DownloadLRPReport reads its URL, and the same object
	 * is passed serialized to LRPCoverageActivity.
	 */
	protected static Report report;
	ListItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		// No layout is set here. The screen appears only when the task's onPostExecute calls
		// populateScreen.
		new DownloadReportXml().execute();
	}
	
	protected static String fileName;

	/**
	 * Rebuilds the three report list pairs from the stored text before any button can be used, so
	 * every dialog reads lists filled from the latest stored download.
	 */
	private void populateScreen() {
		buildHayArrays();
		buildNationalArrays();
		buildMarketArrays();

		// The layout is chosen from the orientation at the moment the screen is built.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		    setContentView(R.layout.activity_main);
		} else {
		    setContentView(R.layout.activity_main_landscape);
		}
		final ArrayList<String> menuOptions = new ArrayList<String>();
		final ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menuOptions));
		list.setCacheColorHint(0);

		ImageButton logoButton = (ImageButton)findViewById(R.id.asi_logo);
        Button reportsButton = (Button)findViewById(R.id.reportsButton);
        Button toolsButton = (Button)findViewById(R.id.toolsButton);

        logoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the url of the "asi_website" report in whatever app handles ACTION_VIEW.
                Report report = Reports.getInstance(MainActivity.this).getReport("asi_website");
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(report.url));
                startActivity(browser);
            }
        });

		reportsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

				builder.setTitle("Select Report Type");

				ArrayList<ListItemArray> reportTypes = new ArrayList<ListItemArray>();
				ListView list = new ListView(MainActivity.this);
				list.setCacheColorHint(0);
				// One ListItem per entry of R.array.reportTypes, in resource order. That order is
				// what the position switch below depends on.
				String[] types = context.getResources().getStringArray(R.array.reportTypes);
				for(int j=0; j<types.length; j++){
					ListItem listitem = new ListItem(types[j], "3");
					reportTypes.add(listitem);
				}

				adapter = new ListItemAdapter(MainActivity.this, reportTypes);

				list.setAdapter(adapter);

				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						backPressed = false;
						Intent intent = new Intent(context, ReportsListView.class);
						// Position 0 sends the national lists, 1 the auction lists and 2 the hay
						// lists. Any other position starts ReportsListView with no extras.
						switch(position){
							case 0:
								intent.putStringArrayListExtra("array", nationalReportTitles);
								intent.putStringArrayListExtra("fileArray", nationalReportFileNames);
								break;
                            case 1:
                            	intent.putStringArrayListExtra("array", auctionReportTitles);
								intent.putStringArrayListExtra("fileArray", auctionReportFileNames);
                                break;
                            case 2:
                            	intent.putStringArrayListExtra("array", hayReportTitles);
								intent.putStringArrayListExtra("fileArray", hayReportFileNames);
                                break;
						}
						startActivity(intent);
					}
				});

				builder.setView(list);
				dialog = builder.create();
				dialog.show();
			}
		});

		toolsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

				builder.setTitle("Select Tool");

				ArrayList<ListItemArray> toolTypes = new ArrayList<ListItemArray>();
				ListView list = new ListView(MainActivity.this);
				list.setCacheColorHint(0);
				String[] tools = context.getResources().getStringArray(R.array.tools);
				for(int j=0; j<tools.length; j++){
					ListItem listitem = new ListItem(tools[j], "3");
					toolTypes.add(listitem);
				}

				adapter = new ListItemAdapter(MainActivity.this, toolTypes);

				list.setAdapter(adapter);

				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// Positions follow the order of R.array.tools: 0 break-even, 1 wool, 2
						// gestation, 3 LRP coverage.
						switch(position){
							case 0:	// Break-Even Calculator
                                Intent breakevenCalcIntent = new Intent(getBaseContext(), BreakevenCalculatorActivity.class);
                                startActivity(breakevenCalcIntent);
								break;
                            case 1:	// Wool Calculator
                            	Intent woolCalcIntent = new Intent(context, WoolCalculatorActivity.class);
                                startActivity(woolCalcIntent);
                                break;
                            case 2:	// Gestation Calculator
                            	Intent gestCalcIntent = new Intent(context, GestationCalculatorActivity.class);
                                startActivity(gestCalcIntent);
                                break;
							case 3:	// LRP Coverage
								// Must be assigned before execute, because doInBackground reads
								// report.getUrl().
								report = new Report("lrp_coverage", context);

								new DownloadLRPReport().execute();

								break;
						}
					}
				});

				builder.setView(list);
				dialog = builder.create();
				dialog.show();
			}
		});
	}

	/**
	 * Collects hay reports. For example, the line "hay1.pdf|HayReport|Weekly Hay|x|y" adds title
	 * "Weekly Hay" and file name "hay1.pdf". Every matching line is kept, including repeated
	 * titles.
	 */
	private void buildHayArrays(){
		String xml = Preferences.getInstance(getApplicationContext()).getReportUrlXml();
		String[] lines = xml.split("\n");
		this.hayReportTitles = new ArrayList<String>();
		this.hayReportFileNames = new ArrayList<String>();
		for(int j=0; j<lines.length; j++){
			String[] elements = lines[j].split("\\|");
			// Only lines with exactly five fields count. String.split drops trailing empty fields,
			// so "f|HayReport|T|x|" yields four fields and is skipped.
			if(elements != null && elements.length == 5){
				if(elements[1].equals("HayReport")){	// Report Category
					hayReportTitles.add(elements[2]);	// Report Title
					hayReportFileNames.add(elements[0]);// Report File Name
				}
			}
		}
	}

	private void buildNationalArrays() {
		String xml = Preferences.getInstance(getApplicationContext()).getReportUrlXml();
		String[] lines = xml.split("\n");
		this.nationalReportTitles = new ArrayList<String>();
		this.nationalReportFileNames = new ArrayList<String>();
		for(int j=0; j<lines.length; j++){
			String[] elements = lines[j].split("\\|");
			if(elements != null && elements.length == 5){
				if(elements[1].equals("NationalReport")){	// Report Category
                    // Titles are de-duplicated here. When a title repeats, only the first line's
                    // file name is kept, which keeps both lists aligned.
                    if(!nationalReportTitles.contains(elements[2])) {
                        nationalReportTitles.add(elements[2]);    // Report Title
                        nationalReportFileNames.add(elements[0]);// Report File Name
                    }
				}
			}
		}
	}
	
	/**
	 * Same filtering as the hay lists but for "AuctionReport", with no de-duplication.
	 */
	private void buildMarketArrays() {
		String xml = Preferences.getInstance(getApplicationContext()).getReportUrlXml();
		String[] lines = xml.split("\n");
		this.auctionReportTitles = new ArrayList<String>();
		this.auctionReportFileNames = new ArrayList<String>();
		for(int j=0; j<lines.length; j++){
			String[] elements = lines[j].split("\\|");
			if(elements != null && elements.length == 5){
				if(elements[1].equals("AuctionReport")){	// Report Category
					auctionReportTitles.add(elements[2]);	// Report Title
					auctionReportFileNames.add(elements[0]);// Report File Name
				}
			}
		}
	}
	
	/**
	 * Fetches the text at the R.string.reportUrls address. A malformed address leaves finalUrl
	 * null, so openStream throws; that exception is caught in DownloadReportXml.doInBackground.
	 */
	private void downloadReportXml() {
		URL finalUrl = null;
	    try {
	        // Create a URL for the desired page
	         finalUrl = new URL(getResources().getString(R.string.reportUrls));
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    }
	    try {
	        Scanner s = new Scanner(finalUrl.openStream(), "UTF-8");
	        String result;
	        try {
	            // The "\A" delimiter matches only at the start of input, so next() returns the
	            // whole body as one token. An empty body makes next() throw
	            // NoSuchElementException, which this method does not catch.
	            result = s.useDelimiter("\\A").next();
	        } finally {
	            s.close();
	        }
	        // Stored only after a complete read. On IOException nothing is written.
	        Preferences.getInstance(getBaseContext()).setReportUrlXml(result);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
    }
	
	/**
	 * Shows a progress dialog, runs downloadReportXml off the main thread, then builds the screen.
	 */
	private class DownloadReportXml extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog dialog = new ProgressDialog(MainActivity.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args) {
			try {
				// Returns true even when downloadReportXml caught an IOException internally.
				downloadReportXml();
				return true;
			} catch (Exception e) {
				Log.e("tag", "error", e);
				return false;
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			// populateScreen runs whatever the result, using whatever Preferences now returns.
			dialog.dismiss();
			
			populateScreen();
		}
	}


	/**
	 * Fetches the full body at report.getUrl() into mLrpReportString, then opens
	 * LRPCoverageActivity. A failed download shows an error instead.
	 */
	private class DownloadLRPReport extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog dialog = new ProgressDialog(MainActivity.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args) {
			try {
				URL finalUrl = null;
				try {
					// report is the static field set by the tools dialog just before this task
					// started.
					finalUrl = new URL(report.getUrl());
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				try {
					// Any IOException from opening or reading the stream reports failure to
					// onPostExecute.
					Scanner s = new Scanner(finalUrl.openStream(), "UTF-8");
					String result;
					try {
						result = s.useDelimiter("\\A").next();
					} finally {
						s.close();
					}
					mLrpReportString = result;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}

				return true;
			} catch (Exception e) {
				Log.e("tag", "error", e);
				return false;
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			dialog.dismiss();
			// A failed download opens no coverage screen, which would show no or old numbers.
			if (!result) {
				new AlertDialog.Builder(MainActivity.this).setTitle("REPORT NOT AVAILABLE")
						.setMessage("The requested report is not available. Please try again later.")
						.setPositiveButton("OK", null).show();
				return;
			}

			Intent intent = new Intent(context, LRPCoverageActivity.class);
			Bundle bundle = new Bundle();
			// LRPCoverageActivity receives both the Report object and the raw downloaded body.
			bundle.putSerializable("report", report);
			bundle.putString("reportString", mLrpReportString);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
