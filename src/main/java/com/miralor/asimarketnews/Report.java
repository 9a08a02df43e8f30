package com.miralor.asimarketnews;

import android.content.Context;

import java.io.Serializable;

/**
 * One line of the report list: id|type|name|url|website. Serializable, since it travels in
 * intents.
 */
public class Report implements Serializable {
    public String id;
    public String type;
    public String name;
    public String url;
    public String website;

    public Report() {
    }

    /**
     * Filled from the stored report list; the fields stay null when no line has this id.
     */
    public Report(String id, Context context) {
        Report report = Reports.getInstance(context).getReport(id);
        this.id = report.id;
        this.type = report.type;
        this.name = report.name;
        this.url = report.url;
        this.website = report.website;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebsite() {
        return website;
    }
}
