/*
 * Estimates clean and greasy wool prices for a chosen micron and yield from a downloaded national
 * wool price report. onCreate loads per-row comment texts from two assets and starts an AsyncTask.
 * That task fetches the report on a single-thread executor with a 15-second limit, parses it with
 * Gson and fills mPrices, which maps each micron to a US price. When the task ends, whether or not
 * it succeeded, buildListView fills listArray with headers, a micron/yield stepper row, one price
 * row per percentage and a report link, and the adapter is attached. Stepper taps and the keyboard
 * Done action change selectedMicron or yieldPercent, and each rebuilds every row.
 */
package com.miralor.asimarketnews.tools.woolcalculator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.miralor.asimarketnews.MenuActivity;
import com.miralor.asimarketnews.R;
import com.miralor.asimarketnews.Reports;
import com.miralor.asimarketnews.WebViewUtils;
import com.miralor.asimarketnews.models.NationalWoolReview;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class WoolCalculatorActivity extends MenuActivity {

    private Context mContext;
    /**
     * Starts on an entry of microns, and the stepper moves it along that array; its string form is
     * the key looked up in mPrices.
     */
    private int selectedMicron = 17;
    /**
     * Yield percent applied to the clean price to get the greasy price; the text watcher caps
     * typed values at 100 and turns unparsable text into 0.
     */
    private int yieldPercent = 48;
    /**
     * Index of the price row being built, which also picks that row's fine and course comment.
     */
    private int buttonIndex;
    /**
     * Share of the report price shown by each price row, in row order; entry j pairs with comment
     * j in each comment list.
     */
    private int[] percentages;
    private int[] microns;
    /**
     * Detail texts from the assets, one per price row; an empty entry gives that row's button no
     * listener.
     */
    private ArrayList<String> mFineCommentsArray;
    private ArrayList<String> mCourseCommentsArray;
    private ArrayList<String> mCommentsArray;
    private ListView listView;
    private ArrayList<WoolCalculatorListItem> listArray;
    /**
     * Micron as text mapped to the US price as text; while no report has been parsed it is null,
     * and every price shows 0.00.
     */
    private Map<String, String> mPrices;
    private NationalWoolReview mNationalWoolReview;

    private WoolCalculatorListItemAdapter adapter = null;

    /** The report download, whose progress dialog closes with this screen. */
    private DownloadInitialFiles initialFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wool_calculator);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.web_top_level)));

        mContext = this;
        percentages = new int[]{100, 95, 90, 85, 80, 75, 70, 65, 60};
        microns = new int[] {17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 28, 30, 32};

        listView = (ListView)findViewById(R.id.lv);
        listArray = new ArrayList<WoolCalculatorListItem>();
        // The adapter is built over listArray here but is attached to the ListView only after the
        // download ends.
        adapter = new WoolCalculatorListItemAdapter(mContext, 0, listArray);

        // Comments are read on the main thread before the download starts, so they are ready when
        // buildListView runs on completion.
        readCommentsString();
        downloadReport();
    }

    private void readCommentsString() {
        String line;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            InputStream is = getAssets().open("fine_comments.txt");
            BufferedReader reader;
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            // Lines are joined with no separator, so line breaks in the asset disappear; entries
            // are then split on ":::::".
            while((line = reader.readLine()) != null)
                stringBuilder.append(line);

            reader.close();
        } catch ( IOException e) {
            e.printStackTrace();
        }
        // Created even if the asset failed to open; splitting the empty text then gives a single
        // empty entry.
        mFineCommentsArray = new ArrayList<String>();
        String[] commentsStringArray = stringBuilder.toString().split(":::::");
        for(int i = 0; i < commentsStringArray.length; i ++) {
            // Each '*' gets a blank line before it, e.g. "Note*Strong" becomes "Note", a blank
            // line, then "*Strong".
            mFineCommentsArray.add(commentsStringArray[i].replace("*","\n\n*"));
        }

        stringBuilder = new StringBuilder();
        try {
            InputStream is = getAssets().open("course_comments.txt");
            BufferedReader reader;
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            while((line = reader.readLine()) != null)
                stringBuilder.append(line);

            reader.close();
            // Unlike the fine list, this list is created only when the asset was read, so it stays
            // null after an IOException.
            mCourseCommentsArray = new ArrayList<String>();
            commentsStringArray = stringBuilder.toString().split(":::::");
            for(int i = 0; i < commentsStringArray.length; i ++) {
                mCourseCommentsArray.add(commentsStringArray[i].replace("*","\n\n*"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every row from the current selectedMicron and yieldPercent. It is called after each
     * stepper tap and each Done action.
     */
    private void buildListView() {
        WoolCalculatorListItem item;

        // Rows are cleared through the adapter, then appended to listArray, the list the adapter
        // was built on, in display order.
        adapter.clear();

        item = new WoolCalculatorListItem("Notice", true);
        listArray.add(item);

        String disclaimer = mContext.getResources().getString(R.string.wool_calculator_disclaimer);
        item = new WoolCalculatorListItem(disclaimer);
        listArray.add(item);


        item = new WoolCalculatorListItem("Enter Micron & Yield", true);
        listArray.add(item);

        View.OnClickListener plusButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the next larger value in microns and stops at 32; a value not found in
                // the array is left as it is.
                for(int i = 0; i < microns.length; i ++) {
                    if(selectedMicron == microns[i]) {
                        if(i != microns.length - 1) {
                            selectedMicron = microns[i+1];
                        }
                        break;
                    }
                }

                // Rebuilds all rows so the stepper text and every price reflect the new micron.
                buildListView();
                adapter.notifyDataSetChanged();
            }
        };

        View.OnClickListener minusButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the plus step: moves to the next smaller micron and stops at 17.
                for(int i = 0; i < microns.length; i ++) {
                    if(selectedMicron == microns[i]) {
                        if(i != 0) {
                            selectedMicron = microns[i-1];
                        }
                        break;
                    }
                }

                buildListView();
                adapter.notifyDataSetChanged();
            }
        };

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only records the value; the rows are recomputed on the Done action or a stepper
                // tap. Empty or non-numeric text gives 0, and anything above 100 becomes 100.
                try {
                    yieldPercent = Integer.parseInt(s.toString());
                } catch (Exception e) {
                    yieldPercent = 0;
                }
                if (yieldPercent > 100) {
                    yieldPercent = 100;
                }
            }
        };

        TextView.OnEditorActionListener percentEditTextListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    buildListView();
                    adapter.notifyDataSetChanged();
                }
                // Returning false leaves the Done action unconsumed, so the editor's default
                // handling still runs.
                return false;
            }
        };

        // The stepper row is created anew on every rebuild, showing the current micron and yield
        // as its text.
        item = new WoolCalculatorListItem("Micron", "Yield", plusButtonListener, minusButtonListener,
                percentEditTextListener, textWatcher,
                String.valueOf(selectedMicron), String.valueOf(yieldPercent));
        listArray.add(item);

        item = new WoolCalculatorListItem("Estimated Prices", true);
        listArray.add(item);

        DecimalFormat df = new DecimalFormat("#0.00");
        String clean;
        String greasy;
        // One row per percentage: clean = price × percent / 100, and greasy = clean × yield / 100.
        // With a price of 10.00, 90 % and a yield of 48, that gives $9.00 clean and $4.32 greasy.
        for(int j = 0; j < percentages.length; j++) {
            buttonIndex = j;
            try {
                // Throws when mPrices is null or has no entry for this micron, because parseDouble
                // rejects null; such rows show 0.00 without a dollar sign.
                double usPriceDouble = Double.parseDouble(mPrices.get(String.valueOf(selectedMicron)));
                int cleanPercent = percentages[j];
                clean = "$" + df.format(usPriceDouble * cleanPercent / 100);
                greasy = "$" + df.format(usPriceDouble * cleanPercent / 100 * yieldPercent / 100);
            } catch (Exception e) {
                clean = "0.00";
                greasy = "0.00";
            }
            try {
                String wFineCommentsString = mFineCommentsArray.get(buttonIndex).trim();
                String wCourseCommentsString = mCourseCommentsArray.get(buttonIndex).trim();

                // The row gets a null listener when the comment text is empty.
                View.OnClickListener fineButtonListener = null;
                if(!wFineCommentsString.equals("")) {
                    fineButtonListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("TAG", "fine");
                            Intent intent = new Intent(mContext, WoolCalculatorDetailActivity.class);
                            intent.putExtra("string", wFineCommentsString);
                            startActivity(intent);
                        }};
                }

                View.OnClickListener courseButtonListener = null;
                if(!wCourseCommentsString.equals("")) {
                    courseButtonListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i("TAG", "course");
                            Intent intent = new Intent(mContext, WoolCalculatorDetailActivity.class);
                            intent.putExtra("string", wCourseCommentsString);
                            startActivity(intent);
                        }
                    };
                }

                item = new WoolCalculatorListItem(percentages[j] + " % of Australia Price", "Clean Price", clean,
                        "Greasy Price", greasy, fineButtonListener, courseButtonListener);
                listArray.add(item);
            }
            catch (Exception e) {
                // Builds the row with 0.00 prices and sets both listeners whatever the text,
                // reading the same comment entries again.
                String wFineCommentsString = mFineCommentsArray.get(buttonIndex).trim();
                String wCourseCommentsString = mCourseCommentsArray.get(buttonIndex).trim();

                View.OnClickListener fineButtonListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("TAG", "fine");
                        Intent intent = new Intent(mContext, WoolCalculatorDetailActivity.class);
                        intent.putExtra("string", wFineCommentsString);
                        startActivity(intent);
                    }};

                View.OnClickListener courseButtonListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("TAG", "course");
                        Intent intent = new Intent(mContext, WoolCalculatorDetailActivity.class);
                        intent.putExtra("string", wCourseCommentsString);
                        startActivity(intent);
                    }
                };
                item = new WoolCalculatorListItem(percentages[j] + " % of Australia Price", "Clean Price", "0.00",
                        "Greasy Price", "0.00", fineButtonListener, courseButtonListener);
                listArray.add(item);
            }
        }

        // The last row; its label text is what the click handler in setAdapter matches to open the
        // report PDF.
        item = new WoolCalculatorListItem("View USDA Wool Report",0);
        listArray.add(item);
    }

    private void setAdapter() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes listArray directly, so the adapter's rows must be listArray
                // in the same order.
                WoolCalculatorListItem item = listArray.get(i);
                if(item.usdaLabel != null) {
                    if(item.usdaLabel.equals("View USDA Wool Report")) {
                        // Only the row whose usdaLabel equals this exact text opens the report;
                        // header, stepper and price rows leave usdaLabel null.
                        WebViewUtils.openPDFUrlInGoogleViewer(mContext, "https://www.ams.usda.gov/mnreports/ams_2911.pdf");
                    }
                }
            }
        });
    }

    /**
     * Replaces the price map and skips Merino clippings. A later entry for the same micron
     * overwrites an earlier one. Keys must match String.valueOf(selectedMicron) for the lookups in
     * buildListView to succeed.
     */
    private void parseReport(NationalWoolReview nationalWoolReview) {
        // Runs inside doInBackground, off the main thread; buildListView first reads the new map
        // in onPostExecute.
        mPrices = new HashMap<>();
        for(NationalWoolReview.Micron micron : nationalWoolReview.micronPrices) {
            if(!micron.isMerinoClippings()) {
                mPrices.put(String.valueOf(micron.getMicron()), String.valueOf(micron.getUsPrice()));
            }
        }
        System.out.println("TEST");
    }

    private void downloadReport() {
        // Requests report "gl_ls850" through the shared Reports instance with the base context;
        // the result is not used here.
        Reports.getInstance(getBaseContext()).getReport("gl_ls850");
        initialFiles = new DownloadInitialFiles();
        // The report URL comes from R.string.wool_review_url and is passed down as args[0] to
        // Task.
        initialFiles.execute(getString(R.string.wool_review_url));
    }

    @Override
    protected void onDestroy() {
        // A download still running would dismiss its dialog after this screen is gone.
        initialFiles.dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Does the same fetch as the package-level Task: call() reads the whole body at args[0] as one
     * UTF-8 string; the context argument is not stored.
     */
    class Task implements Callable<String> {
        String[] args;
        Context context;
        boolean taskCancelled = false;

        public Task (String[] args, Context context) {
            this.args = args;
        }

        public String call() throws Exception {
            String result=null;

            URL url = new URL(args[0]);
            Scanner s = new Scanner(url.openStream(),"UTF-8");
            try {
                result = s.useDelimiter("\\A").next();
            } finally {
                s.close();
            }

            return result;
        }

        protected boolean getTaskCancelled() {
            return taskCancelled;
        }
    }

    /**
     * Shows a progress dialog while the report downloads and parses it on the background thread.
     * It then builds and attaches the list on the main thread whatever the outcome.
     */
    private class DownloadInitialFiles extends AsyncTask<String, Void, String> {
        /**
         * Created with the activity as its context; onDestroy also dismisses it.
         */
        private ProgressDialog dialog = new ProgressDialog(WoolCalculatorActivity.this);

        protected void onPreExecute() {
            dialog.setMessage("Loading recent price data...");
            dialog.show();
        }

        protected String doInBackground(String... args) {
            String result = "";

            try {
                if (args.length > 0) {
                    Task task = new Task(args, WoolCalculatorActivity.this);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future<String> futureResult = executor.submit(task);

                    // Waits at most 15 seconds. A timeout or a failed fetch goes to the catch
                    // below. The executor is shut down either way, which also stops a fetch that
                    // timed out.
                    try {
                        result = futureResult.get(15, TimeUnit.SECONDS);
                    } finally {
                        executor.shutdownNow();
                    }
                }

                Type nationalWoolReviewType = new TypeToken<NationalWoolReview>(){}.getType();
                // The date pattern applies to Date fields in the report JSON; the prices
                // themselves are read from micronPrices by parseReport.
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create();
                NationalWoolReview response = gson.fromJson(result, nationalWoolReviewType);
                parseReport(response);

            } catch (Exception e) {
                // Timeouts, network errors and JSON or report errors all end here; if parseReport
                // never ran, mPrices keeps its old value, which is null on first load, and every
                // price shows 0.00.
                Log.e("tag", "error", e);
                return "";
            }
            return result;
        }

        protected void onPostExecute(String result) {
            //at the end, build the listview
            buildListView();
            // The adapter is attached only here, so the list stays empty until the download
            // finishes or fails.
            setAdapter();
            dialog.dismiss();
        }
    }
}
