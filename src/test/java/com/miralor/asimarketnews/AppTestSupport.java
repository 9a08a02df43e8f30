package com.miralor.asimarketnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Helpers shared by the tests: waiting for the app's background work, and reading views. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /** The app keeps singletons in static fields; each test starts from none. */
    static void resetSingletons() throws Exception {
        String[][] singletons = {
                {"com.miralor.asimarketnews.Preferences", "preferences"},
                {"com.miralor.asimarketnews.Reports", "reports"},
                {"com.miralor.asimarketnews.Holder", "holder"},
        };
        for (String[] s : singletons) {
            Field field = Class.forName(s[0]).getDeclaredField(s[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds: background threads post their results. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // A frame's worth of the main looper's time: posted work, then layout and drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Every text shown by the views of a tree, depth first. */
    static ArrayList<String> texts(View view) {
        ArrayList<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, ArrayList<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts of each row that a list's adapter builds, rows joined by "|". */
    static ArrayList<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        ArrayList<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(String.join("|", texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    /**
     * The device's networks as ReportsListView reads them: WIFI and MOBILE by name, each
     * connected or not (Robolectric's own entries have no type names).
     */
    static void setNetworks(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        String[] names = {"MOBILE", "WIFI"};
        for (int type = 0; type < names.length; type++) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
            ReflectionHelpers.setField(info, "mTypeName", names[type]);
            shadowOf(manager).setNetworkInfo(type, info);
        }
    }

    /** Home, Reports, then the report type at typePosition (0 national, 1 auction, 2 hay). */
    static ReportsListView openReportList(int typePosition) throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.reportsButton) != null);
        home.findViewById(R.id.reportsButton).performClick();
        tap((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), typePosition);
        Intent intent = shadowOf(home).getNextStartedActivity();
        setNetworks(true);
        return Robolectric.buildActivity(ReportsListView.class, intent).setup().get();
    }

    /** Home, Tools, then the tool at position (0 break-even, 1 wool, 2 gestation, 3 LRP); the screen it opens. */
    static Intent openTool(int position) throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.toolsButton) != null);
        home.findViewById(R.id.toolsButton).performClick();
        tap((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), position);
        return nextStartedActivity();
    }

    /** Taps the row of a list as a person would. */
    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
    }

    /** Taps the report with this title in the report list and waits for the screen it opens. */
    static Intent openReport(ReportsListView reports, String title) throws Exception {
        ListView list = (ListView) reports.findViewById(R.id.lv);
        tap(list, rows(list).indexOf(title));
        return nextStartedActivity();
    }

    /** Waits for the next activity that the app starts, from any screen, and takes it. */
    static Intent nextStartedActivity() throws Exception {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the report with this title in the list of the report type at typePosition, then opens the screen it starts. */
    static <T extends Activity> T openReportScreen(int typePosition, String title, Class<T> screen) throws Exception {
        Intent intent = openReport(openReportList(typePosition), title);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitUntil(() -> true);
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of these views, in this order. */
    static List<String> textsOf(View root, int... ids) {
        List<String> out = new ArrayList<String>();
        for (int id : ids) {
            out.add(text(root, id));
        }
        return out;
    }

    /** The labels of a screen's tabs. */
    static List<String> tabs(Activity screen) {
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(tabs.getTabAt(i).getText().toString());
        }
        return out;
    }

    /** The view of the tab page at this position. */
    static View page(Activity screen, int page) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** The list of the tab page at this position. */
    static ListView pageList(Activity screen, int page) {
        return (ListView) page(screen, page).findViewById(R.id.listView);
    }

    /** The address that opens url in the online document viewer. */
    static String viewerOf(String url) {
        return "https://docs.google.com/viewer?url=" + Uri.encode(url);
    }

    /** Taps the row with this text and returns the address that the viewer is asked to open. */
    static String tapLink(ListView list, String row) throws Exception {
        tap(list, rows(list).indexOf(row));
        return nextStartedActivity().getDataString();
    }
}
