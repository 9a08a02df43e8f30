/*
 * Drives the auction reports from the home screen through the report list at type position 1 into
 * TabNavigation. The first two tests check the tab labels, each page's rows as joined by
 * AppTestSupport.rows, a line item's detail dialog, the viewer link and the trends text. The last
 * two start from the list itself: a tap with the networks off shows an error, and two reports
 * appended to the stored list each end in REPORT NOT AVAILABLE; in neither case does a report
 * screen start.
 */
package com.miralor.asimarketnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AuctionReportTest extends ReportServerCase {
    @Test
    public void kentuckyAuctionShowsPricesDetailsTrendsAndUsdaLink() throws Exception {
        TabNavigation screen = AppTestSupport.openReportScreen(1, "Kentucky Sheep and Goat Auction", TabNavigation.class);
        assertEquals("Kentucky Sheep and Goat Auction - 03/07/2024",
                ((TextView) screen.findViewById(R.id.textView)).getText().toString());
        // Each section with rows gets a tab, with Trends last; the San Angelo report below has no
        // Feeder tab.
        assertEquals(Arrays.asList("Feeder", "Slaughter", "Trends"), AppTestSupport.tabs(screen));
        // The column header row of each section: its first cell is empty and each label wraps with
        // a newline, so the joined texts read this way.
        String header = "|Ave\nWeight|Price\nRange|Ave\nPrice";
        ListView feeder = AppTestSupport.pageList(screen, 0);
        // Each list reads: a category heading, the header, one row per line item as average
        // weight|price range|average price, then the link row last.
        assertEquals(Arrays.asList("Lambs Small and Medium 1-2", header, "65|250.00-260.00|255.00",
                "76|240.00-248.00|244.50", "View USDA Web Version"), AppTestSupport.rows(feeder));
        assertEquals(Arrays.asList("Lambs Choice and Prime 2-3", header, "101|210.00-225.00|218.40",
                "Ewes Good 2-3", header, "158|95.00-110.00|102.25", "View USDA Web Version"),
                AppTestSupport.rows(AppTestSupport.pageList(screen, 1)));

        // The second feeder row: its line item's details, then Close.
        AppTestSupport.tap(feeder, 3);
        // The details dialog is the latest one shown; position 3 is the second line item (0
        // heading, 1 header, 2 and 3 items), so it repeats that row's 76, 240.00-248.00 and 244.50
        // among other fields.
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Lambs Small and Medium 1-2", "8", "70-80", "76", "240.00-248.00", "244.50",
                "Hair lambs", "185.82", "Close"), AppTestSupport.texts(details.findViewById(R.id.category).getRootView()
                .findViewById(android.R.id.content)));
        // Button01 is the dialog's Close; the test waits until the dialog is no longer showing
        // before it goes on.
        details.findViewById(R.id.Button01).performClick();
        AppTestSupport.waitUntil(() -> !details.isShowing());

        // Position 4 is the link row, which opens the report's PDF through the online viewer.
        AppTestSupport.tap(feeder, 4);
        Intent viewer = AppTestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://docs.google.com/viewer?url=https%3A%2F%2Flocalhost%3A8443%2Fpdf%2Fky_auction.pdf",
                viewer.getDataString());

        // The Trends page puts a heading and the two comment paragraphs on one text, separated by
        // blank lines.
        assertEquals("Trends / Comments\n\nCompared to last week feeder lambs sold steady to 5.00 higher. "
                + "\n\nSlaughter lambs steady, demand good.", AppTestSupport.text(AppTestSupport.page(screen, 2), R.id.textView));
    }

    @Test
    public void rowWhoseAverageWeightIsARangeShowsItsPrices() throws Exception {
        // San Angelo's first average weight is the range 95-105, not a single number, and its row
        // is still shown beside a plain one of 128.
        TabNavigation screen = AppTestSupport.openReportScreen(1, "San Angelo Sheep and Goat Auction", TabNavigation.class);
        assertEquals(Arrays.asList("Slaughter", "Trends"), AppTestSupport.tabs(screen));
        assertEquals(Arrays.asList("Wooled and Shorn Choice 2-3", "|Ave\nWeight|Price\nRange|Ave\nPrice",
                "95-105|188.00-196.00|192.00", "128|176.00-184.00|180.10", "View USDA Web Version"),
                AppTestSupport.rows(AppTestSupport.pageList(screen, 0)));
    }

    @Test
    public void offlineTapShowsErrorAndDownloadsNothing() throws Exception {
        // The list is opened with the networks connected and they are switched off afterwards, so
        // the tap itself meets no network.
        ReportsListView reports = AppTestSupport.openReportList(1);
        AppTestSupport.setNetworks(false);
        // report is a static field of ReportsListView; clearing it first lets the later assertNull
        // show that the offline tap stored no report.
        ReportsListView.report = null;
        AppTestSupport.tap((ListView) reports.findViewById(R.id.lv), 0);
        // An always-true condition runs the main looper once, so the posted error dialog is shown
        // before it is read.
        AppTestSupport.waitUntil(() -> true);
        assertEquals("Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(ReportsListView.report);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void failedDownloadAndReportWithoutSheepAreNotAvailable() throws Exception {
        // Builds the list by hand: two AuctionReport lines appended to the stored list in the
        // id|type|name|url|website form, then an intent naming them in the array and fileArray
        // extras.
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> home.findViewById(R.id.reportsButton) != null);
        Preferences preferences = Preferences.getInstance(home);
        preferences.setReportUrlXml(preferences.getReportUrlXml()
                + "goat_auction|AuctionReport|Hill Country Goat Sale|" + StubServer.BASE + "goat_auction.json|" + StubServer.BASE + "\n"
                + "missing_auction|AuctionReport|Missing Auction|" + StubServer.BASE + "missing.json|" + StubServer.BASE + "\n");
        Intent intent = new Intent(home, ReportsListView.class)
                .putStringArrayListExtra("array", new ArrayList<String>(Arrays.asList("Hill Country Goat Sale", "Missing Auction")))
                .putStringArrayListExtra("fileArray", new ArrayList<String>(Arrays.asList("goat_auction", "missing_auction")));
        ReportsListView reports = Robolectric.buildActivity(ReportsListView.class, intent).setup().get();
        AppTestSupport.setNetworks(true);
        // Positions 0 and 1 are the goat sale and the missing auction, in the order of the extras.
        for (int position = 0; position < 2; position++) {
            AppTestSupport.tap((ListView) reports.findViewById(R.id.lv), position);
            AppTestSupport.waitUntil(() -> "REPORT NOT AVAILABLE".equals(
                    String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
            // Dismissing the dialog and resetting the shadow makes the next pass wait on a new
            // dialog rather than match this one.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            ShadowAlertDialog.reset();
        }
        // No tap started a report screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
