/*
 * Loads the "websiteUrl" argument into a WebView; the arguments must be present because they are
 * read without a null check.
 */
package com.miralor.asimarketnews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class MyWebViewFragment extends Fragment {

    private View mView;
    private Context mContext;
    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        String websiteUrl = b.getString("websiteUrl");

        mView = inflater.inflate(R.layout.fragment_webview, container, false);
        mContext = getActivity();
        mWebView = (WebView) mView.findViewById(R.id.webView);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(websiteUrl);

        return mView;
    }
}
