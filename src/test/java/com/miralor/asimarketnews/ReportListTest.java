/*
 * Robolectric tests of the report lists reached from the home screen, and of a cancelled download
 * that finishes after another report has opened. The first test walks the three report types in
 * the reports dialog. For each, it builds ReportsListView from the intent the home screen starts
 * and compares the titles with the expected lists. The second test points one report's URL at a
 * socket of its own, cancels that download and opens another report. Only then does it send the
 * first answer, to show that the late answer starts nothing and replaces no dialog.
 */
package com.miralor.asimarketnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportListTest extends ReportServerCase {
    @Test
    public void eachReportTypeListsItsTitlesFromTheServersList() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The reports button is polled for, because it may not exist as soon as setup returns.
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
        // Each pass reopens the type dialog and checks its three entries before picking one.
        for (int type = 0; type < 3; type++) {
            home.findViewById(R.id.reportsButton).performClick();
            ListView types = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            assertEquals(Arrays.asList("National Reports", "Auction Reports", "Hay Reports"), AppTestSupport.rows(types));
            // Position and id are both the type index.
            types.performItemClick(null, type, type);

            // The intent the home screen started carries the chosen type, and the list activity is
            // built from it.
            Intent intent = shadowOf(home).getNextStartedActivity();
            ReportsListView list = Robolectric.buildActivity(ReportsListView.class, intent).setup().get();
            assertEquals(expected.get(type), AppTestSupport.rows((ListView) list.findViewById(R.id.lv)));
        }
        // Index 6 is the file of National Weekly Slaughter Sheep Review, the seventh national
        // title, so the file names stay aligned with the titles after the duplicate is dropped.
        assertEquals("lm_lm352", home.nationalReportFileNames.get(6));
    }

    @Test
    public void aCancelledDownloadOpensNothingOnceAnotherReportIsTapped() throws Exception {
        // This is the same text the report server sends for this report. It is the held answer and
        // also marks when Holder has received it.
        String slaughter = new String(Files.readAllBytes(Paths.get("stubs/report-server/data/sj_ls711.txt")), "UTF-8");
        // A server of the test's own holds the first report's answer until the second report has opened.
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Any accept that waits more than 30 seconds throws, so the test fails rather than
            // hangs.
            held.setSoTimeout(30000);
            ReportsListView reports = AppTestSupport.openReportList(0);
            Preferences preferences = Preferences.getInstance(reports);
            // Only this report's URL in the stored XML is rewritten to the held socket. Every
            // other report still goes to StubServer.
            preferences.setReportUrlXml(preferences.getReportUrlXml().replace(StubServer.BASE + "sj_ls711.txt",
                    "http://localhost:" + held.getLocalPort() + "/sj_ls711.txt"));
            ListView list = (ListView) reports.findViewById(R.id.lv);
            AppTestSupport.tap(list, AppTestSupport.rows(list).indexOf("Estimated Slaughter Under Federal Inspection"));
            // Cancels the download dialog while the request is still unanswered.
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            // accept returns once the app has connected, so the cancelled download's request is
            // still outstanding.
            try (Socket first = held.accept()) {
                // The second report opens fully while the first waits for its answer.
                Intent second = AppTestSupport.openReport(reports, "National Formula Lamb Carcass");
                assertEquals(Display_lm_lm351.class.getName(), second.getComponent().getClassName());
                // This dialog must still be the latest after the first answer is handled.
                Dialog shown = ShadowDialog.getLatestDialog();

                BufferedReader request = new BufferedReader(new InputStreamReader(first.getInputStream(), "UTF-8"));
                // Reads up to the blank line that ends the HTTP request head.
                while (!request.readLine().isEmpty()) {
                    // the request's head
                }
                OutputStream out = first.getOutputStream();
                out.write(("HTTP/1.0 200 OK\r\n\r\n" + slaughter).getBytes("UTF-8"));
                out.flush();
                // With no Content-Length, closing the output marks the end of the body.
                first.shutdownOutput();
                // This waits until the first download has written its text into Holder.
                AppTestSupport.waitUntil(() -> Holder.getInstance(reports).getMarketString().equals(slaughter));
                // The pause lets any work the download thread posts reach the main looper, and
                // idle then runs it.
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
                // The cancelled download starts no activity and shows no dialog.
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
                assertSame(shown, ShadowDialog.getLatestDialog());
            }
        }
    }
}
