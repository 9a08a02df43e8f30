package com.miralor.asimarketnews;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Singleton whose results live in static fields (parsedArray1, parsedArray2, trends,
 * comprehensiveNote, dateString); each parse replaces the lists.
 */
public class Parse_lm_lm352 {

    private static Parse_lm_lm352 parse_lm_lm352;
    protected Context context;
    protected static ArrayList<String> parsedArray1;
    protected static ArrayList<String> parsedArray2;
    protected ArrayList<String> infoArray;
    protected ArrayList<String> wholeArray;
    protected ArrayList<String> trendsArray;
    protected static String comprehensiveNote;
    protected static String trends;
    protected static String dateString;

    public Parse_lm_lm352(Context context){
        this.context = context;
    }

    /**
     * The first context passed is kept and later ones are ignored.
     */
    public static Parse_lm_lm352 getInstance(Context context){
        if(parse_lm_lm352 == null){
            parse_lm_lm352 = new Parse_lm_lm352(context);
        }

        return parse_lm_lm352;
    }

    /**
     * Runs the whole parse and returns parsedArray1; the other results are read from the static
     * fields.
     */
    protected ArrayList<String> parseFile(){
        parse_lm_lm352();
            return parsedArray1;
    }

    protected ArrayList<String> parse_lm_lm352(){

        infoArray = new ArrayList<>();
        wholeArray = new ArrayList<>();

        String marketString = Holder.getInstance(context).getMarketString();

        Scanner scanner = new Scanner(marketString);

        while (scanner.hasNext()){

            String line = scanner.nextLine().trim();

            // Blank lines are dropped, so offsets like i + 2 count only non-blank lines and no
            // entry is ever empty.
            if(!line.equals("")){

                wholeArray.add(line);

            }

        }



        // If no line matches, dateString keeps whatever an earlier parse stored, since it is
        // static.
        for (int i = 0; i < wholeArray.size(); i++) {

            if(wholeArray.get(i).contains("USDA Market News")){

                parseDate(wholeArray.get(i));

                // we have found our found date and nothing more needs to be done to get it
                break;

            }

        }

        getTrends();

        buildArray1();

        buildArray2();

        parseNote();


        return infoArray;

    }


    protected void buildArray1(){

        parsedArray1 = new ArrayList<>();

        for (int i = 0; i < wholeArray.size(); i++) {

            if(wholeArray.get(i).contains("Negotiated Purchases")){

                // The values sit on the line after the label, so a label on the last line makes
                // get throw.
                i+=1;

                String line = wholeArray.get(i);

                ArrayMaker arrayMaker = new ArrayMaker();

                ArrayList<String> tempParsedArray = arrayMaker.makeArray(line);



                addOrBust(tempParsedArray, parsedArray1,2);
                addOrBust(tempParsedArray, parsedArray1,5);
                addOrBust(tempParsedArray, parsedArray1,8);

                // we are done so lets break out of the loop
                break;

            }

        }


        for (int i = 0; i < wholeArray.size(); i++) {

            if(wholeArray.get(i).toLowerCase().contains("formula purchase information")){

                // The three formula values are on the next three lines, at field 3 on the first
                // and field 4 on the other two. Fewer lines after the heading make get throw.
                String formulaLabel = wholeArray.get(i + 1);

                ArrayMaker formulaArrayMaker = new ArrayMaker();

                // A line marked with "*" or "not reported" is recorded as N/A without being split.
                if(formulaLabel.contains("*") || formulaLabel.toLowerCase().contains("not reported")) {

                    parsedArray1.add("N/A");

                }else {

                    ArrayList<String> tempParsedArray = formulaArrayMaker.makeArray(formulaLabel);

                    addOrBust(tempParsedArray, parsedArray1, 3);

                }

                formulaLabel = wholeArray.get(i + 2);

                if(formulaLabel.contains("*") || formulaLabel.toLowerCase().contains("not reported")){

                    parsedArray1.add("N/A");

                }else {

                    ArrayList<String> tempParsedArray = formulaArrayMaker.makeArray(formulaLabel);

                    addOrBust(tempParsedArray, parsedArray1, 4);

                }

                formulaLabel = wholeArray.get(i + 3);

                if(formulaLabel.contains("*") || formulaLabel.toLowerCase().contains("not reported")){

                    parsedArray1.add("N/A");

                }else {

                    ArrayList<String> tempParsedArray = formulaArrayMaker.makeArray(formulaLabel);

                    addOrBust(tempParsedArray, parsedArray1, 4);

                }

                // These fixed positions rely on the negotiated block having added exactly three
                // entries (0-2) and this block three more (3-5), since addOrBust and each N/A
                // branch add exactly one. If "Negotiated Purchases" is absent, these reads shift
                // or throw.
                String cleanedWeightString = parsedArray1.get(3).replace("lbs", "").trim();
                String cleanedFormulaPriceString = parsedArray1.get(4).replace("$", "").trim();
                String cleanedFormulaPercentString = parsedArray1.get(5).replace("%", "").trim();

                if(cleanedWeightString.equals("N/A") || cleanedFormulaPriceString.equals("N/A") || cleanedFormulaPercentString.equals("N/A")){

                    parsedArray1.add("N/A");

                    parsedArray1.add("N/A");

                }else {

                    double weight = Double.valueOf(cleanedWeightString);
                    double formulaPrice = Double.valueOf(cleanedFormulaPriceString);
                    double formulaPercent = Double.valueOf(cleanedFormulaPercentString) / 100;

                    // Worked example: 60.0 lbs, $150.00 and 50% give a percent of 0.5, so 60.0 /
                    // 0.5 = 120.0 lbs and 150.00 * 0.5 = $75.00. A 0% value makes the weight
                    // Infinity, and a non-numeric value throws NumberFormatException here.
                    double purchasePriceWeightInDouble = weight / formulaPercent;

                    DecimalFormat df = new DecimalFormat("#0.0");

                    String purchasePriceWeight = df.format(purchasePriceWeightInDouble);

                    // lets add the purchase price weight
                    parsedArray1.add(purchasePriceWeight + " lbs");

                    // now we need to calculate the purchase price per hundred weight

                    double purchasePriceperHunderdInDouble = (formulaPrice * formulaPercent);

                    DecimalFormat formatter = new DecimalFormat("#0.00");

                    String purchasePricePerHundred = formatter.format(purchasePriceperHunderdInDouble);

                    parsedArray1.add("$" + purchasePricePerHundred);


                }

                // we are done so lets break out of the loop
                break;

            }

        }

        for (int i = 0; i < wholeArray.size(); i++) {

            if(wholeArray.get(i).toLowerCase().contains("comprehensive information")){

                // The first line after the heading is skipped, so the values come from lines i + 2
                // to i + 4.
                String comprehensiveLabel = wholeArray.get(i + 2);

                ArrayMaker formulaArrayMaker = new ArrayMaker();

                if(comprehensiveLabel.contains("*") || comprehensiveLabel.toLowerCase().contains("not reported")){

                    parsedArray1.add("N/A");

                }else{

                    ArrayList<String> tempParsedArray = formulaArrayMaker.makeArray(comprehensiveLabel);

                    addOrBust(tempParsedArray, parsedArray1, 3);

                }


                comprehensiveLabel = wholeArray.get(i + 3);

                if(comprehensiveLabel.contains("*") || comprehensiveLabel.toLowerCase().contains("not reported")){

                    parsedArray1.add("N/A");

                }else {

                    ArrayList<String> tempParsedArray = formulaArrayMaker.makeArray(comprehensiveLabel);

                    addOrBust(tempParsedArray, parsedArray1, 4);

                }

                comprehensiveLabel = wholeArray.get(i + 4);

                if(comprehensiveLabel.contains("*") || comprehensiveLabel.toLowerCase().contains("not reported")){

                    parsedArray1.add("N/A");

                }else {

                    ArrayList<String> tempParsedArray = formulaArrayMaker.makeArray(comprehensiveLabel);

                    addOrBust(tempParsedArray, parsedArray1, 4);

                }

                // Entries 6 and 7 hold the formula results, so this block's three values land at
                // 8-10 and its results at 11-12. These reads need the formula block to have run
                // first.
                String cleanedWeightString = parsedArray1.get(8).replace("lbs", "").trim();
                String cleanedFormulaPriceString = parsedArray1.get(9).replace("$", "").trim();
                String cleanedFormulaPercentString = parsedArray1.get(10).replace("%", "").trim();

                if(cleanedWeightString.equals("N/A") || cleanedFormulaPriceString.equals("N/A") || cleanedFormulaPercentString.equals("N/A")){

                    parsedArray1.add("N/A");

                    parsedArray1.add("N/A");

                }else {

                    double weight = Double.valueOf(cleanedWeightString);
                    double formulaPrice = Double.valueOf(cleanedFormulaPriceString);
                    double formulaPercent = Double.valueOf(cleanedFormulaPercentString) / 100;

                    double purchasePriceWeightInDouble = weight / formulaPercent;

                    DecimalFormat df = new DecimalFormat("#0.0");

                    String purchasePriceWeight = df.format(purchasePriceWeightInDouble);

                    // lets add the purchase price weight
                    parsedArray1.add(purchasePriceWeight + " lbs");

                    // now we need to calculate the purchase price per hundred weight

                    double purchasePriceperHunderdInDouble = (formulaPrice * formulaPercent);

                    DecimalFormat formatter = new DecimalFormat("#0.00");

                    String purchasePricePerHundred = formatter.format(purchasePriceperHunderdInDouble);

                    parsedArray1.add("$" + purchasePricePerHundred);

                }

                // we are done so lets break out of the loop
                break;

            }

        }
        
    }

    protected void buildArray2(){

        ArrayList<String> tempArray = new ArrayList<>();

        parsedArray2 = new ArrayList<>();


        // we have to mine the array for the lines we need
        // we are looking for: Wooled and Shorn
        for (int i = 0; i < wholeArray.size(); i++) {

            // Only the first matching line is used, and the match is case-sensitive.
            if(wholeArray.get(i).contains("Wooled and Shorn")){

                tempArray.add(wholeArray.get(i));

                // only the first matching line is needed
                break;

            }

        }


        for (int i = 0; i < tempArray.size(); i++) {


            if(tempArray.get(i).toLowerCase().contains("wooled and shorn")){

                // Splitting on two spaces keeps a leading space where a gap has three: "A  1  2
                // 3" gives "A", "1", "2", " 3".
                String[] subStringArray = tempArray.get(i).split("  ", -1);

                ArrayList<String> noEmptyValuesArray = new ArrayList<>();

                // lets make sure that we only add values that actually have numbers or data
                for (int j = 0; j < subStringArray.length; j++) {

                    if(!subStringArray[j].equals("")){

                        noEmptyValuesArray.add(subStringArray[j]);

                    }

                }

                // Only the label plus exactly three values is accepted; any other count leaves
                // parsedArray2 empty.
                if(noEmptyValuesArray.size() != 4){

                    // we are done since there doesnt seem to be any data for us
                    return;

                } else{

                    // the 0 index is the label itself, so we keep the three values after it
                    parsedArray2.add(noEmptyValuesArray.get(1));
                    parsedArray2.add(noEmptyValuesArray.get(2));
                    parsedArray2.add(noEmptyValuesArray.get(3));

                }


            }


        }

    }

    protected void parseDate(String string){

        // Takes the text between the first two-space gap and the next one, so "X  a b  c" gives "a
        // b". Without both gaps indexOf returns -1 and substring throws.
        int indexOfSpace = string.indexOf("  ");

        string = string.substring(indexOfSpace);

        string = string.trim();

        indexOfSpace = string.indexOf("  ");

        string = string.substring(0, indexOfSpace);

        string = string.trim();

        dateString = string;


    }


    protected void parseNote(){

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < wholeArray.size(); i++) {

            // The note starts with the "note:" line itself and runs up to, not including, the
            // first line containing "---", or to the end. With no note the result is an empty
            // string.
            if(wholeArray.get(i).toLowerCase().contains("note:")){

                while (i < wholeArray.size()){

                    if(wholeArray.get(i).contains("---")){

                        break;

                    }else{

                        // join each line of the note together
                        sb.append(wholeArray.get(i) + " ");

                    }

                    i++;

                }

                break;

            }

        }

        comprehensiveNote = sb.toString();


    }


    protected void getTrends(){

        trendsArray = new ArrayList<>();

        // wholeArray has no blank lines, so the trends are found in the text's own lines, which
        // keep the blank line that ends the paragraph.
        ArrayList<String> lines = new ArrayList<>();
        Scanner scanner = new Scanner(Holder.getInstance(context).getMarketString());
        while (scanner.hasNextLine()){
            lines.add(scanner.nextLine().trim());
        }

        int end = 0;
        int start = 0;

        // find where the trends or compare start
        for (int i = 0; i < lines.size(); i++) {

            // there are two different spellings for compared that I see and I want to check both
            if(lines.get(i).contains("Compared") || lines.get(i).contains(("compared"))){

                // this is the line that starts our trends information
                start = i;
                // with no marker below, the trends run to the end of the text
                end = lines.size() - 1;

                break;

            }

        }

        // set end to where we should end
        for (int i = start + 1; i < lines.size(); i++) {

            System.out.println("-" + lines.get(i) +"-");

            // this finds where the trends should end
            if(lines.get(i).contains("Negotiated Purchases:")  || lines.get(i).equals("")){

                // we found the marker, meaning the trends should stop right at the previous one
                end = i - 1;

                break;

            }

        }

        // now lets populate the trendsArray
        for (int i = start; i <= end; i++) {

            trendsArray.add(lines.get(i));

        }


        StringBuilder tempSB = new StringBuilder();

        for (int i = 0; i < trendsArray.size(); i++) {

            tempSB.append(trendsArray.get(i) + " ");

        }

        trends = tempSB.toString();

    }


    /**
     * Every call appends exactly one entry, and a missing index or any exception becomes "N/A".
     * This keeps positions in parsedArray1 fixed.
     */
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

        // fix prices that have a ( and ) which seems to be very strange but is like this in the document
        if(toArray.get(toArray.size() - 1).contains(")")){

            // Every ")" in the value is removed, while "(" is left as it is.
            String priceString = toArray.get(toArray.size() - 1);

            toArray.remove(toArray.size() - 1);

            priceString = priceString.replace(")", "");

            // add the fixed values that does not contain )
            toArray.add(priceString);

        }

        // there is a weird occurrence where the $  and data are split, which works I suppose but I want to
        // fix this, we will remove the $ so that it dow not cause us problems later
        if(toArray.get(toArray.size() - 1).equals("$N/A")){

            toArray.remove(toArray.size() - 1);

            toArray.add("N/A");

        }

    }

}
