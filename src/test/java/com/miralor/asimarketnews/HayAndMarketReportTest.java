/*
 * Checks two kinds of report screen reached through the report list. Hay reports (type position 2)
 * open HayDisplayActivity with Prices and Trends tabs; the Bowling Green auction (type position 0)
 * opens Sv_ls551DisplayActivity with a Website tab and one tab per section. Each test reads the
 * title, the tab labels and the rows each page's list adapter builds, then taps the link row and
 * compares the viewer address.
 */
package com.miralor.asimarketnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.miralor.asimarketnews.hay.HayDisplayActivity;
import com.miralor.asimarketnews.markets.Sv_ls551DisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HayAndMarketReportTest extends ReportServerCase {
    @Test
    public void washingtonHayShowsEachRegionOnceOverItsGoodRowsAndTrends() throws Exception {
        HayDisplayActivity screen = AppTestSupport.openReportScreen(2, "Washington Hay Report", HayDisplayActivity.class);
        // The title stacks the report name, its date and a note about quality on three lines.
        assertEquals("Washington Hay Report\nFri Mar 08, 2024\nOnly 'Good' quality Alfalfa hay prices are reported",
                AppTestSupport.text(screen.findViewById(android.R.id.content), R.id.textView));
        assertEquals(Arrays.asList("Prices", "Trends"), AppTestSupport.tabs(screen));
        // The column header comes first, above all regions, and each region heading is followed by
        // its rows as tons|price range|weighted average.
        ListView prices = (ListView) AppTestSupport.page(screen, 0).findViewById(R.id.listView);
        // Region 1 has two Good rows under one heading.
        assertEquals(Arrays.asList("Tons|Price\nRange|Wtd Avg", "Region 1:  Columbia Basin", "300|180.00-200.00|190.00",
                "150|175.00-185.00|180.00", "Region 2:  Yakima Valley", "200|170.00-175.00|172.50", "View USDA Web Version"),
                AppTestSupport.rows(prices));
        // The link row opens the report's text version through the online viewer.
        assertEquals(AppTestSupport.viewerOf(StubServer.BASE + "gl_gr310.txt"),
                AppTestSupport.tapLink(prices, "View USDA Web Version"));
        // The Trends page runs the comment text together with single spaces, ending with the
        // region definitions and a trailing space.
        assertEquals("Fri Mar 08, 2024 Trends / Comments Compared to last week, Alfalfa hay prices steady in a light test. "
                + "Export and retail demand moderate. Only \"Good\" quality Alfalfa hay is reported Region Definitions "
                + "Region 1: Columbia Basin - Adams, Franklin, Grant counties Region 2: Yakima Valley - Yakima, Kittitas counties ",
                AppTestSupport.text(AppTestSupport.page(screen, 1), R.id.textView));
    }

    @Test
    public void missouriHayLeavesOutARegionWithoutGoodHay() throws Exception {
        HayDisplayActivity screen = AppTestSupport.openReportScreen(2, "Missouri Hay Report", HayDisplayActivity.class);
        // Region 3 appears in the trends' definitions below but has no heading or rows on the
        // Prices page.
        assertEquals(Arrays.asList("Tons|Price\nRange|Wtd Avg", "Region 1:  Northern Missouri", "240|150.00-170.00|161.25",
                "Region 2:  Central Missouri", "80|140.00-160.00|150.00", "View USDA Web Version"),
                AppTestSupport.rows((ListView) AppTestSupport.page(screen, 0).findViewById(R.id.listView)));
        assertEquals("Thu Mar 07, 2024 Trends / Comments Compared to last week, hay prices were mostly steady with light demand. "
                + "Only \"Good\" quality Alfalfa hay is reported Region Definitions Region 1: Northern Missouri - north of Highway 36 "
                + "Region 2: Central Missouri - Highway 36 to Interstate 44 Region 3: Southern Missouri - south of Interstate 44 ",
                AppTestSupport.text(AppTestSupport.page(screen, 1), R.id.textView));
    }

    @Test
    public void bowlingGreenOpensOnFeederLambsWithEachSectionsRows() throws Exception {
        Sv_ls551DisplayActivity screen = AppTestSupport.openReportScreen(0, "Bowling Green Sheep and Goat Auction",
                Sv_ls551DisplayActivity.class);
        assertEquals("Bowling Green Sheep and Goat Auction - Mon Mar 11, 2024",
                AppTestSupport.text(screen.findViewById(android.R.id.content), R.id.textView));
        assertEquals(Arrays.asList("Website", "FEEDER LAMBS", "SLAUGHTER LAMBS", "SLAUGHTER EWES"), AppTestSupport.tabs(screen));
        // The pager opens at position 1, the first section, rather than on the Website tab.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        // The Website tab loads the report's HTML page into a WebView.
        assertEquals(StubServer.BASE + "sv_ls551.html", shadowOf((WebView) AppTestSupport.page(screen, 0)
                .findViewById(R.id.webView)).getLastLoadedUrl());
        // Rows here are weight range|price range with no average column, and each grade heading
        // sits below the column header.
        String header = "Weight\nRange|Price\nRange";
        ListView feeder = (ListView) AppTestSupport.page(screen, 1).findViewById(R.id.listView);
        assertEquals(Arrays.asList(header, "Choice and Prime 1-2 YG 1-2", "40-60|255.00-272.00", "60-80|232.00-248.00",
                "Good and Choice 1-2 YG 2-3", "50-70|212.00-226.00", "View USDA Web Version"), AppTestSupport.rows(feeder));
        assertEquals(Arrays.asList(header, "Choice and Prime 2-3 YG 2-3", "80-100|192.00-206.00", "100-120|176.00-188.00",
                "View USDA Web Version"),
                AppTestSupport.rows((ListView) AppTestSupport.page(screen, 2).findViewById(R.id.listView)));
        assertEquals(Arrays.asList(header, "Good 2-3 YG 3-4", "120-160|82.00-96.00", "Utility 1-2 YG 2-3", "100-140|70.00-80.00",
                "View USDA Web Version"),
                AppTestSupport.rows((ListView) AppTestSupport.page(screen, 3).findViewById(R.id.listView)));
        // The first section's link opens the report's text version through the viewer.
        assertEquals(AppTestSupport.viewerOf(StubServer.BASE + "sv_ls551.txt"),
                AppTestSupport.tapLink(feeder, "View USDA Web Version"));
    }
}
