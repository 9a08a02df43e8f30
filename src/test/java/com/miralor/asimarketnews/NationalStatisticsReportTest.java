/*
 * Robolectric tests of the Cold Storage and Sheep and Goats Inventory screens, run against the
 * report server that ReportServerCase keeps up for the class. Each screen is opened by its title
 * from the national list. The tests then check the text URL the list stored, the values parsed
 * from that text and what the views show. A separate test drives ColdStorageParse through the
 * Holder singleton's market string to show that a second parse replaces the first.
 */
package com.miralor.asimarketnews;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.miralor.asimarketnews.national.ColdStorageDisplayActivity;
import com.miralor.asimarketnews.national.ColdStorageParse;
import com.miralor.asimarketnews.national.SheepInventoryDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NationalStatisticsReportTest extends ReportServerCase {
    @Test
    public void coldStorageFollowsTheIndexToItsTextAndShowsLambAndMuttonStocks() throws Exception {
        // Report type 0 is the national list, where the Cold Storage title is found.
        ColdStorageDisplayActivity screen = AppTestSupport.openReportScreen(0, "Cold Storage", ColdStorageDisplayActivity.class);
        String textFile = StubServer.BASE + "reports/cofs0224.txt";
        // ReportsListView keeps the text URL it followed in a static field, and the USDA row below
        // opens that same file.
        assertEquals(textFile, ReportsListView.coldStorageTextUrl);
        // The parse singleton for this screen holds the release date read from that text.
        assertEquals("February 23, 2024", ColdStorageParse.getInstance(screen).getDate());
        View root = screen.findViewById(android.R.id.content);
        assertEquals("Lamb and Mutton:\n Total Pounds", AppTestSupport.text(root, R.id.txtHeader));
        assertEquals("Warehouse Stocks as a percent of", AppTestSupport.text(root, R.id.sectionTwoHeader));
        // These are label and figure pairs: three stocks in thousands of pounds, then the latest
        // stock as a percent of the two earlier dates (2,430 / 2,610 ≈ 93% and 2,430 / 2,280 ≈
        // 107%).
        assertEquals(Arrays.asList("Jan 31, 2023 1,000 lbs", "2,610", "Dec 31, 2023 1,000 lbs", "2,280",
                "Jan 31, 2024 1,000 lbs", "2,430", "Jan 31, 2023 percent", "93%", "Dec 31, 2023 percent", "107%"),
                AppTestSupport.textsOf(root, R.id.lineOneLeft, R.id.lineOneRight, R.id.lineTwoLeft,
                        R.id.lineTwoRight, R.id.lineThreeLeft, R.id.lineThreeRight, R.id.lineFourLeft,
                        R.id.lineFourRight, R.id.lineFiveLeft, R.id.lineFiveRight));
        // viewerOf builds the data string expected of the intent that shows the text file.
        screen.findViewById(R.id.usdaRow).performClick();
        assertEquals(AppTestSupport.viewerOf(textFile), AppTestSupport.nextStartedActivity().getDataString());
    }

    @Test
    public void coldStorageParseReadsEachReportAfreshAndSkipsAReleasedLineWithoutBy() throws Exception {
        // %1$s is the release date, used in both Released lines, of which only the second contains
        // ", by". %2$s is the Lamb and Mutton figures.
        String report = "Cold Storage Released %1$s\nReleased %1$s, by the National Agricultural Statistics Service (NASS).\n"
                + "Red Meat and Commodities: Total Pounds\n\nPublic Warehouse Stocks:\nBeef\nPork\nOther meats\n"
                + "Jan 31:Dec 31:Jan 31:Jan 31:Dec 31:unit\n1,000 lbs:1,000 lbs:1,000 lbs:percent:percent:-\n"
                + "Other line\nLamb and Mutton   %2$s\nNuts and Dairy Products\n";
        ColdStorageParse parse = new ColdStorageParse(RuntimeEnvironment.getApplication());
        Holder holder = Holder.getInstance(RuntimeEnvironment.getApplication());
        // The parser reads its input from the Holder singleton's market string, so the string is
        // set before each parseFile call.
        holder.setMarketString(String.format(report, "February 23, 2024", "2,610   2,280   2,430   93   107"));
        parse.parseFile();
        // A second report with a new date and new figures, parsed by the same instance.
        holder.setMarketString(String.format(report, "March 22, 2024", "2,430   2,350   2,300   88   98"));
        parse.parseFile();
        assertEquals("March 22, 2024", parse.getDate());
        // Nine entries, not eighteen, show that the second parse replaced the first's list. Index
        // 8 carries the March figures, not February's.
        assertEquals(9, parse.getPriceArray().size());
        assertEquals("Lamb and Mutton   2,430   2,350   2,300   88   98", parse.getPriceArray().get(8));
    }

    @Test
    public void sheepInventoryFollowsTheIndexToItsTextAndShowsInventoryWoolAndTrends() throws Exception {
        SheepInventoryDisplayActivity screen = AppTestSupport.openReportScreen(0, "Sheep and Goats Inventory",
                SheepInventoryDisplayActivity.class);
        // Like Cold Storage, this screen's list stores the text URL it followed in a static field.
        assertEquals(StubServer.BASE + "reports/shep0124.txt", ReportsListView.sheepInventoryTextUrl);
        assertEquals("USDA Sheep Inventory - January 31, 2024", AppTestSupport.text(screen.findViewById(android.R.id.content), R.id.textView));
        assertEquals(Arrays.asList("Sheep Inventory", "Wool Production", "Trends"), AppTestSupport.tabs(screen));
        // The same footnotes end both table pages.
        String notes = "1/ Includes new crop lambs.2/ Ewes one year old and older.\n3/ Rams one year old and older.";
        // Cells are joined by '|'. The percent column is this year over last: 410 / 420 ≈ 98%, 700
        // / 695 ≈ 101% and 5,020 / 5,070 ≈ 99%.
        assertEquals(Arrays.asList("2023|2024|Percent of\nprevious year", "Colorado |420|410|98%", "Texas |695|700|101%",
                "United States |5,070|5,020|99%", notes, "View USDA Web Version"),
                AppTestSupport.rows((ListView) AppTestSupport.page(screen, 0).findViewById(R.id.listView)));
        // The wool page has two years of production and no percent column.
        assertEquals(Arrays.asList("2022|2023", "Colorado |2,204|2,138", "Texas |3,536|3,485", "United States |22,900|21,900",
                notes, "View USDA Web Version"),
                AppTestSupport.rows((ListView) AppTestSupport.page(screen, 1).findViewById(R.id.listView)));
        // Page 2 holds the narrative summary as one paragraph.
        assertEquals("All sheep and lambs inventory in the United States on January 1, 2024 totaled 5.02 million head, "
                + "down 1 percent from 2023. Shorn wool production in the United States during 2023 was 21.9 "
                + "million pounds, down 4 percent from 2022. ", AppTestSupport.text(AppTestSupport.page(screen, 2), R.id.textView));
    }
}
