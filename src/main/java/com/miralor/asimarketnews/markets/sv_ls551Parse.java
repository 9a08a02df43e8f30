package com.miralor.asimarketnews.markets;

import android.content.Context;

import com.miralor.asimarketnews.Holder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;

/**
 * Splits the market text into the three sections named in parameters. Each section becomes a flat
 * list of category, weight range, price range triples.
 */
public class sv_ls551Parse {

    String[] parameters = {"Feeder Lambs", "Slaughter Lambs", "Slaughter Ewes"};

    String feederLambsString;
    String slaughterLambsString;
    String slaughterEwesString;

    protected ArrayList<String> wholeArray;
    protected static ArrayList<String> trendsArray;
    protected static String date;
    protected static String receipts = "";
    protected ArrayList<String> feederLambsArray;
    protected ArrayList<String> slaughterLambsArray;
    protected ArrayList<String> slaughterEwesArray;
    private static sv_ls551Parse parse_sv_ls551;

    Context context = null;

    public sv_ls551Parse( Context context ) {
        this.context = context;
    }

    /**
     * The first caller's context is kept. Later calls ignore their context argument.
     */
    public static sv_ls551Parse getInstance( Context context ) {
        if ( parse_sv_ls551 == null ) {
            parse_sv_ls551 = new sv_ls551Parse(context);
        }

        return parse_sv_ls551;
    }

    public void buildWholeArray() {
        wholeArray = new ArrayList<String>();
        String text = Holder.getInstance(context).getMarketString();
        Scanner scanner = new Scanner(text);
        String rowString = "";

        // hasNext looks for a token, so trailing blank lines are not added. Blank lines in between
        // become "" and mark the end of a section.
        while( scanner.hasNext() ) {
            rowString = scanner.nextLine().trim();
            wholeArray.add(rowString);
        }

        scanner.close();

        // Iterates over wholeArray (to determine where the USDA exists and parses the
        // date and gets out of the loop ASAP)
        for (int i = 0; i < wholeArray.size(); i++) {
            // Only the first line containing "USDA" is used for the date.
            if ( wholeArray.get(i).contains("USDA")) {
                parseDate(wholeArray.get(i));
                break;
            }
        }
    }

    public void buildBowlingGreenArray() {
        // Must run first, because buildReceipts and the section loop both read wholeArray.
        buildWholeArray();
        buildReceipts();
        int i;
        int j;

        /*
           Iterates first over the parameters array (to grab the paragraphs from different sections
           of the report like Feeder Lambs, Slaughter Lambs,
           Slaughter Ewes, etc) and secondly, it iterates over
           the wholeArray (to build single records for each section)
         */
        for (i = 0; i < parameters.length; i++) {
            ArrayList<String> neededArray = new ArrayList<String>();
            String neededString = "";

            // Only the first line containing the section name is used. From there, lines are
            // joined with a leading space until a blank line or the end, e.g. "Feeder Lambs:",
            // "a", "" gives " Feeder Lambs: a".
            for (j = 0; j < wholeArray.size(); j++) {
                if (wholeArray.get(j).contains(parameters[i])) {
                    neededArray.add(wholeArray.get(j));

                    /* Keep going, starting with the section line itself,
                    until either an empty record or until the end of the
                    wholeArray
                    */
                    while (j < wholeArray.size()) {
                        if (!wholeArray.get(j).equals("")) {
                            neededString += " " + wholeArray.get(j);
                            j++;
                        } else {
                            break;
                        }
                    }

                    break;
                }
            }

            // If the section name was never found, its string stays "".
            if (parameters[i].contains("Feeder Lambs")) {
                feederLambsString = neededString;
            } else if (parameters[i].contains("Slaughter Lambs")) {
                slaughterLambsString = neededString;
            } else {
                slaughterEwesString = neededString;
            }
        }

        // Split each section into single records
        slaughterEwesArray = new ArrayList<String>();
        slaughterLambsArray = new ArrayList<String>();
        feederLambsArray = new ArrayList<String>();

        rebuildArray("Slaughter Ewes", slaughterEwesString, slaughterEwesArray);
        rebuildArray("Slaughter Lambs", slaughterLambsString, slaughterLambsArray);
        rebuildArray("Feeder Lambs", feederLambsString, feederLambsArray);
    }

    /**
     * The date is the text between the first and second runs of two spaces, e.g. "A  B C  D" gives
     * "B C". The line must contain both runs.
     */
    protected void parseDate(String rowString) {
        // Initializes index of "  " (2 spaces)
        int index = rowString.indexOf("  ");

        // Removes everything up to the "  " (2 spaces)
        rowString = rowString.substring(index).trim();

        index = rowString.indexOf("  ");

        date = rowString.substring(0, index).trim();
    }

    protected String buildReceipts() {
        String result = "";

        try {
            // Iterates over the wholeArray to find the receipts
            for (int i = 0; i < wholeArray.size(); i++) {
                // Begin checking, if the wholeArray contains the word receipts
                // --set the receipts variable ... and eventually stop searching
                if (wholeArray.get(i).toLowerCase(Locale.getDefault()).contains("receipts")) {
                    // receipts is static and keeps its value between parses. If the matching line
                    // lacks "sheep", substring throws and the catch leaves the previous value.
                    receipts = wholeArray.get(i).substring(wholeArray.get(i).toLowerCase(Locale.getDefault())
                            .indexOf("sheep"));
                    result = receipts;
                    break;
                }
            }
        } catch (Exception ex) {
            System.out.println("Error getting receipts.  Ex: " + ex);
        }

        return result;
    }

    /**
     * Rebuilds the array based on the section of the report
     *
     * @param section the section title, e.g. "Feeder Lambs"
     * @param rawString the joined text of the section
     * @param targetArray receives category, weight range and price range for each record
     */
    protected void rebuildArray(String section, String rawString, ArrayList<String> targetArray) {

        try {
            // Makes sure that last character is a space
            if (rawString.charAt(rawString.length()-1) != ' ') {
                rawString += " ";
            }

            // Records end with ". ". Inside one, ";" separates further records.
            String[] mySplitRawString = rawString.split("\\. ");

            String category = "";

            // Parse out the array into single records based on section
            for (int i = 0; i < mySplitRawString.length; i++) {

                // Gets any remaining records split by ";"
                final String[] split = mySplitRawString[i].split(";");

                int index;

                // Iterate over all the split records
                for (int j = 0; j < split.length; j++) {
                    // A record without "lbs", such as a closing remark, has no weight or price and
                    // adds nothing.
                    if (!split[j].contains("lbs")) {
                        continue;
                    }
                    // A record with "yg" starts a new category. The word just before "lbs" begins
                    // the ending, e.g. "X YG 1 60-70 lbs 150-160" gives category "X YG 1", weight
                    // "60-70", price "150-160".
                    if (split[j].toLowerCase(Locale.getDefault()).contains("yg")) {

                        index = split[j].indexOf("lbs");

                        // Go backwards before the existence of lbs
                        for (int k = index - 2; k >= 0; k--) {
                            if (split[j].charAt(k) == ' ') {
                                final String ending = split[j].substring(k).trim();
                                category = split[j].substring(0, k);
                                category = category.replace(section, "");
                                category = category.replace(":", "");
                                category = category.trim();
                                targetArray.add(category);
                                int endingIndex = ending.indexOf("lbs");

                                targetArray.add(ending.substring(0, endingIndex).trim());
                                endingIndex = ending.indexOf("lbs");
                                targetArray.add(ending.substring(endingIndex).replace("lbs", "").trim());

                                break;
                            }
                        }
                    } else if (mySplitRawString[i].toLowerCase(Locale.getDefault()).contains("hair feeder lambs")) {
                        targetArray.add("Hair");
                        String hairFeederLambs = split[j].replace("Hair Feeder Lambs:", "");
                        hairFeederLambs = hairFeederLambs.trim();
                        index = hairFeederLambs.indexOf("lbs");
                        targetArray.add(hairFeederLambs.substring(0, index).trim());
                        targetArray.add(hairFeederLambs.substring(index).replace("lbs", "").trim());
                    } else {
                        // Records without "yg" reuse the last category, which is "" if none has
                        // been seen yet.
                        targetArray.add(category);

                        final String noSectionHeader = split[j].replace(section + ":", "");
                        final String trimmed = noSectionHeader.trim();

                        index = trimmed.indexOf("lbs");
                        targetArray.add(trimmed.substring(0, index).trim());
                        index = trimmed.indexOf("lbs");
                        targetArray.add(trimmed.substring(index).replace("lbs", "").trim());
                    }
                }

                System.out.println(mySplitRawString[i]);
            }

        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    public String getDate() {
        return date;
    }
    public String getReceipts() {
        return receipts;
    }
    public ArrayList<String> getFeederLambsArray() {
        return feederLambsArray;
    }
    public ArrayList<String> getSlaughterLambsArray() {
        return slaughterLambsArray;
    }
    public ArrayList<String> getSlaughterEwesArray() {
        return slaughterEwesArray;
    }

}
