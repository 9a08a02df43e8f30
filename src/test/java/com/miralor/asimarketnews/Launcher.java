package com.miralor.asimarketnews;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the app's start for a person. It starts the report server stand-in, launches
 * MainActivity under Robolectric (the app's host here; it runs code only through its JUnit
 * runner) and prints what the home screen shows once the report list has loaded.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) throws Throwable {
        StubServer server = new StubServer();
        server.before();
        Result result;
        try {
            result = new JUnitCore().run(Request.method(Launcher.class, "launch"));
        } finally {
            server.after();
        }
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> home.findViewById(R.id.toolsButton) != null);
        System.out.println("Home screen: " + home.getTitle());
        for (String text : AppTestSupport.texts(home.findViewById(android.R.id.content))) {
            System.out.println("  [" + text + "]");
        }
        System.out.println("  (logo button: " + Reports.getInstance(home).getReport("asi_website").url + ")");
        System.out.println("Reports > National Reports: " + home.nationalReportTitles);
        System.out.println("Reports > Auction Reports: " + home.auctionReportTitles);
        System.out.println("Reports > Hay Reports: " + home.hayReportTitles);
    }
}
