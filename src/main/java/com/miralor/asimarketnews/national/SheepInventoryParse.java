/*
 * Turns the plain-text sheep and wool report held by Holder into lists of lines and values for the
 * display activity. A single shared instance, created by the first getInstance call, keeps the
 * results. parseFile runs buildWholeArray, which replaces every list and reads the text in one
 * pass, picking up the release date, comment paragraphs, the inventory table and the wool table.
 * The pass ends after the wool table, and the getters hand back the stored lists themselves, which
 * stay null until a parse has run.
 */
package com.miralor.asimarketnews.national;

import android.content.Context;
import android.util.Log;

import com.miralor.asimarketnews.Holder;

import java.util.ArrayList;

public class SheepInventoryParse {
    private String TAG = "SheepInventoryParse";

    Context mContext;

    private String mDate;

    private String mMarketString;

    /**
     * Created once and kept for the life of the process along with the first context passed;
     * contexts given to later getInstance calls are ignored.
     */
    public static SheepInventoryParse sheepInventoryParse;

    private ArrayList<String> mWholeArray;

    private ArrayList<String> mCommentsArray;

    private ArrayList<String> mInventoryArray;

    /**
     * Flat groups of four per inventory row: label, left, middle, right.
     */
    private ArrayList<String> mInventoryArray2;

    private ArrayList<String> mWoolProductionArray;

    /**
     * Flat groups of three per wool row: label, then the fifth and sixth column values.
     */
    private ArrayList<String> mWoolProductionArray2;

    private ArrayList<String> mInventoryYears;

    private ArrayList<String> mWoolYears;


    public SheepInventoryParse(Context context) {
        this.mContext = context;
    }

    public static SheepInventoryParse getInstance(Context context) {
        if (sheepInventoryParse == null) {
            sheepInventoryParse = new SheepInventoryParse(context);
        }
        return sheepInventoryParse;
    }

    public void parseFile() {
        buildWholeArray();
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public ArrayList<String> getWholeArray() {
        return mWholeArray;
    }

    public void setWholeArray(ArrayList<String> wholeArray) {
        mWholeArray = wholeArray;
    }

    public ArrayList<String> getCommentsArray() {
        return mCommentsArray;
    }

    public void setCommentsArray(ArrayList<String> commentsArray) {
        mCommentsArray = commentsArray;
    }

    public String getMarketString() {
        return mMarketString;
    }

    public void setMarketString(String marketString) {
        mMarketString = marketString;
    }

    public ArrayList<String> getInventoryArray() {
        return mInventoryArray;
    }

    public void setInventoryArray(ArrayList<String> inventoryArray) {
        mInventoryArray = inventoryArray;
    }

    public ArrayList<String> getInventoryArray2() {
        return mInventoryArray2;
    }

    public void setWoolProductionArray(ArrayList<String> woolProductionArray) {
        mWoolProductionArray = woolProductionArray;
    }

    public ArrayList<String> getWoolProductionArray(){
        return mWoolProductionArray;
    }

    public ArrayList<String> getWoolProductionArray2(){return mWoolProductionArray2; }

    public ArrayList<String> getInventoryYears() {
        return mInventoryYears;
    }

    public ArrayList<String> getWoolYears() {
        return mWoolYears;
    }

    /**
     * Lists are reset first so a second parse does not append to the last one. mDate is not reset,
     * though, and keeps its old value if no release line is found. A null market string makes the
     * split below throw.
     */
    public void buildWholeArray() {
        ArrayList<String> tempArray;
        mInventoryArray = new ArrayList<String>();
        mInventoryArray2 = new ArrayList<String>();
        mWoolProductionArray = new ArrayList<String>();
        mWoolProductionArray2 = new ArrayList<String>();
        mInventoryYears = new ArrayList<String>();
        mWoolYears = new ArrayList<String>();
        mCommentsArray = new ArrayList<>();

        mMarketString = Holder.getInstance(mContext).getMarketString();
        String[] lines = mMarketString.split("\n");
        Log.i(TAG, "The Length is " + lines.length);

        for (int i = 0; i < lines.length; i++) {
            //get date
            if (lines[i].contains("Released ") && lines[i].contains(", by the National Agricultural Statistics Service")) {
                // Strips the fixed prefix and suffix and trims, leaving only the text between
                // them; a later matching line overwrites an earlier one.
                mDate = lines[i].replace("Released ", "").replace(", by the National Agricultural Statistics Service", "").trim();
            }
            // get inventory and wool production comments
            if (lines[i].contains("All sheep and lambs inventory") || lines[i].contains("Shorn wool production")) {
                // Copies from the matching line itself up to the first blank line, then adds a
                // "\n\n" marker. The outer loop still visits the copied lines, so a later line of
                // the same paragraph holding either phrase copies the paragraph's tail again.
                for (int j = i; j < lines.length; j++) {
                    if (lines[j].trim().equals("")) {
                        break;
                    }
                    mCommentsArray.add(lines[j]);
                }
                mCommentsArray.add("\n\n");
                Log.i(TAG, "Comments Length " + mCommentsArray.size());
            }
            // Inventory Table
            if (lines[i].contains("Sheep and Lambs Inventory by Class - States and United States:") && lines[i].trim().length() <= 62) {
                mInventoryArray.add(lines[i]);
                rowLoop:
                for (int j = i + 1; j < lines.length; j++) {
                    // Only the first line holding ":  2" sets the years. Splitting "Class :  2X  :
                    // 2Y" on colons and trimming gives [Class, 2X, 2Y], so the years are 2X and
                    // 2Y.
                    if (lines[j].contains(":  2") && mInventoryYears.size() == 0) {
                        tempArray = splitAndClean(lines[j], ":");
                        if (tempArray.size() > 2) {
                            mInventoryYears.add(tempArray.get(tempArray.size() - 2));
                            mInventoryYears.add(tempArray.get(tempArray.size() - 1));
                        }
                    }
                    // The table ends at the next copy of its title, which is not added; with no
                    // such line it runs to the end of the text.
                    if (lines[j].contains("Sheep and Lambs Inventory by Class - States and United States:")) {
                        break rowLoop;
                    }
                    mInventoryArray.add(lines[j]);
                    // Dot-leader lines are data rows and need a colon, since indexOf returns -1
                    // otherwise and substring throws. For "Ohio ....:  10  20  30  40", the label
                    // is "Ohio " and the columns give left 10, middle 20, right 30. Rows with
                    // three or fewer columns add the label with three empty strings, so the groups
                    // of four stay aligned.
                    if (lines[j].contains("...")) {
                        String row = lines[j];
                        String label = row.substring(0, row.indexOf(":")).replace(".", "");
                        String column = row.substring(row.indexOf(":") + 1).trim();
                        ArrayList<String> columnArray = splitAndClean(column, "  ");
                        String left = "";
                        String middle = "";
                        String right = "";
                        if (columnArray.size() > 3) {
                            left = columnArray.get(0);
                            middle = columnArray.get(1);
                            right = columnArray.get(2);
                        }
                        mInventoryArray2.add(label);
                        mInventoryArray2.add(left);
                        mInventoryArray2.add(middle);
                        mInventoryArray2.add(right);
                    }
                }
            }

            // for wool production
            if (lines[i].contains("Wool Production - States and United States:") && !lines[i].contains("...") ) {
                mWoolProductionArray.add(lines[i]);
                rowLoop:
                for (int j = i+1; j < lines.length; j++) {
                    if ( lines[j].contains(":  2") && mWoolYears.size() == 0) {
                        tempArray = splitAndClean(lines[j],":");
                            if(tempArray.size() > 2) {
                                mWoolYears.add(tempArray.get(tempArray.size()-2));
                                mWoolYears.add(tempArray.get(tempArray.size()-1));
                            }
                    }

                    if (lines[j].contains("Wool Price and Value")) {
                        break rowLoop;
                    }
                    mWoolProductionArray.add(lines[j]);
                    if (lines[j].contains("...")) {
                        String row = lines[j];
                        String label = row.substring(0, row.indexOf(":")).replace(".", "");
                        String column = row.substring(row.indexOf(":") + 1).trim();
                        ArrayList<String> columnArray = splitAndClean(column, "  ");
                        String sheared = "";
                        String shorn = "";
                        // Needs at least six columns and takes the fifth and sixth; for "a  b  c
                        // d  e  f" that is e and f. Shorter rows add the label with two empty
                        // strings.
                        if (columnArray.size() > 5) {
                            sheared = columnArray.get(4);
                            shorn = columnArray.get(5);
                        }
                        mWoolProductionArray2.add(label);
                        mWoolProductionArray2.add(sheared);
                        mWoolProductionArray2.add(shorn);
                    }
                }
                Log.i(TAG, "Wool length " + mWoolProductionArray.size());
                // Leaves the outer loop, so the date and comments must appear before the wool
                // table to be found.
                break;
            }
        }

    }

    /**
     * Splits on delim as a regular expression, trims each piece and drops blank ones; "  10   20 "
     * split on two spaces gives ["", "10", " 20 "], cleaned to [10, 20].
     */
    private ArrayList<String> splitAndClean(String s, String delim) {

        ArrayList<String> returnArray = new ArrayList<String>();

        String[] tempArray = s.split(delim);

        for (int i = 0; i < tempArray.length; i++) {
            if (!tempArray[i].trim().equals("")) {
                returnArray.add(tempArray[i].trim());
            }
        }
        return returnArray;
    }

}
