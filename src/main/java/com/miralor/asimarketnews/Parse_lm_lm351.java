/*
 * Parses lamb report text from Holder into two flat lists, plus a date and a week-ending line, all
 * kept in static fields. parseFile splits the text into trimmed non-blank lines and reads the date
 * and week-ending lines near the top. It then builds parsedArray1 from the first DOMESTIC block:
 * three summary values and six detail columns. parsedArray2 comes from the DOMESTIC rows after the
 * D: FORMULA marker, five entries per row, up to the IMPORTED line. Missing or unreported values
 * become "N/A" through addOrBust, so each row keeps a fixed count of entries.
 */
package com.miralor.asimarketnews;

import android.content.Context;

import java.util.ArrayList;
import java.util.Scanner;

public class Parse_lm_lm351 {
    private static Parse_lm_lm351 parse_lm_lm351;
    protected static String dateString;
    protected static String weekEndingString;
    protected static String trends;

    protected ArrayList<String> wholeArray;
    protected ArrayList<String> infoArray;
    protected static ArrayList<String> parsedArray1;
    protected static ArrayList<String> parsedArray2;
    protected Context context;

    public static Parse_lm_lm351 getInstance(Context context){
        if(parse_lm_lm351 == null){parse_lm_lm351 = new Parse_lm_lm351(context);}
        
        return parse_lm_lm351;
    }

    public Parse_lm_lm351(Context context) {
        this.context = context;
    }

    protected void parseFile(){
        parse_lm_lm351();

    }

    protected void parse_lm_lm351(){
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

        // Date lines are parsed until the first week-ending line. If several come before it, the
        // last one wins, and a date line after it is never read.
        for (int i = 0; i < this.wholeArray.size(); i++) {
            if (this.wholeArray.get(i).contains("USDA Market News")){
                this.parseDate(this.wholeArray.get(i));
            }
            if (this.wholeArray.get(i).contains("For Week Ending")){
                String holder = this.wholeArray.get(i).trim();
                this.weekEndingString = holder;
                break;
            }
        }

        this.buildArray1();
        this.buildArray2();

    }

    /**
     * Takes the last column of each of the three lines after the first DOMESTIC line, with an
     * unreported second line becoming "N/A". It then takes six detail columns from the next
     * DOMESTIC line. At least three lines must follow the first DOMESTIC line, or get throws. If
     * no later DOMESTIC line exists, only the three summary entries are added.
     */
    protected void buildArray1(){
        ArrayMaker arrayMaker;
        this.parsedArray1 = new ArrayList<>();
        for (int i = 0; i < this.wholeArray.size(); i++) {
            if(this.wholeArray.get(i).contains("DOMESTIC")){
                String holder = this.wholeArray.get(i+1).trim();
                ArrayMaker len = new ArrayMaker();
                ArrayList<String> lenArray = len.makeArray(holder);
                    this.addOrBust(lenArray, this.parsedArray1, lenArray.size() - 1);
                holder = this.wholeArray.get(i+2);
                if(holder.toLowerCase().contains("not reported")){
                    this.parsedArray1.add("N/A");
                }else{
                    lenArray = len.makeArray(holder);
                    this.addOrBust(lenArray, this.parsedArray1, lenArray.size() - 1);
                }
                holder = this.wholeArray.get(i+3);
                lenArray = len.makeArray(holder);
                this.addOrBust(lenArray, this.parsedArray1, lenArray.size()-1);
                // The next DOMESTIC line holds the detail columns
                for (int j = i + 1; j < this.wholeArray.size(); j++) {
                        if(!this.wholeArray.get(j).contains("DOMESTIC")){
                            continue;
                        }
                        holder = this.wholeArray.get(j);
                        arrayMaker = new ArrayMaker();
                        String delims = "  ";
                        lenArray = arrayMaker.makeArraySeparatedByString(holder, delims);
                        // Columns 1 to 6 are kept and column 0 is skipped. A starred or unreported
                        // line gives six "N/A" instead, so the detail part is always six entries.
                        if(!holder.contains("*") && !holder.toLowerCase().contains("not reported")){
                            this.addOrBust(lenArray, this.parsedArray1, 1);
                            this.addOrBust(lenArray, this.parsedArray1, 2);
                            this.addOrBust(lenArray, this.parsedArray1, 3);
                            this.addOrBust(lenArray, this.parsedArray1, 4);
                            this.addOrBust(lenArray, this.parsedArray1, 5);
                            this.addOrBust(lenArray, this.parsedArray1, 6);
                        }else{
                            this.parsedArray1.add("N/A");
                            this.parsedArray1.add("N/A");
                            this.parsedArray1.add("N/A");
                            this.parsedArray1.add("N/A");
                            this.parsedArray1.add("N/A");
                            this.parsedArray1.add("N/A");
                        }
                    break;
                }
                // Only the first DOMESTIC block is read.
                break;
            }
        }
    }

    /**
     * Starts at the first "D: FORMULA" line, or at the top if there is none. The first DOMESTIC
     * line at or after it opens the block, and each following line up to IMPORTED, or to the end
     * of the text, is one row. A two-column row [a, b] becomes [N/A, a, N/A, b], and index 4 is
     * missing, so it adds N/A, a, N/A, b, N/A. Starred or unreported rows keep their first two
     * columns and add three "N/A".
     */
    protected void buildArray2(){
        ArrayMaker arrayMaker;
        String holder;
        this.parsedArray2 = new ArrayList<>();
        int startPos = 0;
        for (int i = 0; i < this.wholeArray.size(); i++) {
            if (this.wholeArray.get(i).contains("D: FORMULA")) {
                startPos = i;
                break;
            }
        }
        for (int j = startPos; j < this.wholeArray.size(); j++) {
            if (this.wholeArray.get(j).contains("DOMESTIC")) {
                for (int k = j + 1; k < this.wholeArray.size(); k++) {
                    if(this.wholeArray.get(k).contains("IMPORTED")){
                        break;
                    }
                    holder = this.wholeArray.get(k);
                    arrayMaker = new ArrayMaker();
                    ArrayList<String> lenArray = arrayMaker.makeArraySeparatedByString(holder, "  ");
                    if (!holder.contains("*") && !holder.toLowerCase().contains("not reported")) {
                        if(lenArray.size() == 2){
                            lenArray.add(0, "N/A");
                            lenArray.add(2, "N/A");
                        }
                        this.addOrBust(lenArray, this.parsedArray2, 0);
                        this.addOrBust(lenArray, this.parsedArray2, 1);
                        this.addOrBust(lenArray, this.parsedArray2, 2);
                        this.addOrBust(lenArray, this.parsedArray2, 3);
                        this.addOrBust(lenArray, this.parsedArray2, 4);
                    } else{this.addOrBust(lenArray, this.parsedArray2, 0);
                        this.addOrBust(lenArray, this.parsedArray2, 1);
                        this.parsedArray2.add("N/A");
                        this.parsedArray2.add("N/A");
                        this.parsedArray2.add("N/A");

                    }
                }
                // Only the first DOMESTIC block after the marker is read.
                break;
            }
        }
    }

    /**
     * Keeps the text between the first two double-space gaps of the header line, and throws if a
     * gap is missing.
     */
    protected void parseDate(String string) {
        string = string.substring(string.indexOf("  ")).trim();
        string = string.substring(0, string.indexOf("  ")).trim();
        this.dateString = string;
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
