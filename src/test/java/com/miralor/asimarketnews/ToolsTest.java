package com.miralor.asimarketnews;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miralor.asimarketnews.tools.BreakevenCalculatorActivity;
import com.miralor.asimarketnews.tools.GestationCalculatorActivity;
import com.miralor.asimarketnews.tools.woolcalculator.WoolCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends ReportServerCase {
    private static final int[] BREAKEVEN_OUTPUTS = {R.id.averageCarcassWeight, R.id.averageDressedPrice,
            R.id.averageDressingPercent, R.id.pricePerHead, R.id.profitPerHead, R.id.freightCostPerHead,
            R.id.totalFeedCostPerHead, R.id.totalCostToFeedPerHead, R.id.averageLiveWeight, R.id.averageLivePrice,
            R.id.averagePricePerHead, R.id.lowLiveWeight, R.id.highLiveWeight, R.id.lowLivePrice, R.id.highLivePrice,
            R.id.averageLivePriceNegotiated, R.id.averagePricePerHeadNegotiated, R.id.profitLossIfSoldAsFeederLambs,
            R.id.profitLossIfRetainedOwnershipThroughFormulaCarcass, R.id.profitLossIfRetainedOwnershipThroughNegotiatedCash};

    @Test
    public void breakEvenLoadsTheMarketComputesEachInputAndClears() throws Exception {
        final BreakevenCalculatorActivity screen = Robolectric.buildActivity(BreakevenCalculatorActivity.class,
                AppTestSupport.openTool(0)).setup().get();
        final View root = screen.findViewById(android.R.id.content);
        AppTestSupport.waitUntil(() -> !AppTestSupport.text(root, R.id.averageCarcassWeight).isEmpty());
        String[] market = {"68.50", "$350.25", "51.20", "", "", "", "", "", "133.8", "$179.33", "$239.94", "130", "150",
                "$155.00", "$165.00", "$160.00", "$224.00", "", "", ""};
        assertEquals(Arrays.asList(market), AppTestSupport.textsOf(root, BREAKEVEN_OUTPUTS));

        int[] inputs = {R.id.pricePerLb, R.id.estimatedWeight, R.id.productionCost, R.id.freightPerMile,
                R.id.netLoadWeight, R.id.milesToFeedlot, R.id.feedlotCostOfGain, R.id.estimatedFinishedWeight};
        String[] values = {"2.50", "80", "150", "3.00", "40,000", "500", "0.90", "130"};
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) root.findViewById(inputs[i])).setText(values[i]);
        }
        // 2.50 x 80 = 200 a head; 50 profit; 500 head a load at 3.00 x 500 miles = 3 a head; 0.90 x 50 lbs
        // gained = 45; 248 in all, against 239.94 (formula) and 224.00 (negotiated) a head.
        assertEquals(Arrays.asList("68.50", "$350.25", "51.20", "$200.00", "$50.00", "$3.00", "$45.00", "$248.00",
                "133.8", "$179.33", "$239.94", "130", "150", "$155.00", "$165.00", "$160.00", "$224.00", "$50.00",
                "($8.06)", "($24.00)"), AppTestSupport.textsOf(root, BREAKEVEN_OUTPUTS));

        root.findViewById(R.id.clearFormButton).performClick();
        for (int input : inputs) {
            assertEquals("", AppTestSupport.text(root, input));
        }
        assertEquals(Arrays.asList(market), AppTestSupport.textsOf(root, BREAKEVEN_OUTPUTS));
    }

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
        assertEquals(15, rows.size());
        assertEquals("Micron|Yield|17|48", rows.get(3));
        assertEquals("100 % of Australia Price|Clean Price|$12.34|Greasy Price|$5.92|Fine|Coarse", rows.get(5));
        assertEquals("60 % of Australia Price|Clean Price|$7.40|Greasy Price|$3.55|Fine|Coarse", rows.get(13));

        // Micron 20 is priced at 10.00: its rows show "$10.00" as a price.
        for (int step = 0; step < 4; step++) {
            list.getAdapter().getView(3, null, list).findViewById(R.id.plusButton).performClick();
        }
        list.getAdapter().getView(3, null, list).findViewById(R.id.minusButton).performClick();
        EditText yield = (EditText) list.getAdapter().getView(3, null, list).findViewById(R.id.percentEditText);
        yield.setText("60");
        yield.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        rows = AppTestSupport.rows(list);
        assertEquals("Micron|Yield|20|60", rows.get(3));
        assertEquals("100 % of Australia Price|Clean Price|$10.00|Greasy Price|$6.00|Fine|Coarse", rows.get(5));
        assertEquals("95 % of Australia Price|Clean Price|$9.50|Greasy Price|$5.70|Fine|Coarse", rows.get(6));

        list.getAdapter().getView(5, null, list).findViewById(R.id.courseButton).performClick();
        Intent detail = AppTestSupport.nextStartedActivity();
        TextView notes = (TextView) Robolectric.buildActivity(
                com.miralor.asimarketnews.tools.woolcalculator.WoolCalculatorDetailActivity.class, detail)
                .setup().get().findViewById(R.id.textView);
        assertEquals(true, notes.getText().toString().startsWith("100% - Coarse wool, 23 micron and broader:\n\n* Well grown"));

        AppTestSupport.tap(list, 14);
        assertEquals(AppTestSupport.viewerOf("https://www.ams.usda.gov/mnreports/ams_2911.pdf"),
                AppTestSupport.nextStartedActivity().getDataString());
    }

    @Test
    public void gestationShowsDueAndReturnDatesForEachPickedDate() throws Exception {
        GestationCalculatorActivity screen = Robolectric.buildActivity(GestationCalculatorActivity.class,
                AppTestSupport.openTool(2)).setup().get();
        View root = screen.findViewById(android.R.id.content);
        android.widget.DatePicker picker = (android.widget.DatePicker) root.findViewById(R.id.datePicker1);
        picker.updateDate(2024, 0, 15);
        assertEquals("June 11, 2024", AppTestSupport.text(root, R.id.calvingDate));
        assertEquals("February 1, 2024", AppTestSupport.text(root, R.id.returnDate));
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
        assertEquals(7, rows.size());
        assertEquals("Endorsement Length - 26", rows.get(5));
        assertEquals("26|2024|158.50|150.00|0.9464|0.032|4.80|08/30/2024", rows.get(6));
    }
}
