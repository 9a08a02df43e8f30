/*
 * Turns a lamb market report into flat string lists for slaughter and feeder lambs, plus a date, a
 * receipts line and a trends paragraph, all kept in static fields. Data comes either from a
 * MarketReport object or from the raw text held by Holder. For text, buildWholeArray must run
 * first: it splits the text into lines, picks the receipts line and the date, and builds the
 * trends text. buildNeededArrays then cuts each section out of the same wholeArray and splits its
 * rows into columns. Both paths give seven strings per line item: the section title or header,
 * then six fields.
 */
package com.miralor.asimarketnews;

import android.content.Context;

import com.miralor.asimarketnews.models.MarketReport;

import java.util.ArrayList;
import java.util.Scanner;

public class ParseTextFile {
    protected static String date;
    protected static String trends = "";
    /**
     * First line containing "Receipts" but not "Total"; reset to empty on each buildWholeArray,
     * and left empty if no line matches.
     */
    protected static String receipts = "";
    protected static ArrayList<String> trendsArray;
    /**
     * Every trimmed line of the raw text. Blank lines are kept on purpose, since buildNeededArrays
     * and getTrends use them to find where a section ends.
     */
    protected ArrayList<String> wholeArray;
    protected static ArrayList<String> slaughterArray;
    protected static ArrayList<String> feederArray;
    /**
     * Raw section lines, header first, before rebuildArray splits them into columns.
     */
    protected ArrayList<String> slaughterArrayTemp;
    protected ArrayList<String> feederArrayTemp;
    Context context = null;


    /**
     * Lazily creates one shared instance; the context passed on later calls is ignored.
     */
    public static ParseTextFile getInstance(Context context){
        if(ParseTextFile.parseTextFile == null){parseTextFile = new ParseTextFile(context);}

        return parseTextFile;
    }

    public static ParseTextFile parseTextFile = null;

    public ParseTextFile(Context context) {
        this.context = context;
    }

    /**
     * Category titles are matched case-insensitively. A list is replaced only when its category
     * appears, so a report without, say, feeder lambs leaves the previous feederArray in place. A
     * category that appears twice keeps only the last one.
     */
    protected void buildReportFromMarketReportObject(MarketReport marketReport) {
        this.trends = marketReport.getTrends();
        this.date = marketReport.getReportDate();
        for (MarketReport.Category cat : marketReport.Categories) {
            switch (cat.getCategoryTitle().toLowerCase()) {
                case "feeder lambs":
                    this.feederArray = new ArrayList<>();
                    this.addLineItems(this.feederArray, cat);
                    break;
                case "slaughter lambs":
                    this.slaughterArray = new ArrayList<>();
                    this.addLineItems(this.slaughterArray, cat);
                    break;
            }
        }
    }

    /**
     * Appends seven entries per line item, title first. For example, one section with two items
     * adds 14 entries.
     */
    protected void addLineItems(ArrayList<String> array, MarketReport.Category cat) {
        for (MarketReport.CategorySection section : cat.getCategorySections()) {
            String sectionTitle = section.getSectionTitle();
            for (MarketReport.LineItem lineItem : section.getLineItems()) {
                array.add(sectionTitle);
                array.add(lineItem.getNumberOfHeadDisplay());
                array.add(lineItem.getWeightRange());
                array.add(lineItem.getAverageWeightDisplay());
                array.add(lineItem.getPriceRange());
                array.add(lineItem.getAveragePriceDisplay());
                array.add(lineItem.getComments());
            }
        }
    }
    protected void buildWholeArray(){
        receipts = "";
        wholeArray = new ArrayList<>();
        String marketString = Holder.getInstance(context).getMarketString();
        Scanner s = new Scanner(marketString);
        // hasNext looks for a token, so trailing lines that hold only whitespace end the loop and
        // are not added.
        while (s.hasNext()) {
            String nextLine;
            nextLine = s.nextLine().trim();
            wholeArray.add(nextLine);
        }

        for (int i = 0; i < wholeArray.size(); i++) {

            // The first qualifying line wins; the break stops later matches.
            if (wholeArray.get(i).contains("Receipts") && !wholeArray.get(i).contains("Total")) {
                receipts = wholeArray.get(i);
                break;
            }
        }

        for (int i = 0; i < wholeArray.size(); i++) {
            // Only the first line with this marker is parsed for the date.
            if (wholeArray.get(i).contains("USDA")){
                parseDate(wholeArray.get(i));
            break;
        }}
        // Runs last because it reads the wholeArray filled above.
        getTrends();
    }

    /**
     * Keeps the text between the first double-space gap and the next one. For example, "X  abc  Y"
     * gives "abc". A line without two such gaps makes indexOf return -1, and substring then
     * throws.
     */
    protected void parseDate(String string) {
        string = string.substring(string.indexOf("  ")).trim();
        string = string.substring(0, string.indexOf("  ")).trim();
        this.date = string;
    }

    protected void buildNeededArrays(String[] arrayHeader) {
        this.slaughterArrayTemp = new ArrayList<>();
        this.feederArrayTemp = new ArrayList<>();
        for (int i = 0; i < arrayHeader.length; i++) {
            ArrayList<String> newArray = new ArrayList<>();
            for (int j = 0; j < this.wholeArray.size(); j++) {
                if (this.wholeArray.get(j).contains(arrayHeader[i])) {
                    newArray.add(this.wholeArray.get(j));
                    // Together with the loop's own j++ this would skip two lines, but the break
                    // below ends the loop first. So j+2 is the next line read, and the line right
                    // after the header is never included.
                    j += 2;
                    while (j < this.wholeArray.size()) {
                        if (!this.wholeArray.get(j).equals("")) {
                            newArray.add(this.wholeArray.get(j));
                            j++;
                        } else {
                            break;
                        }
                    }
                    break;
                }
            }
            if (arrayHeader[i].contains("Feeder Lambs")) {
                this.feederArrayTemp = newArray;
            } else if (arrayHeader[i].contains("Slaughter Lambs")) {
                this.slaughterArrayTemp = newArray;
            }
        }
        // Reset first, so a section that fails to rebuild ends up empty rather than holding stale
        // rows.
        this.slaughterArray = new ArrayList<>();
        this.feederArray = new ArrayList<>();
        this.rebuildArray(this.slaughterArrayTemp, "Slaughter Lambs");
        this.rebuildArray(this.feederArrayTemp, "Feeder Lambs");
    }

    /**
     * The first entry is the header, and each later line becomes the header plus its six parsed
     * columns. A line too short to parse is skipped; an empty list leaves the empty lists set just
     * before the call.
     */
    protected void rebuildArray(ArrayList<String> origArray, String matchRef) {
        try {
            String header = origArray.get(0);
            ArrayList<String> newArray = new ArrayList<>();
            for (int i = 1; i < origArray.size(); i++) {
                String[] subString;
                try {
                    subString = this.parseLineItem(origArray.get(i));
                } catch (Exception e) {
                    continue;
                }
                newArray.add(header);
                for (int j = 0; j < subString.length; j++) {
                    newArray.add(subString[j]);
                }
            }
            // The header decides which list receives the rows; a header naming neither kind
            // discards them.
            if (header.contains("Slaughter Lambs")) {
                this.slaughterArray = newArray;
            } else if (header.contains("Feeder Lambs")) {
                this.feederArray = newArray;
            }
        } catch (Exception e) {
        }
    }

    // Splits a line item into its double-space separated columns
    protected String[] parseLineItem(String item) {
        // Cuts four columns off the front at double-space gaps. If no gap remains, the rest is
        // column five and column six is "NONE". Otherwise column five gets a "*" suffix and column
        // six keeps its leading spaces. For example, "a  b  c  d  e  f" gives a, b, c, d, "e*", "
        // f". With fewer than four gaps, indexOf returns -1 and substring throws; rebuildArray
        // catches this and skips the line.
        String[] listDetails = new String[6];
        listDetails[0] = item.substring(0, item.indexOf("  "));
        item = item.substring(item.indexOf("  ")).trim();
        listDetails[1] = item.substring(0, item.indexOf("  "));
        item = item.substring(item.indexOf("  ")).trim();
        listDetails[2] = item.substring(0, item.indexOf("  "));
        item = item.substring(item.indexOf("  ")).trim();
        listDetails[3] = item.substring(0, item.indexOf("  "));
        item = item.substring(item.indexOf("  ")).trim();
        if (!item.contains("  ")) {
            listDetails[4] = item;
            listDetails[5] = "NONE";
        } else {
            listDetails[4] = item.substring(0, item.indexOf("  ")) + "*";
            listDetails[5] = item.substring(item.indexOf("  "));
        }
        return listDetails;
    }

    /**
     * The trends start at the first line with a "compared" or "sale " marker that does not also
     * contain "Receipts". If no line matches, startPos stays 0 and the scan starts at the top.
     */
    protected void getTrends() {
        this.trendsArray = new ArrayList<>();
        int startPos = 0;
        int endPos = 0;
        for (int i = 0; i < this.wholeArray.size(); i++) {
            if (this.wholeArray.get(i).contains("Compared")  ||
                    this.wholeArray.get(i).contains("compared") || this.wholeArray.get(i).contains("Sale ") || this.wholeArray.get(i).contains("sale ")) {

                if(!this.wholeArray.get(i).contains("Receipts")) {
                    startPos = i;
                    // With no end line below, the trends run to the end of the text.
                    endPos = this.wholeArray.size() - 1;
                    break;
                }
            }
        }
        // The search for the end starts two lines past the start, so the first two trends lines
        // are never treated as an end line.
        for (int j = startPos + 2; j < this.wholeArray.size(); j++) {
            System.out.println("-" + this.wholeArray.get(j) + "-");
            if (this.wholeArray.get(j).contains("     ")) {
                // A line with a wide column gap marks a table, and the three lines before it are
                // dropped as well. For example, start 10 and table at 12 give endPos 9, so no
                // lines are added and trends is empty.
                endPos = j - 3;
                break;
            }
            if (this.wholeArray.get(j).equals("")) {
                // The blank line is included, which adds an empty entry and an extra space to the
                // joined text.
                endPos = j;
                break;
            }
        }
        for (int i = startPos; i <= endPos; i++) {
            this.trendsArray.add(this.wholeArray.get(i));
        }
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < this.trendsArray.size(); i++) {
            // Lines are joined with a single trailing space each, so the result always ends in a
            // space when any line was added.
            temp.append(this.trendsArray.get(i) + " ");
        }
        this.trends = temp.toString();
    }
}
