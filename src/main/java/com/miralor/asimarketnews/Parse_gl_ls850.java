/*
 * Parses wool report text from Holder into a flat list of micron price rows, plus a date, trends
 * text and a fixed info note, all kept in static fields. NationalWoolReviewActivity reads
 * parsedArray1 from here. parseFile runs the steps in order: split the text into trimmed non-blank
 * lines, take the date from the first marker line, collect the trends between the Merino Clippings
 * line and the Source line, then build the table list. Regular rows add three entries and the
 * closing Merino Clippings row adds two.
 */
package com.miralor.asimarketnews;

import android.content.Context;

import java.util.ArrayList;
import java.util.Scanner;

public class Parse_gl_ls850 {
    private static Parse_gl_ls850 parse_gl_ls850;
    protected static String dateString;
    protected static String weekEndingString;
    protected static String trends;
    protected static String info;
    protected ArrayList<String> trendsArray;
    protected ArrayList<String> wholeArray;
    protected ArrayList<String> infoArray;
    protected static ArrayList<String> parsedArray1;
    protected static ArrayList<String> parsedArray2;
    protected Context context;

    /**
     * Lazily creates one shared instance; the context passed on later calls is ignored.
     */
    public static Parse_gl_ls850 getInstance(Context context){
        if(parse_gl_ls850 == null){parse_gl_ls850 = new Parse_gl_ls850(context);}
        
        return parse_gl_ls850;
    }

    public Parse_gl_ls850(Context context) {
        this.context = context;
    }

    protected void parseFile(){
        parse_gl_ls850();
    }

    /**
     * Blank lines are dropped here, so sections are located by marker text alone.
     */
    protected void parse_gl_ls850(){
        this.infoArray = new ArrayList<>();
        this.wholeArray = new ArrayList<>();
        String marketString = Holder.getInstance(context).getMarketString();
        Scanner s = new Scanner(marketString);
        while (s.hasNext()) {
            String nextLine;
            nextLine = s.nextLine().trim();
            if (!nextLine.equals(""))
                this.wholeArray.add(nextLine);
        }

        for (int i = 0; i < this.wholeArray.size(); i++) {
            if (this.wholeArray.get(i).contains("USDA")){
                this.parseDate(this.wholeArray.get(i));
                break;
            }
        }

        this.getTrendsAndInfo();
        this.buildArray1();

    }

    /**
     * After a header line with both "Micron" and "US Grade", each row is padded to five columns,
     * then its first, second and last entries are kept. A two-column row [x, y] becomes [x, y,
     * N/A, N/A, N/A] and adds x, y, N/A. A four-column row [a, b, c, d] becomes [a, b, c, N/A, d]
     * and adds a, b, d.
     */
    protected void buildArray1(){
        this.parsedArray1 = new ArrayList<>();
        for (int i = 0; i < this.wholeArray.size(); i++) {
            if (this.wholeArray.get(i).contains("Micron") && this.wholeArray.get(i).contains("US Grade")) {
                for (int j = i + 1; j < this.wholeArray.size(); j++) {
                    String holder = this.wholeArray.get(j).trim();
                    ArrayMaker len = new ArrayMaker();
                    ArrayList<String> lenArray = len.makeArray(holder);
                    // The Merino Clippings row ends the table and adds only its label and last
                    // column.
                    if(this.wholeArray.get(j).contains("Merino Clippings")){
                        holder = this.wholeArray.get(j);
                        this.parsedArray1.add("Merino Clippings");
                        this.addOrBust(lenArray, this.parsedArray1, lenArray.size() - 1);
                        break;
                    }else{
                        if(lenArray.size() == 2){
                            lenArray.add("N/A");
                            lenArray.add("N/A");
                            lenArray.add("N/A");
                        }else if(lenArray.size() == 4){
                            lenArray.add(3, "N/A");
                        }
                        this.addOrBust(lenArray, this.parsedArray1, 0);
                        this.addOrBust(lenArray, this.parsedArray1, 1);
                        this.addOrBust(lenArray, this.parsedArray1, lenArray.size() - 1);
                    }
                }
            }
        }
    }

    /**
     * Same rule as the date parsing in the lamb parsers: keeps the text between the first two
     * double-space gaps, and throws if a gap is missing.
     */
    protected void parseDate(String string) {
        string = string.substring(string.indexOf("  ")).trim();
        string = string.substring(0, string.indexOf("  ")).trim();
        this.dateString = string;
    }

    protected void getTrendsAndInfo(){

        this.trendsArray = new ArrayList<>();
        int startPos = 0;
        int endPos = 0;
        for (int i = 0; i < this.wholeArray.size(); i++) {
            if(this.wholeArray.get(i).contains("Merino Clippings")){
                startPos = i + 1;
                break;
            }
        }
        for (int j = startPos; j < this.wholeArray.size(); j++){
            System.out.println("-" + this.wholeArray.get(j) + "-");
            if (this.wholeArray.get(j).contains("Source")){
                endPos = j - 1;
                break;
            }
        }
        for (int i = startPos; i <= endPos; i++){
            this.trendsArray.add(this.wholeArray.get(i));
        }
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < this.trendsArray.size(); i++){
            temp.append(this.trendsArray.get(i) + " ");
        }
        this.trends = temp.toString();
        // Same fixed note that NationalWoolReviewActivity shows on its comments tab.
        this.info = "The 75-85 percent of Australia price range can be used as an estimated value of clean prices FOB the warehouse and gross producer.  These are estimated domestic values and may vary depending on current market conditions, yield, strength, length, colored fiber content, poly contamination, and other quality factors.";

    }

    // Copies the element at pos, falling back to "N/A" when it is missing
    protected void addOrBust(ArrayList<String> array, ArrayList<String> parsedArrayArray, int pos){
        // Each call adds exactly one entry. An out-of-range pos is caught, including -1 from
        // size() - 1 on an empty list, and an empty value is swapped for "N/A" too.
        try{
            parsedArrayArray.add(array.get(pos));
        }catch(Exception e){
            parsedArrayArray.add("N/A");
        }
        if(parsedArrayArray.get(parsedArrayArray.size() - 1).equals("")){
            parsedArrayArray.remove(parsedArrayArray.size() - 1);
            parsedArrayArray.add("N/A");
        }
    }
}
