/*
 * Robolectric tests of the national text reports: federal inspection slaughter, formula lamb
 * carcass, the weekly slaughter sheep review and LRP coverage. Each test opens a screen by title
 * from the national list and reads its views, list rows or pager tabs through AppTestSupport. The
 * formula lamb carcass tests also tap list rows, once through AppTestSupport.tap and once through
 * touch events sent by the touch helper. Together they show that a price row opens a detail dialog
 * while the details header opens nothing.
 */
package com.miralor.asimarketnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NationalTextReportTest extends ReportServerCase {
    @Test
    public void slaughterUnderFederalInspectionShowsDaysClassesWeightsAndLink() throws Exception {
        Display_sj_ls711 screen = AppTestSupport.openReportScreen(0, "Estimated Slaughter Under Federal Inspection",
                Display_sj_ls711.class);
        View root = screen.findViewById(android.R.id.content);
        // The six day totals add up to the weekly total: 6,800 + 7,150 + 7,020 + 6,940 + 6,610 +
        // 420 = 34,940.
        assertEquals(Arrays.asList("6,800", "7,150", "7,020", "6,940", "6,610", "420", "34,940"),
                AppTestSupport.textsOf(root, R.id.mondayTotal, R.id.tuesdayTotal, R.id.wednesdayTotal,
                        R.id.thursdayTotal, R.id.fridayTotal, R.id.saturdayTotal, R.id.total));
        // The two classes split that total: 32,830 / 34,940 ≈ 94.0% and 2,110 / 34,940 ≈ 6.0%, and
        // 32,830 + 2,110 = 34,940.
        assertEquals("32,830 (94.0%)", AppTestSupport.text(root, R.id.lambsYearlingsPercent));
        assertEquals("2,110 (6.0%)", AppTestSupport.text(root, R.id.matureSheepPercent));
        assertEquals("2.4 million lbs", AppTestSupport.text(root, R.id.lambMuttonTotalProduction));
        assertEquals(Arrays.asList("138", "69", "66", "70"), AppTestSupport.textsOf(root, R.id.sheepLiveWt,
                R.id.sheepDressedWt, R.id.matureSheepDressedWt, R.id.lambsYearlingsDressedWt));
        // The web version link opens the raw report text in a viewer.
        screen.findViewById(R.id.usdaWebVersion).performClick();
        assertEquals(AppTestSupport.viewerOf(StubServer.BASE + "sj_ls711.txt"),
                AppTestSupport.nextStartedActivity().getDataString());
    }

    @Test
    public void formulaLambCarcassShowsDetailsRowsAndRowDialog() throws Exception {
        Display_lm_lm351 screen = AppTestSupport.openReportScreen(0, "National Formula Lamb Carcass", Display_lm_lm351.class);
        ListView list = (ListView) screen.findViewById(R.id.lv);
        // Row 0 is the details header (title, week and summary cells), row 1 the column header,
        // then two price rows, a row with every cell N/A, and the link row.
        assertEquals(Arrays.asList("National Formula Lamb Carcass\nFor Week Ending: 03/08/2024|9,640|2,180|115-155|58-82|133.4|51.6|96.2|61.8",
                "|Ave\nWeight|Price\nRange|Ave\nPrice", "122.6|605.00-640.00|$623.15", "137.9|590.00-625.00|$608.40",
                "N/A|N/A|N/A", "View USDA Web Version"), AppTestSupport.rows(list));
        // Positions count the details header.
        AppTestSupport.tap(list, 3);
        // Position 3 is the second price row (average weight 137.9), because the details header
        // and the column header take positions 0 and 1. The dialog shows that row's cells plus a
        // head count and weight range.
        assertEquals(Arrays.asList("910", "130-145", "137.9", "590.00-625.00", "608.40", "Close"),
                AppTestSupport.texts(ShadowDialog.getLatestDialog().findViewById(R.id.head).getRootView()
                        .findViewById(android.R.id.content)));
        ShadowDialog.getLatestDialog().dismiss();
        // Position 5 is the link row, which opens the report text rather than a dialog.
        AppTestSupport.tap(list, 5);
        assertEquals(AppTestSupport.viewerOf(StubServer.BASE + "lm_lm351.txt"),
                AppTestSupport.nextStartedActivity().getDataString());
    }

    /**
     * Sends a down and an up event 50 ms apart at the centre of the child, so the ListView handles
     * a real tap instead of a direct item click. The list must be laid out first, or the child's
     * top and height are zero.
     */
    private static void touch(ListView list, View child) {
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapOnTheDetailsHeaderDoesNothing() throws Exception {
        Display_lm_lm351 screen = AppTestSupport.openReportScreen(0, "National Formula Lamb Carcass", Display_lm_lm351.class);
        final ListView list = (ListView) screen.findViewById(R.id.lv);
        // A screen tall enough for the details header and every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Layout gives the list its child views, which getChildAt below depends on.
        list.layout(0, 0, 480, 4000);
        // This is the latest dialog before any tap. A new dialog from the header tap would replace
        // it as the latest.
        final Dialog download = ShadowDialog.getLatestDialog();
        // Child 0 is the details header.
        touch(list, list.getChildAt(0));
        // Past the pressed state, when a tap is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Neither a new dialog nor a started activity means the header tap was ignored.
        assertSame(download, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The same touch on a price row opens its details.
        touch(list, list.getChildAt(2));
        // The tap is delivered on the main looper after the press delay, so the test waits for the
        // new dialog instead of checking at once.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != download);
        // 1,340 is the head field of the first price row, child 2.
        assertEquals("1,340", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.head)).getText().toString());
    }

    @Test
    public void weeklySlaughterSheepReviewShowsFiguresAndTrends() throws Exception {
        Display_lm_lm352 screen = AppTestSupport.openReportScreen(0, "National Weekly Slaughter Sheep Review",
                Display_lm_lm352.class);
        assertEquals(Arrays.asList("REPORT", "Trends"), AppTestSupport.tabs(screen));
        View report = AppTestSupport.page(screen, 0);
        // The columns show this week, last week and the same week last year.
        assertEquals(Arrays.asList("03/08/2024", "03/01/2024", "03/10/2023"), AppTestSupport.textsOf(report,
                R.id.nsthisWeek, R.id.nslastWeek, R.id.nslastYear));
        assertEquals(Arrays.asList("130-150#", "155.00-165.00", "160.00"), AppTestSupport.textsOf(report,
                R.id.under170Label, R.id.under170PriceRange, R.id.under170Price));
        // The dressing percent is carcass over live weight: 68.50 / 133.8 ≈ 51.20%. A head is
        // worth about the same either way: 68.50 × 350.25 / 100 ≈ 239.92 and 133.8 × 179.33 / 100
        // ≈ 239.94.
        assertEquals(Arrays.asList("68.50 lbs", "$350.25", "51.20%", "133.8 lbs", "$179.33"),
                AppTestSupport.textsOf(report, R.id.wtdAvgCarcassWt, R.id.wtdAvgCarcassNetPrice,
                        R.id.wtdAvgDressingPercent, R.id.wtdAvgLiveWt, R.id.wtdAvgLiveNetPrice));
        // The comprehensive figures follow the same rule: 70.10 / 138.0 ≈ 50.80%.
        assertEquals(Arrays.asList("70.10 lbs", "$342.60", "50.80%", "138.0 lbs", "$174.04"),
                AppTestSupport.textsOf(report, R.id.wtdAvgCarcassWtComprehensive,
                        R.id.wtdAvgCarcassNetPriceComprehensive, R.id.wtdAvgDressingPercentComprehensive,
                        R.id.wtdAvgLiveWtComprehensive, R.id.wtdAvgLiveNetPriceComprehensive));
        // The trends are shown as HTML, so their line breaks are spaces.
        assertEquals("Mon Mar 11, 2024 Trends / Comments Compared to last week, slaughter lambs sold steady to 3.00 higher. "
                + "Formula carcass prices were firm on good demand. ", AppTestSupport.text(AppTestSupport.page(screen, 1), R.id.textView));
    }

    @Test
    public void lrpCoverageFromTheNationalListShowsRowsByEndorsementLength() throws Exception {
        // The LRP screen opened from the national list is the same activity that the tools dialog
        // starts.
        LRPCoverageActivity screen = AppTestSupport.openReportScreen(0, "LRP Coverage", LRPCoverageActivity.class);
        assertEquals("LRP Coverage Numbers\nFriday 03/01/2024", AppTestSupport.text(screen.findViewById(android.R.id.content), R.id.textView));
        assertEquals(Arrays.asList("REPORT", "NOTES"), AppTestSupport.tabs(screen));
        // Rows are grouped under a header per endorsement length (13, 17 and 26), and each row's
        // first cell repeats its group's length. The ratio cell is the fourth cell over the third,
        // for example 145.00 / 150.00 ≈ 0.9667 and 150.00 / 158.50 ≈ 0.9464.
        assertEquals(Arrays.asList("Endorsement Length - 13", "13|2024|150.00|145.00|0.9667|0.021|3.05|05/31/2024",
                "13|2024|150.00|140.00|0.9333|0.014|1.96|05/31/2024", "Endorsement Length - 17",
                "17|2024|152.00|146.00|0.9605|0.025|3.65|06/28/2024", "Endorsement Length - 26",
                "26|2024|158.50|150.00|0.9464|0.032|4.80|08/30/2024"),
                AppTestSupport.rows((ListView) AppTestSupport.page(screen, 0).findViewById(R.id.listView)));
    }
}
