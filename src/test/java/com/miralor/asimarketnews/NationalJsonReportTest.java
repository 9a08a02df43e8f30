/*
 * Checks the national reports opened from report type position 0. Boxed lamb cuts open
 * Display_lm_lx500, the lamb carcass report NationalLambCarcassActivity and the wool review
 * NationalWoolReviewActivity, while the federal slaughter report starts the PDF viewer directly.
 * Each test compares the rows built by the screen's list adapter, their texts joined by |, and the
 * viewer addresses that the link rows open.
 */
package com.miralor.asimarketnews;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NationalJsonReportTest extends ReportServerCase {
    @Test
    public void boxedLambCutsShowVolumesCutsValuesAndBothPdfs() throws Exception {
        Display_lm_lx500 screen = AppTestSupport.openReportScreen(0, "National Boxed Lamb Cuts", Display_lm_lx500.class);
        // The header holds the title, then a newline and a space before the date.
        assertEquals("National 5-day Rolling Average Boxed Lamb Cuts - Negotiated Sales\n 03/08/2024",
                ((TextView) screen.findViewById(R.id.txtHeader)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.lv);
        // Rows run: a volume row, Fresh and Frozen headings over cut|volume|change|value rows, two
        // saddle-value rows with two empty leading cells, a totals row and two link rows; a change
        // such as (1.25) keeps its parentheses, and a cut without one shows an empty cell.
        assertEquals(Arrays.asList("312,400|48,900", "Fresh", "Rack, roast-ready, frenched|11,820|(1.25)|1452.60",
                "Loin, trimmed 4x4|8,340|3.40|1108.75", "Shoulder, square-cut|5,210||512.30", "Frozen",
                "Leg, boneless, tied|3,260|2.00|604.10", "||Foresaddle Value|585.15|(0.55)", "||Hindsaddle Value|673.45|2.80",
                "608.40|0.95|Processing and packaging cost 20.00 per cwt|628.40",
                "View USDA Text Version - Boxed Lamb Cuts (500)", "View USDA Text Version - Lamb Carcass Cutout (502)"),
                AppTestSupport.rows(list));
        // Each link row opens its own PDF, 500 and 502, through the viewer.
        assertEquals(AppTestSupport.viewerOf(StubServer.BASE + "pdf/lm_xl500.pdf"),
                AppTestSupport.tapLink(list, "View USDA Text Version - Boxed Lamb Cuts (500)"));
        assertEquals(AppTestSupport.viewerOf(StubServer.BASE + "pdf/lm_xl502.pdf"),
                AppTestSupport.tapLink(list, "View USDA Text Version - Lamb Carcass Cutout (502)"));
    }

    @Test
    public void lambCarcassShowsSectionsWithCountedRowsAndComments() throws Exception {
        NationalLambCarcassActivity screen = AppTestSupport.openReportScreen(0, "National Lamb Carcass Report", NationalLambCarcassActivity.class);
        assertEquals(Arrays.asList("Report", "Comments"), AppTestSupport.tabs(screen));
        // Each section heading carries a figure in parentheses and the Weight, Head and Price
        // labels in one row.
        ListView list = (ListView) AppTestSupport.page(screen, 0).findViewById(R.id.listView);
        // The 65-75 row reports no head and is left out.
        assertEquals(Arrays.asList("Choice and Prime, YG 1-4  (5,240)|Weight|Head|Price", "45-55|1,310|642.75",
                "55-65|2,180|621.40", "Choice and Prime, YG 5  (410)|Weight|Head|Price", "75-85|410|588.05",
                "View USDA Web Version"), AppTestSupport.rows(list));
        // The list's link row and the Comments page's button both open this same lm_xl501 viewer
        // address.
        String pdf = AppTestSupport.viewerOf(StubServer.BASE + "pdf/lm_xl501.pdf");
        assertEquals(pdf, AppTestSupport.tapLink(list, "View USDA Web Version"));
        assertEquals("Carcass prices steady to firm on moderate demand. Formula trade active.",
                ((TextView) AppTestSupport.page(screen, 1).findViewById(R.id.textView)).getText().toString());
        AppTestSupport.page(screen, 1).findViewById(R.id.viewUsdaReportButton).performClick();
        assertEquals(pdf, AppTestSupport.nextStartedActivity().getDataString());
    }

    @Test
    public void woolReviewComesFromTheWoolReviewSetting() throws Exception {
        NationalWoolReviewActivity screen = AppTestSupport.openReportScreen(0, "National Wool Review", NationalWoolReviewActivity.class);
        // The screen's wool_review_url string resource points at the served wool_review.json.
        assertEquals(StubServer.BASE + "wool_review.json", screen.getString(R.string.wool_review_url));
        assertEquals("National Wool Review\nMarch 8, 2024", ((TextView) screen.findViewById(R.id.textView)).getText().toString());
        assertEquals(Arrays.asList("REPORT", "Comments"), AppTestSupport.tabs(screen));
        ListView list = (ListView) AppTestSupport.page(screen, 0).findViewById(R.id.listView);
        java.util.List<String> rows = AppTestSupport.rows(list);
        // Of the 17 rows only a few are checked: the comment text first, lines such as
        // 17|90's|6.61-7.49, and Merino Clippings with an empty middle cell.
        assertEquals(17, rows.size());
        assertEquals("Domestic wool prices were steady to firm on light trading. Fine wools met good demand.", rows.get(0));
        assertEquals("17|90's|6.61-7.49", rows.get(2));
        assertEquals("32|48's|1.15-1.30", rows.get(14));
        assertEquals("Merino Clippings||2.25", rows.get(15));
        // This link opens a fixed ams.usda.gov PDF address rather than one under StubServer.BASE.
        assertEquals(AppTestSupport.viewerOf("https://www.ams.usda.gov/mnreports/ams_2911.pdf"), AppTestSupport.tapLink(list, "View USDA Web Version"));
        assertEquals(true, ((TextView) AppTestSupport.page(screen, 1).findViewById(R.id.textView)).getText().toString()
                .startsWith("The 75-85 percent of Australia price range"));
    }

    @Test
    public void federalSlaughterOpensItsPdfWithoutDownload() throws Exception {
        // openReport returns the first activity the tap starts, here a view intent for the PDF
        // rather than a report screen.
        Intent intent = AppTestSupport.openReport(AppTestSupport.openReportList(0), "Actual Slaughter Under Federal Inspection");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AppTestSupport.viewerOf("https://www.ams.usda.gov/mnreports/ams_3658.pdf"), intent.getDataString());
    }
}
