package com.miralor.asimarketnews;

import android.content.Context;

import java.util.ArrayList;
import java.util.Scanner;

public class Parse_lm_lx501 {

    private static Parse_lm_lx501 parse_lm_lx501;
    protected static ArrayList<String> parsedArray;
    protected Context context;
    protected static ArrayList<String> infoArray;
    protected ArrayList<String> wholeArray;
    protected static String dateString;
    protected ArrayList<String> trendsArray;
    protected static String trends;
    protected static String headCount;
    private static String sReportUrl;

    private Parse_lm_lx501(Context context){
        this.context = context;
    }

    /**
     * The URL is stored only on the first call, and later URLs are ignored.
     */
    public static Parse_lm_lx501 getInstance(Context context, String sReportUrl){
        if(parse_lm_lx501 == null){
            parse_lm_lx501 = new Parse_lm_lx501(context);
            Parse_lm_lx501.sReportUrl = sReportUrl;
        }

        return parse_lm_lx501;
    }

    /**
     * Returns true only when fresh data was found in this run.
     */
    protected boolean parseFile(){

        boolean parseOk = parse_lm_xl501();
        parseLineItems(infoArray);

        return parseOk;
    }

    protected boolean parse_lm_xl501(){

        infoArray = new ArrayList<>();
        wholeArray = new ArrayList<>();

        String marketString = Holder.getInstance(context).getMarketString();

        Scanner scanner = new Scanner(marketString);

        while (scanner.hasNext()){

            String line = scanner.nextLine().trim();

            if(!line.equals("")){

                wholeArray.add(line);

            }

        }

        // this part is responsible for finding the lines we need to parse
        for (int i = 0; i < wholeArray.size(); i++) {

            // Every marker line starts a section, and sections are appended in order. headCount
            // takes the text from the first "head" to the end of the line, keeping its case.
            if(wholeArray.get(i).contains("CHOICE AND PRIME, YG 1-4")){

                // we need to get the head count
                if(wholeArray.get(i).toLowerCase().contains("head")){

                    int index = wholeArray.get(i).toLowerCase().indexOf("head");


                    headCount = wholeArray.get(i).substring(index);

                }

                // we found where we start looking
                // lets go down line by line until we hit the YG 5 section

                for (int j = i + 1; j < wholeArray.size(); j++) {

                    // this would mean we have reached the end of our section that we need to add
                    if(wholeArray.get(j).contains("CHOICE AND PRIME, YG 5")){ break; }

                    if(wholeArray.get(j).trim().length() > 0) {

                        infoArray.add(wholeArray.get(j));

                    }

                }


            }

        }

        // This is taken before the fallback, so it is false when saved data was used.
        boolean dataFoundThisTime = infoArray.size() > 0;

        if(infoArray.size() > 0) {

            getTrends();

            Preferences preferences = new Preferences(context);

            // lets save the information locally
            preferences.setWeeklyCarcassTrends(trends);
            StringBuilder sb = new StringBuilder();
            // A line that itself contains "|" comes back split in two when read from preferences.
            for (int i = 0; i < infoArray.size(); i++) {

                // use a character that I don't think I will find in the document
                // otherwise it wotn save properly
                sb.append(infoArray.get(i) + "|");

            }

            preferences.setWeeklyCarcassString(sb.toString());

            // we will also need to save the date
            // get the date as well
            for (int i = 0; i < wholeArray.size(); i++) {

                if (wholeArray.get(i).contains("USDA Market News")) {

                    parseDate(wholeArray.get(i));

                    // we have found our found date and nothing more needs to be done to get it
                    break;

                }

            }

        }

        // the infoArray may still be blank here
        // in that case we load it from local data to keep things running
        if(infoArray.size() == 0) {

            Preferences preferences = new Preferences(context);

            dateString = preferences.getWeeklyCarcassDate();

            String carcassString = preferences.getWeeklyCarcassString();

            // now we have to populate info array from the saved "|" separated lines
            String s = "";
            // Each saved line is followed by "|", the last one included. For example, "A|BC|"
            // gives "A" at 0 and "BC" at 2, then stops at 5. A string not ending in "|" makes
            // indexOf return -1 and substring throw.
            for (int i = 0; i < carcassString.length(); i += s.length() + 1) {

                s = carcassString.substring(i, carcassString.indexOf("|", i));

                // now we can add the information to information array
                infoArray.add(s);

            }

        }

        // this is where we call a method yto parse the information
        // we are in essenece repurposing this method since it is already built
        // just for this purpose
        parseLineItems(infoArray);

        return dataFoundThisTime;

    }

    /**
     * Row 0 is copied whole and every later row adds three fields, so n rows give 1 + 3(n - 1)
     * entries; for example, 4 rows give 10.
     */
    protected void parseLineItems(ArrayList<String> array){

        parsedArray = new ArrayList<>();


        for (int i = 0; i < array.size(); i++) {

            try {

                // the type and date will always go first
                // we add a try catch in case of issues but the error is still ignored as of now
                if(i == 0){

                    addOrBust(array, parsedArray, i);

                }else {

                    String line = array.get(i);

                    ArrayMaker arrayMaker = new ArrayMaker();

                    ArrayList<String> tempParsedArray = new ArrayList<>();

                    tempParsedArray = arrayMaker.makeArraySeparatedByString(line, "  ");

                    addOrBust(tempParsedArray, parsedArray, 0);
                    addOrBust(tempParsedArray, parsedArray, 1);
                    addOrBust(tempParsedArray, parsedArray, 2);

                }

            }catch (Exception e){

                System.out.println(e);

            }

        }

    }

    /**
     * The result goes to preferences together with the report URL.
     */
    protected void parseDate(String string){

        string = string.replace("St. Joseph, MO", "");

        string = string.replace("USDA Market News", "");

        string = string.trim();

        Preferences preferences = new Preferences(context);

        preferences.setWeeklyCarcassDate(string);

        preferences.setWeeklyCarcassURL(sReportUrl);

    }

    /**
     * Gregorian rule: 400 is a leap year, 100 is not, and 8 is.
     */
    public static boolean isLeapYear(int year) {
        if (year % 4 != 0) {
            return false;
        } else if (year % 400 == 0) {
            return true;
        } else if (year % 100 == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Trends run from the first "Combined" line to the line before "CHOICE AND PRIME, YG 1-4".
     * Without that marker, end stays 0.
     */
    protected void getTrends(){

        trendsArray = new ArrayList<>();

        int end = 0;
        int start = 0;

        // find where the trends start
        for (int i = 0; i < wholeArray.size(); i++) {

            if(wholeArray.get(i).contains("Combined")){

                // this is the line that starts our trends information
                start = i;

                break;

            }

        }

        // set end to where we should end
        for (int i = start + 1; i < wholeArray.size(); i++) {

            System.out.println("-" + wholeArray.get(i) +"-");

            // this finds where the trends should end
            if(wholeArray.get(i).contains("CHOICE AND PRIME, YG 1-4")){

                // we found the marker, meaning the trends should stop right at the previous one
                end = i - 1;

                break;

            }

        }

        // now lets populate the trendsArray
        for (int i = start; i <= end; i++) {

            trendsArray.add(wholeArray.get(i));

        }


        StringBuilder tempSB = new StringBuilder();

        for (int i = 0; i < trendsArray.size(); i++) {

            tempSB.append(trendsArray.get(i) + " ");

        }

        trends = tempSB.toString();

    }


    protected void addOrBust(ArrayList<String> fromArray, ArrayList<String> toArray, int index){

        try{

            toArray.add(fromArray.get(index));

        }catch (Exception e){

            toArray.add("N/A");

        }

        // lets test to make sure that we do not have any empty values
        // replace them with "N/A"
        if(toArray.get(toArray.size() - 1).equals("")){

            toArray.remove(toArray.size() - 1);
            toArray.add("N/A");

        }

    }


    /**
     * This is null until a marker line contains "head". Because it is static, it keeps an earlier
     * value when a later report lacks one.
     */
    public String getHeadCount(){
        return headCount;
    }

}
