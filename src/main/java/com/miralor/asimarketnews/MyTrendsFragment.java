/*
 * Shows a report's trends text, either as plain text or as HTML with tappable links. One button
 * opens the report document, and a second button opens the market's website in another app. Every
 * value comes from the fragment arguments, which must be present because they are read without a
 * null check.
 */
package com.miralor.asimarketnews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miralor.asimarketnews.models.MarketReport;

public class MyTrendsFragment extends Fragment {

    private MarketReport mMarketReport;

    private View mView;

    private Context mContext;

    private TextView mTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        mView = inflater.inflate(R.layout.fragment_trends, container, false);
        mContext = getActivity();
        mTextView = (TextView)mView.findViewById(R.id.textView);

        final String rawTrends = b.getString("trends");
        final String usdaReportUrl = b.getString("reportUrl");
        final String marketReportWebsiteUrl = b.getString("websiteUrl");
        mMarketReport = (MarketReport) b.getSerializable("marketReport");

        // Defaults to false, so the text is parsed as HTML unless the caller asks for plain text.
        boolean displayAsTextOnly = b.getBoolean("displayAsTextOnly", false);
        if (displayAsTextOnly) {
            mTextView.setText(rawTrends);
        } else {
            // LinkMovementMethod is what makes links in the parsed HTML respond to taps.
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mTextView.setText(Html.fromHtml(rawTrends));
        }

        Button viewUsdaReportButton = (Button)mView.findViewById(R.id.viewUsdaReportButton);
        viewUsdaReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewUtils.openPDFUrlInGoogleViewer(mContext, usdaReportUrl);
            }
        });

        Button viewMarketReportWebsiteButton = (Button)mView.findViewById(R.id.viewMarketWebsiteButton);
        // The website button is hidden when the address is null, empty or contains a fixed host
        // string. INVISIBLE still keeps the button's space in the layout, unlike GONE.
        if (marketReportWebsiteUrl == null || marketReportWebsiteUrl.isEmpty() || marketReportWebsiteUrl.contains("https://www.livestock-group.example")) {
            viewMarketReportWebsiteButton.setVisibility(View.INVISIBLE);
        } else {
            viewMarketReportWebsiteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_VIEW with the web address hands the page to whichever installed app
                    // handles it.
                    Intent browse = new Intent(Intent.ACTION_VIEW);
                    browse.setData(Uri.parse(marketReportWebsiteUrl));
                    startActivity(browse);
                }
            });
        }

        return mView;
    }
}
