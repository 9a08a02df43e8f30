/*
 * Checks the app's links outside the report data: the home logo opens a website in a browser, the
 * one menu item of a MenuActivity opens InfoActivity2 with its disclaimer, credits and licence
 * link, and the Up button finishes both a report list and a tool screen, each being a
 * MenuActivity.
 */
package com.miralor.asimarketnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.widget.TextView;

import com.miralor.asimarketnews.tools.GestationCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest extends ReportServerCase {
    @Test
    public void logoOpensTheWebsiteOfTheReportList() throws Exception {
        // The home screen is built after its background load, so the test waits for the logo to
        // exist before clicking it.
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> home.findViewById(R.id.asi_logo) != null);
        home.findViewById(R.id.asi_logo).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Launcher prints this same address as the url of the report list's asi_website line.
        assertEquals(StubServer.BASE + "website.html", browser.getDataString());
    }

    @Test
    public void menuOpensInfoWithDisclaimerCreditsAndLicenceLink() throws Exception {
        ReportsListView reports = AppTestSupport.openReportList(2);
        // RoboMenu is a plain Menu object, so onCreateOptionsMenu can be called directly and must
        // report true with exactly one item added.
        RoboMenu menu = new RoboMenu(reports);
        assertTrue(reports.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());
        MenuItem info = menu.getItem(0);
        assertEquals("Info", info.getTitle().toString());
        // The Info item is handled by starting InfoActivity2, before any other branch is tried.
        reports.onOptionsItemSelected(info);

        Intent intent = shadowOf(reports).getNextStartedActivity();
        assertEquals(InfoActivity2.class.getName(), intent.getComponent().getClassName());
        InfoActivity2 screen = Robolectric.buildActivity(InfoActivity2.class, intent).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.disclaimer)).getText().toString()
                .startsWith("Information in this application is provided solely for the user's information."));
        assertTrue(((TextView) screen.findViewById(R.id.disclaimer2)).getText().toString()
                .contains("uses Google Gson - Copyright \u00a9 2008 Google Inc. / Apache License, Version 2.0"));
        TextView licence = (TextView) screen.findViewById(R.id.apacheLicense2);
        assertEquals("View Apache License, Version 2.0", licence.getText().toString());
        // One underline span covers the licence text, marking it as a link.
        assertEquals(1, ((Spanned) licence.getText()).getSpans(0, licence.length(), UnderlineSpan.class).length);
        licence.performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.apache.org/licenses/LICENSE-2.0", browser.getDataString());
    }

    @Test
    public void upReturnsFromReportAndToolScreens() throws Exception {
        ReportsListView reports = AppTestSupport.openReportList(0);
        GestationCalculatorActivity tool = Robolectric.buildActivity(GestationCalculatorActivity.class).setup().get();
        // The home item's branch calls onBackPressed, which finishes an activity started on its
        // own, as both are here.
        for (MenuActivity screen : new MenuActivity[] {reports, tool}) {
            assertFalse(screen.isFinishing());
            assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
            assertTrue(screen.isFinishing());
        }
    }
}
