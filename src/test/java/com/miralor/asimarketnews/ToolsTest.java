/*
 * Robolectric tests of four tools opened from the home screen's tools dialog: the breakeven
 * calculator, the wool price calculator, the gestation calculator and the LRP coverage tool. Tools
 * that load market data are run until the data shows, then their inputs are set and the derived
 * figures compared with hand-worked values. Other tests check that closing a calculator
 * mid-download dismisses its download dialog, that the LRP page rebuilds without doubling its
 * rows, and that a failed LRP download starts no screen.
 */
package com.miralor.asimarketnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.miralor.asimarketnews.tools.BreakevenCalculatorActivity;
import com.miralor.asimarketnews.tools.GestationCalculatorActivity;
import com.miralor.asimarketnews.tools.woolcalculator.WoolCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends ReportServerCase {
    /**
     * The twenty result fields, in the order of the expected arrays below. Positions 3 to 7 and
     * the last three stay empty until inputs are typed.
     */
    private static final int[] BREAKEVEN_OUTPUTS = {R.id.averageCarcassWeight, R.id.averageDressedPrice,
            R.id.averageDressingPercent, R.id.pricePerHead, R.id.profitPerHead, R.id.freightCostPerHead,
            R.id.totalFeedCostPerHead, R.id.totalCostToFeedPerHead, R.id.averageLiveWeight, R.id.averageLivePrice,
            R.id.averagePricePerHead, R.id.lowLiveWeight, R.id.highLiveWeight, R.id.lowLivePrice, R.id.highLivePrice,
            R.id.averageLivePriceNegotiated, R.id.averagePricePerHeadNegotiated, R.id.profitLossIfSoldAsFeederLambs,
            R.id.profitLossIfRetainedOwnershipThroughFormulaCarcass, R.id.profitLossIfRetainedOwnershipThroughNegotiatedCash};

    @Test
    public void breakEvenLoadsTheMarketComputesEachInputAndClears() throws Exception {
        // Only create runs here, so the text watcher is attached before start and resume begin
        // loading the market values.
        ActivityController<BreakevenCalculatorActivity> controller = Robolectric.buildActivity(
                BreakevenCalculatorActivity.class, AppTestSupport.openTool(0)).create();
        final View root = controller.get().findViewById(android.R.id.content);
        // Which threads write the market values: only the main thread may touch the views.
        final List<Thread> writers = new CopyOnWriteArrayList<Thread>();
        ((TextView) root.findViewById(R.id.averageCarcassWeight)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Records the thread behind every change to the carcass weight field.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                writers.add(Thread.currentThread());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The rest of the lifecycle runs only after the watcher is in place.
        controller.start().postCreate(null).resume().visible();
        AppTestSupport.waitUntil(() -> !AppTestSupport.text(root, R.id.averageCarcassWeight).isEmpty());
        // Every write came from the test's own thread, which Robolectric uses as the main thread.
        assertEquals(Collections.singleton(Thread.currentThread()), new HashSet<Thread>(writers));
        // These are the market values alone. $239.94 equals 133.8 × 179.33 / 100, and $224.00
        // equals 140 × 160.00 / 100, where 140 lies midway between 130 and 150.
        String[] market = {"68.50", "$350.25", "51.20", "", "", "", "", "", "133.8", "$179.33", "$239.94", "130", "150",
                "$155.00", "$165.00", "$160.00", "$224.00", "", "", ""};
        assertEquals(Arrays.asList(market), AppTestSupport.textsOf(root, BREAKEVEN_OUTPUTS));

        int[] inputs = {R.id.pricePerLb, R.id.estimatedWeight, R.id.productionCost, R.id.freightPerMile,
                R.id.netLoadWeight, R.id.milesToFeedlot, R.id.feedlotCostOfGain, R.id.estimatedFinishedWeight};
        String[] values = {"2.50", "80", "150", "3.00", "40,000", "500", "0.90", "130"};
        // Each setText recomputes the results. Losses show in parentheses: 239.94 − 248.00 = −8.06
        // and 224.00 − 248.00 = −24.00, while the feeder lamb profit is 200 − 150 = 50.
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) root.findViewById(inputs[i])).setText(values[i]);
        }
        // 2.50 x 80 = 200 a head; 50 profit; 500 head a load at 3.00 x 500 miles = 3 a head; 0.90 x 50 lbs
        // gained = 45; 248 in all, against 239.94 (formula) and 224.00 (negotiated) a head.
        assertEquals(Arrays.asList("68.50", "$350.25", "51.20", "$200.00", "$50.00", "$3.00", "$45.00", "$248.00",
                "133.8", "$179.33", "$239.94", "130", "150", "$155.00", "$165.00", "$160.00", "$224.00", "$50.00",
                "($8.06)", "($24.00)"), AppTestSupport.textsOf(root, BREAKEVEN_OUTPUTS));

        // Finishing below the feeder weight costs 0.90 x 10 lbs = 9 less: 200 + 3 - 9 = 194.
        EditText finished = (EditText) root.findViewById(R.id.estimatedFinishedWeight);
        finished.setText("70");
        assertEquals(Arrays.asList("($9.00)", "$194.00"), AppTestSupport.textsOf(root, R.id.totalFeedCostPerHead,
                R.id.totalCostToFeedPerHead));
        // Without a finished weight there is no feed cost, and the total leaves it out.
        finished.setText("");
        // $203.00 is the 200 head price plus 3 freight, with no feed cost.
        assertEquals(Arrays.asList("", "$203.00"), AppTestSupport.textsOf(root, R.id.totalFeedCostPerHead,
                R.id.totalCostToFeedPerHead));

        // Clearing empties every input and its derived figures, but the market values stay.
        root.findViewById(R.id.clearFormButton).performClick();
        for (int input : inputs) {
            assertEquals("", AppTestSupport.text(root, input));
        }
        assertEquals(Arrays.asList(market), AppTestSupport.textsOf(root, BREAKEVEN_OUTPUTS));
    }

    /**
     * The rows arrive after a download, so this polls until the adapter holds more than five of
     * them.
     */
    private static ListView woolList(WoolCalculatorActivity screen) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.lv);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
        return list;
    }

    @Test
    public void woolPricesFollowMicronAndYieldAndRowsOpenTheirNotes() throws Exception {
        WoolCalculatorActivity screen = Robolectric.buildActivity(WoolCalculatorActivity.class,
                AppTestSupport.openTool(1)).setup().get();
        ListView list = woolList(screen);
        java.util.List<String> rows = AppTestSupport.rows(list);
        // The 15 rows include the micron and yield row at 3, percent rows from 5 to 13 and a link
        // row at 14.
        assertEquals(15, rows.size());
        assertEquals("Micron|Yield|17|48", rows.get(3));
        // The greasy price is the clean price times the yield: 12.34 × 0.48 ≈ 5.92. At 60% the
        // clean price is 12.34 × 0.60 ≈ 7.40, and 7.40 × 0.48 ≈ 3.55.
        assertEquals("100 % of Australia Price|Clean Price|$12.34|Greasy Price|$5.92|Fine|Coarse", rows.get(5));
        assertEquals("60 % of Australia Price|Clean Price|$7.40|Greasy Price|$3.55|Fine|Coarse", rows.get(13));

        // Micron 20 is priced at 10.00: its rows show "$10.00" as a price.
        for (int step = 0; step < 4; step++) {
            // Four steps up and one down take the micron from 17 to 20. Each click goes to a
            // freshly made view for position 3.
            list.getAdapter().getView(3, null, list).findViewById(R.id.plusButton).performClick();
        }
        list.getAdapter().getView(3, null, list).findViewById(R.id.minusButton).performClick();
        EditText yield = (EditText) list.getAdapter().getView(3, null, list).findViewById(R.id.percentEditText);
        yield.setText("60");
        // The typed yield takes effect on the Done action, not on setText alone.
        yield.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        rows = AppTestSupport.rows(list);
        assertEquals("Micron|Yield|20|60", rows.get(3));
        // At micron 20 and yield 60: 10.00 × 0.60 = 6.00, and at 95%, 9.50 × 0.60 = 5.70.
        assertEquals("100 % of Australia Price|Clean Price|$10.00|Greasy Price|$6.00|Fine|Coarse", rows.get(5));
        assertEquals("95 % of Australia Price|Clean Price|$9.50|Greasy Price|$5.70|Fine|Coarse", rows.get(6));

        // The coarse button of the 100% row starts a detail activity carrying that row's notes.
        list.getAdapter().getView(5, null, list).findViewById(R.id.courseButton).performClick();
        Intent detail = AppTestSupport.nextStartedActivity();
        TextView notes = (TextView) Robolectric.buildActivity(
                com.miralor.asimarketnews.tools.woolcalculator.WoolCalculatorDetailActivity.class, detail)
                .setup().get().findViewById(R.id.textView);
        assertEquals(true, notes.getText().toString().startsWith("100% - Coarse wool, 23 micron and broader:\n\n* Well grown"));

        // The last row, 14, opens the published price table in a viewer.
        AppTestSupport.tap(list, 14);
        assertEquals(AppTestSupport.viewerOf("https://www.ams.usda.gov/mnreports/ams_2911.pdf"),
                AppTestSupport.nextStartedActivity().getDataString());
    }

    @Test
    public void calculatorsCloseTheirDownloadDialogWhenClosedDuringTheDownload() throws Exception {
        for (Class<? extends Activity> calculator : Arrays.asList(BreakevenCalculatorActivity.class,
                WoolCalculatorActivity.class)) {
            // Only create runs, and the download dialog is already showing by then.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(calculator).create();
            Dialog download = ShadowDialog.getLatestDialog();
            assertTrue(download.isShowing());
            // Destroying the screen while the download runs must dismiss its dialog.
            controller.destroy();
            assertFalse(download.isShowing());
            // The download ends after the screen is gone, and nothing fails.
            Thread.sleep(1000);
            // Idling runs whatever the finished download posted, after the screen is gone.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void gestationShowsDueAndReturnDatesForEachPickedDate() throws Exception {
        GestationCalculatorActivity screen = Robolectric.buildActivity(GestationCalculatorActivity.class,
                AppTestSupport.openTool(2)).setup().get();
        View root = screen.findViewById(android.R.id.content);
        android.widget.DatePicker picker = (android.widget.DatePicker) root.findViewById(R.id.datePicker1);
        // Months are zero-based, so this is January 15, 2024. The due date is 148 days later
        // across the February 29 leap day, and the return date is 17 days later.
        picker.updateDate(2024, 0, 15);
        assertEquals("June 11, 2024", AppTestSupport.text(root, R.id.calvingDate));
        assertEquals("February 1, 2024", AppTestSupport.text(root, R.id.returnDate));
        // November 20, 2023 gives the same spans: 148 days to April 16 and 17 days to December 7.
        picker.updateDate(2023, 10, 20);
        assertEquals("April 16, 2024", AppTestSupport.text(root, R.id.calvingDate));
        assertEquals("December 7, 2023", AppTestSupport.text(root, R.id.returnDate));
    }

    @Test
    public void lrpCoverageToolDownloadsTheCoverageAndShowsItsRows() throws Exception {
        LRPCoverageActivity screen = Robolectric.buildActivity(LRPCoverageActivity.class, AppTestSupport.openTool(3))
                .setup().get();
        AppTestSupport.waitUntil(() -> true);
        assertEquals(Arrays.asList("REPORT", "NOTES"), AppTestSupport.tabs(screen));
        java.util.List<String> rows = AppTestSupport.rows((ListView) AppTestSupport.page(screen, 0)
                .findViewById(R.id.listView));
        // Three length headers and four coverage rows, as in the national list.
        assertEquals(7, rows.size());
        assertEquals("Endorsement Length - 26", rows.get(5));
        assertEquals("26|2024|158.50|150.00|0.9464|0.032|4.80|08/30/2024", rows.get(6));

        // The page's view made again, as when the pager brings it back, shows each row once.
        Fragment report = ((ViewPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
        // Detaching and attaching the page fragment destroys and recreates its view, as a pager
        // does.
        screen.getSupportFragmentManager().beginTransaction().detach(report).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(report).commitNow();
        // The same rows after the rebuild show that the view does not append the rows a second
        // time.
        assertEquals(rows, AppTestSupport.rows((ListView) report.getView().findViewById(R.id.listView)));
    }

    @Test
    public void lrpCoverageToolShowsAnErrorAndNoScreenWhenTheDownloadFails() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> home.findViewById(R.id.toolsButton) != null);
        Preferences preferences = Preferences.getInstance(home);
        // The LRP URL in the stored XML is pointed at a file the server does not have, so its
        // download fails.
        preferences.setReportUrlXml(preferences.getReportUrlXml().replace("lrp_coverage.csv", "missing.csv"));
        home.findViewById(R.id.toolsButton).performClick();
        // Position 3 in the tools dialog is LRP coverage.
        AppTestSupport.tap((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), 3);
        // This waits for either outcome, a started screen or the error dialog, so the assertion
        // below cannot pass just by being early.
        AppTestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null
                || "REPORT NOT AVAILABLE".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
