/*
 * Parses the hay report text held in Holder into a date, a flat list of Good quality Alfalfa
 * prices and a trends text, kept in one process-wide instance. buildWholeArray must run first: it
 * splits the text into lines, then runs buildPrices, buildTrends and parseDate, each in its own
 * try so one failure does not stop the others. A failed trends or date parse stores a fixed
 * fallback text, and a failed price parse keeps the rows already added. The getters hand these
 * results to the display screen.
 */
package com.miralor.asimarketnews.hay;

import android.content.Context;

import com.miralor.asimarketnews.Holder;

import java.util.ArrayList;
import java.util.Scanner;

public class HayParse {
    private ArrayList<String> wholeArray = new ArrayList<>();
    /**
     * Four entries per priced line: the section's first line, trimmed, then the second, third and
     * fourth words of the Good line.
     */
    private ArrayList<String> priceArray = new ArrayList<>();

    private String date;
    private String trends;

    public static HayParse hayParse;
    Context context;

    public HayParse(Context context) {
        this.context = context;
    }

    public static HayParse getInstance(Context context) {
        // The first caller's application context is kept for the life of the process, so no
        // activity is held after it is gone.
        if(hayParse == null)
            hayParse = new HayParse(context.getApplicationContext());
        return hayParse;
    }

    public ArrayList<String> getPriceArray() {
        return priceArray;
    }

    public String getDate() {
       return date;
    }
    public void setDate(String date) {
        this.date = date;
    }

    public String getTrends() {
       return trends;
    }
    public void setTrends(String trends) {
        this.trends = trends;
    }

    public void buildWholeArray() {
        // A fresh list on each call keeps lines from an earlier report out of this parse.
        wholeArray = new ArrayList<>();
        String marketString = Holder.getInstance(context).getMarketString();
        Scanner sc = new Scanner(marketString);
        // hasNext is true only while a non-whitespace token remains, so trailing blank lines are
        // not added; nextLine keeps each line whole, spacing included.
        while (sc.hasNext()){
            String temp = sc.nextLine();
            wholeArray.add(temp);
        }
        sc.close();
        try {
            buildPrices();
        } catch (Exception e) {
            System.out.println("STOP");
        }

        try {
            buildTrends();
        } catch (Exception e) {
            trends = "Trends and comments not available.";
        }

        try {
            parseDate();
        } catch (Exception e) {
            date = "N/A";
        }
    }

    /**
     * Uses the first line containing "USDA": the text before it, trimmed, then everything from its
     * first double space, trimmed. Example: "Town, ST    Weekly Summary    USDA" gives "Weekly
     * Summary". With no double space, indexOf returns -1, substring throws and date becomes "N/A";
     * with no USDA line, date keeps its earlier value.
     */
    private void parseDate() {
        for(int i=0; i<wholeArray.size(); i++) {
            if (wholeArray.get(i).contains("USDA")) {
                int idxUSDA = wholeArray.get(i).indexOf("USDA");
                String str = wholeArray.get(i).substring(0, idxUSDA).trim();
                str = str.substring(str.indexOf("  ")).trim();
                date = str;
                break;
            }
        }
    }

    /**
     * Starting at the first line containing "Region 1", collects lines into a section until the
     * next line containing "Region", parses that section and starts a new one, stopping at the
     * next "Region 1" line.
     */
    private void buildPrices() {
        priceArray = new ArrayList<>();

        for(int i=0; i<wholeArray.size(); i++) {
            ArrayList<String> section = new ArrayList<>();
            if (wholeArray.get(i).contains("Region 1")) {
                while(i < wholeArray.size()) {
                    section.add(wholeArray.get(i++));
                    if (wholeArray.get(i).contains("Region")) {
                        // We are at the end of the section
                        parseSection(section);
                        section = new ArrayList<>();
                    }
                    // This is tested after the section check, so the section that ends at this
                    // line is parsed before returning.
                    if (wholeArray.get(i).contains("Region 1")) {
                        // We are at the end of the report
                        return;
                    }
                }
            }
        }
    }

    /**
     * Only the first line that is exactly "Alfalfa" after trimming is used, and the break stops
     * after its block. The block runs over the following lines while their trimmed length exceeds
     * 25, so a blank line or a short heading ends it.
     */
    private void parseSection(ArrayList<String> section) {
        for(int i=0; i<section.size(); i++) {
            if (section.get(i).trim().equals("Alfalfa")) {
                int j = i+1;
                while (j<section.size() && section.get(j).trim().length() > 25) {
                    if (section.get(j).contains(" Good ")) {
                        String[] lineSplit = section.get(j).split(" ");
                        ArrayList<String> qualSplit = new ArrayList<>();
                        for(int k=0; k<lineSplit.length; k++) {
                            // Splitting on single spaces leaves empty strings between runs of
                            // spaces; dropping them keeps only words, e.g. "  Good   120   180-200
                            // 190" gives Good, 120, 180-200, 190.
                            if(lineSplit[k].equals(" ") || lineSplit[k].equals("")) {
                                continue;
                            }
                            qualSplit.add(lineSplit[k]);
                        }
                        // Lines with more or fewer than four words add nothing.
                        if (qualSplit.size() == 4) {
                            priceArray.add(section.get(0).trim());
                            priceArray.add(qualSplit.get(1));
                            priceArray.add(qualSplit.get(2));
                            priceArray.add(qualSplit.get(3));
                        }
                        System.out.println("STOP");
                    }
                    j++;
                }
                break;
            }
        }
    }

    /**
     * Joins with spaces each run of lines starting at a line containing "compared" in any case up
     * to the next line that is exactly empty, then appends a fixed note and the region definitions
     * one per line. A whitespace-only line does not end a run, since only an empty string stops
     * it.
     */
    private void buildTrends() {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < wholeArray.size(); i++) {
            if (wholeArray.get(i).toLowerCase().contains("compared")) {
                for(int j=i; j<wholeArray.size() && !wholeArray.get(j).equals(""); j++) {
                    sb.append(wholeArray.get(j) + " ");
                }
            }
        }
        sb.append("\nOnly \"Good\" quality Alfalfa hay is reported");
        boolean firstOccurrence = false;
        sb.append("\n\nRegion Definitions\n\n");
        for (int i = 0; i < wholeArray.size(); i++) {
            if (wholeArray.get(i).contains("Region 1:")) {
                if (!firstOccurrence) {
                    firstOccurrence = true;
                    continue;
                }
                // We're at second one, the real definitions
                for(int j=i; j<wholeArray.size() && !wholeArray.get(j).equals(""); j++) {
                    sb.append(wholeArray.get(j) + "\n");
                }
                break;
            }

        }

        trends = sb.toString();
        trends = trends.replace("Regions are defined at bottom of report.", "");
        trends = trends.replace('\uFFFD', '\'');
    }

}
