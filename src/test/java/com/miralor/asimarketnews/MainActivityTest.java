/*
 * Builds the home screen with the singletons cleared and no report server, then checks that it
 * still appears, that the stored report list is empty and that Tools opens a dialog listing four
 * tools.
 */
package com.miralor.asimarketnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears the static Preferences, Reports and Holder instances, so state left by an earlier
        // test in the same JVM is not reused.
        AppTestSupport.resetSingletons();
    }

    @Test
    public void homeScreenIsBuiltWithoutServerAndToolsListsTheFourTools() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No server answers: the download fails and onPostExecute still builds the screen.
        AppTestSupport.waitUntil(() -> activity.findViewById(R.id.toolsButton) != null);
        assertEquals("Reports", ((Button) activity.findViewById(R.id.reportsButton)).getText().toString());
        // With the download failed, the stored report list stays the empty string.
        assertEquals("", Preferences.getInstance(activity).getReportUrlXml());

        activity.findViewById(R.id.toolsButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Select Tool", shadowOf(dialog).getTitle().toString());
        // The dialog's view is the tool list; rows() reads the text of each row its adapter
        // builds.
        ListView tools = (ListView) shadowOf(dialog).getView();
        assertEquals(Arrays.asList("Break-Even Calculator", "Wool Calculator", "Gestation Calculator", "LRP Coverage"),
                AppTestSupport.rows(tools));
        assertTrue(dialog.isShowing());
    }
}
