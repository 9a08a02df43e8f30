/*
 * Shows a list of report names passed in through the launching intent and, when one is tapped,
 * downloads that report in the background and opens the screen that displays it. A tap builds a
 * Report from the matching file name, stores it in the static report field, and routes by its type
 * to the national, auction or hay download method; one national report opens as a PDF link
 * instead. Each download method shows a cancelable progress dialog and runs a Task on a
 * single-thread executor with a timeout. It stores the text and file name in the Holder singleton,
 * parses it, and hands off to the UI thread to show an error or start a display activity. The
 * static report, fileName and backPressed fields are shared by the click handler and these
 * threads, and each thread compares its captured report with the current one before showing
 * anything.
 */
package com.miralor.asimarketnews;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.miralor.asimarketnews.hay.HayDisplayActivity;
import com.miralor.asimarketnews.hay.HayParse;
import com.miralor.asimarketnews.markets.Sv_ls551DisplayActivity;
import com.miralor.asimarketnews.markets.sv_ls551Parse;
import com.miralor.asimarketnews.models.MarketReport;
import com.miralor.asimarketnews.models.NationalWoolReview;
import com.miralor.asimarketnews.national.ColdStorageDisplayActivity;
import com.miralor.asimarketnews.national.ColdStorageParse;
import com.miralor.asimarketnews.national.LM_LX500Master;
import com.miralor.asimarketnews.national.LM_XL555;
import com.miralor.asimarketnews.national.SheepInventoryDisplayActivity;
import com.miralor.asimarketnews.national.SheepInventoryParse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ReportsListView extends MenuActivity {

	/**
	 * The report chosen by the most recent tap. Download threads read its url and id and put it in
	 * the display bundle, and they compare it with their own captured copy to tell whether a newer
	 * tap has replaced them.
	 */
	public static Report report;
	/**
	 * Read only when opening ColdStorageDisplayActivity, where it is passed as the textFileUrl
	 * extra.
	 */
	public static String coldStorageTextUrl;
	/**
	 * Read only when opening SheepInventoryDisplayActivity, where it is passed as the textFileUrl
	 * extra.
	 */
	public static String sheepInventoryTextUrl;
	/**
	 * Filled from JSON on the auction download thread and read later by the UI-thread runnable
	 * that starts TabNavigation.
	 */
	private MarketReport mMarketReport;
	/**
	 * The dialog of the latest download; each get*Report call replaces it, and the runnables
	 * dismiss whichever dialog is current when they run.
	 */
	private ProgressDialog progress;
	/**
	 * Set by the progress dialog's cancel listener. The download threads check it before opening a
	 * display and reset it to false when they finish. A download that a later tap has replaced
	 * opens nothing, shows no error and leaves the flag to the newer one.
	 */
	protected static boolean backPressed;
	/**
	 * Id of the tapped report, set before the download starts. The national thread picks its
	 * timeout and parser from it, and every download stores it in Holder.
	 */
	protected static String fileName;
	/**
	 * Set to this activity in onCreate and used for Holder and the parser singletons inside the
	 * UI-thread runnables.
	 */
	protected static Context context;
	/**
	 * Shown by the auction and hay error dialogs.
	 */
	private final String REPORT_ERROR_MESSAGE = "The requested report is not available. Please try again later.";
	private final String REPORT_ERROR_TITLE = "REPORT NOT AVAILABLE";
	/**
	 * Raw text of the last national download, also passed as reportString to LRPCoverageActivity.
	 */
	private String mReportString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reports_list_view);
		context = this;
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.web_top_level)));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Bundle bundle = getIntent().getExtras();
		// "array" holds the labels shown and "fileArray" the matching file names. Both are read by
		// list position, so they must have the same length and order.
		final ArrayList<String> list = bundle.getStringArrayList("array");
		final ArrayList<String> fileNames = bundle
				.getStringArrayList("fileArray");
		ArrayList<ReportListItem> itemArray = new ArrayList<ReportListItem>();
		for (int i = 0; i < list.size(); i++)
			itemArray.add(new ReportListItem(list.get(i)));
		ReportListItemAdapter adapter = new ReportListItemAdapter(this,
				R.layout.report_list_view_item, itemArray);
		ListView lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Connectivity is checked on each tap; without a connected WIFI or MOBILE network
				// nothing is downloaded.
				if (!haveNetworkConnection())
					showNoInternetDialog();
				else {
					// The Report is built from the file name, not the label; its type and name
					// then choose the route.
					report = new Report(fileNames.get(position),
							ReportsListView.this);
					fileName = report.id;
					// Clears a cancel left over from an earlier download so it cannot suppress
					// this one.
					backPressed = false;
					// Report types other than these three fall through and do nothing.
					if (report.type.equals("NationalReport")) {
						 if (report.name.equals("Actual Slaughter Under Federal Inspection")) {
							 // This report is opened as a PDF link
							 WebViewUtils.openPDFUrlInGoogleViewer(getBaseContext(),
							 	"https://www.ams.usda.gov/mnreports/ams_3658.pdf");
						} else if (report.name.equals("National Wool Review")) {
							 // The title goes into Holder before the download so the display
							 // screen can read it.
							 Holder.getInstance(ReportsListView.this).setReportTitle(report.name);
							 getNationalReport(report.name, position);
						 } else {
							Holder.getInstance(ReportsListView.this).setReportTitle(report.name);
							getNationalReport(report.name, position);
						} 
					} else if (report.type.equals("AuctionReport")) {
						Holder.getInstance(ReportsListView.this).setReportTitle(report.name);
						getAuctionReport(report.name, position);
					} else if (report.type.equals("HayReport")) {
						Holder.getInstance(ReportsListView.this).setReportTitle(report.name);
						getHayReport(report.name, position);
					}
				}
			}
		});
	}

	/**
	 * Downloads a national report, parses it with the parser its id selects, and opens that id's
	 * display screen. Only timeout, interrupt and execution failures of the download set the error
	 * flag.
	 */
	protected void getNationalReport(String str, int position) {
		// The report of this download; a later tap replaces the static one.
		final Report thisReport = report;
		progress = ProgressDialog.show(this, "Downloading Report...",
				"Please Wait", true);

		progress.setCancelable(true);
		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				backPressed = true;
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Check if the ID is either GL_LS850 or LM_XL501 or cold_storage or
				// sheep_inventory.
				// If it is, we need to wait a bit longer.
				boolean isLM_XL501 = fileName.equals("lm_xl501");
				boolean isGL_LS850 = fileName.equals("gl_ls850");
				boolean isColdStorage = fileName.equals("cold_storage");
				boolean isSheepInventory = fileName.equals("sheep_inventory");
				if (isGL_LS850) {
					// The wool review is downloaded from a separate web service
					report.url = getString(R.string.wool_review_url);
				}
				Task task = new Task(report.url, ReportsListView.this);
				boolean error = false;
				final ExecutorService executor = Executors.newSingleThreadExecutor();
				Future<String> future = executor.submit(task);
				try {
					// For example, cold_storage may take up to 30 s while lm_xl500 gets 15 s. When
					// the wait expires, future.get throws TimeoutException and the error path
					// runs.
					if (isGL_LS850 || isLM_XL501 || isColdStorage || isSheepInventory) {
						// giving this task 30 seconds to finish
						mReportString = future.get(30, TimeUnit.SECONDS);
					} else
						// giving this task 15 seconds to finish
						mReportString = future.get(15, TimeUnit.SECONDS);
					// A null body is treated like a timeout so the user sees the error dialog.
					if (mReportString == null) {
						throw new TimeoutException();
					} else {
						// Store the downloaded report and its file name
						Holder.getInstance(ReportsListView.this).setMarketString(mReportString);
						Holder.getInstance(ReportsListView.this).setFileName(fileName);
						if (fileName.equals("cold_storage")) {
							ColdStorageParse.getInstance(ReportsListView.this).parseFile();
						} else if (fileName.equals("sheep_inventory")) {
							SheepInventoryParse.getInstance(ReportsListView.this).parseFile();
						} else {
							// Parse all other national reports as text
							ParseTextFile parse = new ParseTextFile(
									ReportsListView.this);
							parse.buildWholeArray();
						}
					}
					// Try to cancel the task
					if (task.getTaskCancelled()) {
						// Ends the worker here when the Task reports it was cancelled, instead of
						// waiting for the shutdown below.
						executor.shutdownNow();
						future.cancel(true);
					}
				} catch (TimeoutException e) {
					error = true;
				} catch (InterruptedException e) {
					error = true;
				} catch (ExecutionException e) {
					error = true;
				}
				// Runs on every path so the worker thread does not linger; after a timeout it also
				// interrupts the still-running Task.
				executor.shutdownNow();
				// The error dialog appears only if no later tap replaced the report. A download
				// the user cancelled still shows it.
				if (error && thisReport == report) {
					ReportsListView.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertDialog.Builder alert = new AlertDialog.Builder(
									ReportsListView.this);
							alert.setMessage("There was an error downloading the report.  Please try again later!");
							alert.setCancelable(false);
							alert.setTitle("ERROR!!!");
							alert.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									});
							alert.show();
							progress.dismiss();
						}
					});
				} else {
					// A display opens only if the user did not cancel the dialog and this is still
					// the current report.
					if (!backPressed && thisReport == report) {
						ReportsListView.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
								    Bundle bundle = new Bundle();
                                    // Every case passes the Report under "report"; some cases add
                                    // their parsed object or a url.
                                    bundle.putSerializable("report", report);
									// Each id has its own parse and screen. An id not listed here
									// starts no activity.
									switch (report.id) {
									case "lm_xl500":
										// The TypeToken hands Gson the full target type. The date
										// format matches timestamps with a literal T between date
										// and time and no zone.
										Type type = new TypeToken<LM_LX500Master>() {
										}.getType();
										Gson gson = new GsonBuilder()
												.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
												.create();
										LM_LX500Master masterReport = gson
												.fromJson(
														Holder.getInstance(
																context).getMarketString(),
														type);
										Intent intent = new Intent(
												ReportsListView.this,
												Display_lm_lx500.class);

										bundle.putSerializable("masterReport",
												masterReport);
										intent.putExtras(bundle);
										startActivity(intent);
										progress.dismiss();
										break;
									case "sj_ls711":
										// This parse runs on the UI thread, after the generic text
										// parse already done on the download thread.
										Parse_sj_ls711.getInstance(context)
												.parseFile();
										intent = new Intent(
												ReportsListView.this,
												Display_sj_ls711.class);

										intent.putExtras(bundle);
										startActivity(intent);
										progress.dismiss();
										break;
									case "sv_ls551":
										sv_ls551Parse.getInstance(context)
												.buildBowlingGreenArray();
										intent = new Intent(
												ReportsListView.this,
												Sv_ls551DisplayActivity.class);

										intent.putExtras(bundle);
										startActivity(intent);
										progress.dismiss();
										break;
									// This screen receives the raw downloaded text rather than a
									// parsed object.
									case "lrp_coverage":
									    intent = new Intent(
												context,
												LRPCoverageActivity.class);
									    bundle.putString("reportString", mReportString);
									    intent.putExtras(bundle);
										startActivity(intent);
										progress.dismiss();
										break;
									case "lm_lm352":
										Parse_lm_lm352.getInstance(context).parseFile();
										intent = new Intent(ReportsListView.this, Display_lm_lm352.class);
										intent.putExtras(bundle);
										startActivity(intent);
										progress.dismiss();
										break;
									case "lm_lm351":
										Parse_lm_lm351.getInstance(context).parseFile();
										intent = new Intent(ReportsListView.this, Display_lm_lm351.class);

										intent.putExtras(bundle);
										startActivity(intent);
										progress.dismiss();
										break;
									case "lm_xl501":
										type = new TypeToken<LM_XL555>() {
										}.getType();
										gson = new GsonBuilder()
												.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
												.create();
										LM_XL555 lambCarcassReport = gson
												.fromJson(
														Holder.getInstance(
																context).getMarketString(),
														type);
										intent = new Intent(ReportsListView.this,
												NationalLambCarcassActivity.class);

										bundle.putSerializable("masterReport",
												lambCarcassReport);
										intent.putExtras(bundle);
										startActivity(intent);
										progress.dismiss();
										break;
									case "gl_ls850": {
										type = new TypeToken<NationalWoolReview>() {
										}.getType();
										gson = new GsonBuilder()
												.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
												.create();
										NationalWoolReview woolReviewReport = gson
												.fromJson(
														Holder.getInstance(
																context).getMarketString(),
														type);
										
										bundle.putSerializable("nationalWoolReview", woolReviewReport);
										
										intent = new Intent(
												ReportsListView.this,
												NationalWoolReviewActivity.class);
										intent.putExtras(bundle);
										startActivity(intent);
										progress.dismiss();
										break;
									}
									// The cold storage data was parsed on the download thread; the
									// screen itself receives only the text file url.
									case "cold_storage":
										intent = new Intent(
												ReportsListView.this,
												ColdStorageDisplayActivity.class);
										bundle.putString("textFileUrl", coldStorageTextUrl);
										intent.putExtras(bundle);
										startActivity(intent);
										progress.dismiss();
										break;
									case "sheep_inventory":
										intent = new Intent(
												ReportsListView.this,
												SheepInventoryDisplayActivity.class);
										bundle.putString("textFileUrl", sheepInventoryTextUrl);
										intent.putExtras(bundle);
										startActivity(intent);
										progress.dismiss();
										break;
									}
								} catch (Exception e) {
									progress.dismiss();
									showNotReadyDialog();
								}
							}
						});
					}
				}
				// Resets the flag only if this download is still current, so the flag of a newer
				// download is left alone.
				if (thisReport == report)
					backPressed = false;
			}
		}).start();
	}

	/**
	 * Downloads an auction report as JSON, converts it to a MarketReport, and opens TabNavigation
	 * with it. It waits 15 s and catches every Exception, so a conversion or parse failure also
	 * takes the error path.
	 */
	protected void getAuctionReport(String str, int position) {
		// The report of this download; a later tap replaces the static one.
		final Report thisReport = report;
		progress = ProgressDialog.show(this, "Downloading Report...",
				"Please Wait", true);
		progress.setCancelable(true);
		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				backPressed = true;
			}
		});

		new Thread(new Runnable() {
			@Override
			public void run() {
				Task task = new Task(report.url, ReportsListView.this);
				boolean error = false;
				final ExecutorService executor = Executors
						.newSingleThreadExecutor();
				Future<String> future = executor.submit(task);
				try {
					System.out.println("Started..");
					final String marketString = future.get(15,
							TimeUnit.SECONDS);
					if (marketString == null)
						throw new TimeoutException();
					else {
						Holder.getInstance(ReportsListView.this).setMarketString(marketString);
						System.out.println("Finished!");
						Holder.getInstance(ReportsListView.this).setFileName(fileName);
						// The conversion and the ParseTextFile build both run off the UI thread,
						// before the handoff.
						mMarketReport = Utilities
								.getMarketReportFromJson(marketString);
						ParseTextFile parse = new ParseTextFile(
								ReportsListView.this);
						parse.buildReportFromMarketReportObject(mMarketReport);
						// A report with neither feeder nor slaughter data counts as not available,
						// so the error dialog is shown instead of empty tabs.
						if (!mMarketReport.hasFeeders() && !mMarketReport.hasSlaughters())
							error = true;
					}
					// Try to cancel the task
					if (task.getTaskCancelled()) {
						executor.shutdownNow();
						future.cancel(true);
					}
				} catch (Exception e) {
					progress.dismiss();
					error = true;
				}
				executor.shutdownNow();
				// Unlike the other two methods, here the progress dialog is dismissed when the
				// user presses OK, not when the alert appears.
				if (error && thisReport == report) {
					ReportsListView.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertDialog.Builder alert = new AlertDialog.Builder(
									ReportsListView.this);
							alert.setMessage(REPORT_ERROR_MESSAGE);
							alert.setCancelable(false);
							alert.setTitle(REPORT_ERROR_TITLE);
							alert.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {
											progress.dismiss();
										}
									});
							alert.show();
						}
					});
				}

				else {
					if (!backPressed && thisReport == report) {
						ReportsListView.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									Intent intent = new Intent(
											ReportsListView.this,
											TabNavigation.class);
									Bundle bundle = new Bundle();
									// The MarketReport travels to TabNavigation as a Serializable
									// extra.
									bundle.putSerializable("marketReport",
											mMarketReport);
									intent.putExtras(bundle);
									startActivity(intent);
									progress.dismiss();
								} catch (Exception e) {
									System.out.println(e);
									progress.dismiss();
								}
							}
						});

					}
				}
				// Same rule as the national download: only the current download resets the flag.
				if (thisReport == report)
					backPressed = false;
			}
		}).start();
	}

	/**
	 * Downloads a hay report as text and runs the generic text parse on the download thread. It
	 * then runs HayParse on the UI thread and opens HayDisplayActivity. Only timeout, interrupt
	 * and execution failures set the error flag.
	 */
	protected void getHayReport(String str, int position) {
		// The report of this download; a later tap replaces the static one.
		final Report thisReport = report;
		progress = ProgressDialog.show(this, "Downloading Report...",
				"Please Wait", true);

		progress.setCancelable(true);
		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				backPressed = true;
			}
		});

		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean error = false;
				Task task = new Task(report.url, ReportsListView.this);
				final ExecutorService executor = Executors
						.newSingleThreadExecutor();
				Future<String> future = executor.submit(task);
				try {
					System.out.println("Started..");
					final String marketString = future.get(15,
							TimeUnit.SECONDS);
					if (marketString == null)
						throw new TimeoutException();
					else {
						Holder.getInstance(ReportsListView.this).setMarketString(marketString);
						Holder.getInstance(ReportsListView.this).setFileName(fileName);
						// The text and file name are already in Holder at this point, which this
						// parse depends on.
						ParseTextFile parse = new ParseTextFile(ReportsListView.this);
						parse.buildWholeArray();
					}
					// Try to cancel the task
					if (task.getTaskCancelled()) {
						executor.shutdownNow();
						future.cancel(true);
					}
				} catch (TimeoutException e) {
					System.out.println("Terminated!");
					error = true;
				} catch (InterruptedException e) {
					System.out.println("Terminated Interrupted Exception");
					e.printStackTrace();
					error = true;
				} catch (ExecutionException e) {
					e.printStackTrace();
					System.out.println("Terminated Execution Exception");
					error = true;
				}
				executor.shutdownNow();

				if (error && thisReport == report) {
					ReportsListView.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertDialog.Builder alert = new AlertDialog.Builder(
									ReportsListView.this);
							alert.setMessage(REPORT_ERROR_MESSAGE);
							alert.setCancelable(false);
							alert.setTitle(REPORT_ERROR_TITLE);
							alert.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									});
							alert.show();
							progress.dismiss();
						}
					});
				}

				else {
					if (!backPressed && thisReport == report) {
						ReportsListView.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									// Runs second, on the UI thread, after the generic parse has
									// finished on the download thread.
									HayParse parser = HayParse.getInstance(getApplicationContext());
									parser.buildWholeArray();
									progress.dismiss();
									Intent intent = new Intent(ReportsListView.this.getApplicationContext(), HayDisplayActivity.class);
									startActivity(intent);
								} catch (Exception e) {
									progress.dismiss();
									showNotReadyDialog();
								}
							}
						});

					}
				}
				// Resets the flag only when no newer download has replaced this one.
				if (thisReport == report)
					backPressed = false;
			}
		}).start();
		
	}

	/**
	 * Posts itself to the UI thread, so any thread may call it. It dismisses the progress dialog
	 * only if one exists, since the field stays null until the first download.
	 */
	protected void showNotReadyDialog() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(ReportsListView.this);
				alert.setMessage("The requested report is not available. Please try again later.");
				alert.setCancelable(false);
				alert.setTitle("REPORT NOT AVAILABLE");
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				alert.show();
				if (progress != null)
					progress.dismiss();
			}
		});
	}

	/**
	 * Builds an AlertDialog directly, so it must be called on the UI thread; the click handler
	 * does so.
	 */
	protected void showNoInternetDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("Mobile network or WI-FI service is not available.  Please check your connection or try again later.");
		alert.setCancelable(false);
		alert.setTitle("Error!");
		alert.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
		alert.show();
	}

	/**
	 * Returns true when any network whose type name is WIFI or MOBILE (ignoring case) is
	 * connected. Other network types do not count, and an empty array gives false.
	 */
	protected boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}
}
