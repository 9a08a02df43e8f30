package com.miralor.asimarketnews;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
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
            shadowOf(Looper.getMainLooper()).idle();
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
}
