package com.miralor.asimarketnews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebViewUtils {
    private static final String GOOGLE_VIEWER_URL = "https://docs.google.com/viewer?url=";

    /**
     * Opens the document at url in a browser, through Google's online document viewer. A new
     * task is asked for, since callers may pass a context that is not an Activity.
     */
    public static void openPDFUrlInGoogleViewer(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_VIEWER_URL + Uri.encode(url)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
