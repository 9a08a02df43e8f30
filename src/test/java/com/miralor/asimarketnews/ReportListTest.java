package com.miralor.asimarketnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportListTest extends ReportServerCase {
    @Test
    public void eachReportTypeListsItsTitlesFromTheServersList() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> home.findViewById(R.id.reportsButton) != null);

        List<List<String>> expected = Arrays.asList(
                // The national list has one title twice: the first is kept.
                Arrays.asList("LRP Coverage", "National Boxed Lamb Cuts", "National Lamb Carcass Report",
                        "National Wool Review", "Estimated Slaughter Under Federal Inspection",
                        "National Formula Lamb Carcass", "National Weekly Slaughter Sheep Review", "Cold Storage",
                        "Sheep and Goats Inventory", "Bowling Green Sheep and Goat Auction",
                        "Actual Slaughter Under Federal Inspection"),
                Arrays.asList("Kentucky Sheep and Goat Auction", "San Angelo Sheep and Goat Auction"),
                Arrays.asList("Washington Hay Report", "Missouri Hay Report"));
        for (int type = 0; type < 3; type++) {
            home.findViewById(R.id.reportsButton).performClick();
            ListView types = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            assertEquals(Arrays.asList("National Reports", "Auction Reports", "Hay Reports"), AppTestSupport.rows(types));
            types.performItemClick(null, type, type);

            Intent intent = shadowOf(home).getNextStartedActivity();
            ReportsListView list = Robolectric.buildActivity(ReportsListView.class, intent).setup().get();
            assertEquals(expected.get(type), AppTestSupport.rows((ListView) list.findViewById(R.id.lv)));
        }
        assertEquals("lm_lm352", home.nationalReportFileNames.get(6));
    }
}
