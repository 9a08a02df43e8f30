/*
 * Downloads a report's text over HTTP as a Callable, so it can run on an executor off the main
 * thread. call() fetches the given URL, or, when that URL is empty, the URL of the report held in
 * ReportsListView.report. download branches on the static ReportsListView.fileName: for the
 * cold_storage and sheep_inventory reports it first fetches an HTML page, finds the second
 * occurrence of a release title, takes the first https link ending in ".txt" after it and fetches
 * that text instead. Each branch that succeeds stores the text in the Holder singleton; any
 * exception leaves the result null. exists() separately checks a URL with a HEAD request.
 */
package com.miralor.asimarketnews;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

class Task implements Callable<String> {
    Context context;
    String urlString;
    /**
     * Set at the end of download when ReportsListView.backPressed is true; that point is reached
     * by the lm_xl500 and gl_ls850 branches and by any branch that threw.
     */
    boolean taskCancelled = false;

    public Task(String urlString, Context context) {
        this.urlString = urlString;
    }

    public String call() throws Exception {
        String results;
        // An empty string selects the shared report's own URL; urlString must not be null, since
        // equals is called on it.
        if (urlString.equals("")) {
            results = download(ReportsListView.report.url);
        } else {
            results = download(urlString);
        }
        return results;
    }

    protected boolean getTaskCancelled() {
        return taskCancelled;
    }

    protected String download(String url) {
        String marketString = null;
        try {
            if (ReportsListView.fileName.equals("lm_xl500")) {
                URL urlReport = new URL(url);
                // The "\\A" delimiter matches only at the start of input, so next() returns the
                // whole stream as one token; an empty stream makes next() throw, which the outer
                // catch turns into a null result.
                Scanner scanHTML = new Scanner(urlReport.openStream(), "UTF-8");
                try {
                    marketString = scanHTML.useDelimiter("\\A").next();
                } finally {
                    scanHTML.close();
                }
                Holder.getInstance(context).setMarketString(marketString);
            } else if (ReportsListView.fileName.equals("gl_ls850")) {
                URL urlReport = new URL(url);
                Scanner scanHTML = new Scanner(urlReport.openStream(), "UTF-8");
                try {
                    marketString = scanHTML.useDelimiter("\\A").next();
                } finally {
                    scanHTML.close();
                }
                // Stores the URL this task was built with on the shared report object.
                ReportsListView.report.setUrl(urlString);
                Holder.getInstance(context).setMarketString(marketString);
            } else if (ReportsListView.fileName.equals("cold_storage")) {
                URL urlReport = new URL(url);
                Scanner scanHTML = new Scanner(urlReport.openStream(), "UTF-8");
                String html;
                try {
                    html = scanHTML.useDelimiter("\\A").next();
                } finally {
                    scanHTML.close();
                }
                String releaseTitle = "data-release-title=\"Cold Storage\"";
                int pos = html.indexOf(releaseTitle);
                int pos2 = html.indexOf(releaseTitle, pos+1);

                // Take the .txt link that follows the second release title
                int start = html.indexOf("https://", pos2);
                int end = html.indexOf(".txt", start);
                String textUrl = html.substring(start, end+4);

                urlReport = new URL(textUrl);
                // Records the resolved text URL in a static field on ReportsListView.
                ReportsListView.coldStorageTextUrl = textUrl;

                scanHTML = new Scanner(urlReport.openStream(), "UTF-8");
                try {
                    marketString = scanHTML.useDelimiter("\\A").next();
                } finally {
                    scanHTML.close();
                }
                Holder.getInstance(context).setMarketString(marketString);
                return marketString;
            } else if (ReportsListView.fileName.equals("sheep_inventory")) {
                URL urlReport = new URL(url);
                Scanner scanHTML = new Scanner(urlReport.openStream(), "UTF-8");
                String html;
                try {
                    html = scanHTML.useDelimiter("\\A").next();
                } finally {
                    scanHTML.close();
                }
                // Same two-step lookup as the cold storage branch, keyed on the Sheep and Goats
                // release title and recorded in sheepInventoryTextUrl.
                String releaseTitle = "data-release-title=\"Sheep and Goats\"";
                int pos = html.indexOf(releaseTitle);
                int pos2 = html.indexOf(releaseTitle, pos+1);

                // Take the .txt link that follows the second release title
                int start = html.indexOf("https://", pos2);
                int end = html.indexOf(".txt", start);
                String textUrl = html.substring(start, end+4);

                urlReport = new URL(textUrl);
                ReportsListView.sheepInventoryTextUrl = textUrl;

                scanHTML = new Scanner(urlReport.openStream(), "UTF-8");
                try {
                    marketString = scanHTML.useDelimiter("\\A").next();
                } finally {
                    scanHTML.close();
                }
                Holder.getInstance(context).setMarketString(marketString);
                return marketString;
            } else {
                URL urlReport = new URL(url);
                Scanner scanHTML = new Scanner(urlReport.openStream(), "UTF-8");
                try {
                    marketString = scanHTML.useDelimiter("\\A").next();
                } finally {
                    scanHTML.close();
                }
                Holder.getInstance(context).setMarketString(marketString);
                return marketString;
            }
        } catch (Exception e) {
            // Errors are printed and not rethrown, so call() returns null instead of throwing for
            // network or lookup failures.
            e.printStackTrace();
        }

        if (ReportsListView.backPressed) {
            this.taskCancelled = true;
        }

        return marketString;

    }

    public boolean exists(String URLName){
        boolean retval = false;
        try {
            // setFollowRedirects is static and sets the default for every HttpURLConnection
            // created afterwards in the process, so here a redirect returns its 3xx code and
            // exists gives false.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =
                    (HttpURLConnection) new URL(URLName).openConnection();
            con.setRequestMethod("HEAD");
            // Only an exact 200 counts as existing; any other code or any exception yields false.
            retval = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        }
        catch (Exception e) {
            e.printStackTrace();
            retval = false;
        }
        return retval;
    }
}
