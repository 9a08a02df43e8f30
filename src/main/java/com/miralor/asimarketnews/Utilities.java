package com.miralor.asimarketnews;

import com.google.gson.Gson;
import com.miralor.asimarketnews.models.MarketReport;

public class Utilities {

    /**
     * The auction report's JSON; its keys are MarketReport's field names.
     */
    public static MarketReport getMarketReportFromJson(String json) {
        return new Gson().fromJson(json, MarketReport.class);
    }
}
