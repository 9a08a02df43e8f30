package com.miralor.asimarketnews;

import android.content.Context;

import java.util.ArrayList;
import java.util.Scanner;

public class Parse_lm_lx500 {

    private static Parse_lm_lx500 parse_lm_lx500;
    protected static ArrayList<String> parsedArray;
    protected static ArrayList<String> parsedArray2;
    protected Context context;
    protected ArrayList<String> infoArray;
    protected ArrayList<String> wholeArray;
    protected static ArrayList<String> currentVolumeArray;
    protected static String dateString;
    protected ArrayList<String> wholeArray2;


    /**
     * Order matters: parse_lm_xl500 fills infoArray and parsedArray2, then parseLineItems reorders
     * infoArray and builds parsedArray.
     */
    protected ArrayList<String> parseFile(){
        parse_lm_xl500();
        parseLineItems(infoArray);
        getCurrentVolume();
        return parsedArray;
    }

    public Parse_lm_lx500(Context context){
        this.context = context;
    }

    public static Parse_lm_lx500 getInstance(Context context){
        if(parse_lm_lx500 == null){
            parse_lm_lx500 = new Parse_lm_lx500(context);
        }

        return parse_lm_lx500;
    }

    protected ArrayList<String> parse_lm_xl500(){

        infoArray = new ArrayList<>();
        wholeArray = new ArrayList<>();

        String marketString = Holder.getInstance(context).getMarketString();

        Scanner scanner = new Scanner(marketString);

        while (scanner.hasNext()){

            String line = scanner.nextLine().trim();

            if(!line.equals("")) {

                wholeArray.add(line);

            }

        }

        buildWholeArray2();

        // Labels with trailing spaces match only when that gap follows the text in the line. A
        // line is added once for each label it contains.
        String[] sectionTwoCutExceptions = new String[]{"Rack, 8-Rib, medium",
                                      "Rack, roast-ready, frenched",
                                      "Breast  ",
                                      "Shoulders, square-cut ",
                                      "Foreshank",
                                      "Loins, trimmed 4x4",
                                      "Loins, trimmed 1x1",
                                      "Leg, trotter-off ",
                                      "Leg, Boneless, Tied",
                                      "Flank, untrimmed",
                                      "Ground lamb",
                                      "Fat and Bone"};

        for (int i = 0; i < wholeArray.size(); i++) {

            if(wholeArray.get(i).contains("USDA Market News")){

                parseDate(wholeArray.get(i));

                // we have found our found date and nothing more needs to be done to get it
                break;

            }

        }

        String specialLine = "";

        // this part is responsible for finding the lines we need to parse
        for (int i = 0; i < wholeArray.size(); i++) {

            // we have found a marker that tells us we have hit the frozen cuts
            // there is no need to proceed further in our loop
            if(wholeArray.get(i).contains("FROZEN CHOICE & PRIME CUTS")) break;

            // this loop goes through each cuts category to check to see if we should add the element to infoArray
            for (int j = 0; j < sectionTwoCutExceptions.length; j++) {

                // if we find a match we are good to add to the parsed section
                if(wholeArray.get(i).contains(sectionTwoCutExceptions[j])){

                    // the flank needs to be sent to the end of the array
                    if(sectionTwoCutExceptions[j].equals("Flank, untrimmed")){

                        // The last flank line wins and is appended after all other cuts; an empty
                        // string is appended when none was found.
                        specialLine = wholeArray.get(i);

                    }else {

                        infoArray.add(wholeArray.get(i));

                    }

                }

            }

        }

        // this needs to be added to the end of the array
        infoArray.add(specialLine);

        return infoArray;

    }


    /**
     * The list passed in is changed in place. The final order is the other cuts in document order,
     * then flank, then ground lamb, then fat and bone with an "N/A" first column.
     */
    protected void parseLineItems(ArrayList<String> array){

        // modify the passed array here to accommodate the array maker
        // we are looking for the items ground lamb and the fat and bone meat
        int indexOfGroundLamb = -1;
        String groundLamb = "";
        for (int i = 0; i < array.size(); i++) {

            if(array.get(i).toLowerCase().contains("ground lamb")){

                indexOfGroundLamb = i;
                groundLamb = array.get(i);
                break;

            }

        }
        if(indexOfGroundLamb > -1){

            // first me must remove it and add it to the end of array
            array.remove(indexOfGroundLamb);
            array.add(groundLamb);
        }

        // now we have to deal with the fat and bones meat which is relatively easy
        // we simply add not available or "N/A" in front of the line
        int indexOfFatAndBone = -1;
        String fatAndBoneLamb = "";
        for (int i = 0; i < array.size(); i++) {

            if(array.get(i).toLowerCase().contains("fat and bone")){

                indexOfFatAndBone= i;
                fatAndBoneLamb = array.get(i);
                break;

            }

        }

        if(indexOfFatAndBone > -1){

            array.remove(indexOfFatAndBone);

            // lets format it to fit with the array maker
            String fatAndBoneLabel = String.format("N/A   %s", fatAndBoneLamb);

            // The three spaces put "N/A" in front of the label with a gap wide enough for the
            // two-space separator used below.
            array.add(fatAndBoneLabel);

        }


        parsedArray = new ArrayList<>();


        // Each line adds six entries, so row r occupies positions 6r to 6r + 5. If splitting
        // throws, that row adds nothing and later rows shift.
        for (int i = 0; i < array.size(); i++) {

            try{

                String line = array.get(i);

                ArrayMaker arrayMaker = new ArrayMaker();

                ArrayList<String> tempParsedArray = new ArrayList<>();

                tempParsedArray = arrayMaker.makeArraySeparatedByString(line, "  ");

                addOrBust(tempParsedArray, parsedArray,0);
                addOrBust(tempParsedArray, parsedArray,1);
                addOrBust(tempParsedArray, parsedArray,2);
                addOrBust(tempParsedArray, parsedArray,3);
                addOrBust(tempParsedArray, parsedArray,4);
                addOrBust(tempParsedArray, parsedArray,5);

            }catch (Exception e){

                System.out.println(e);

            }

        }

    }

    protected void parseDate(String string){

        int indexOfSpace = string.indexOf("  ");

        string = string.substring(indexOfSpace);

        string = string.trim();

        indexOfSpace = string.indexOf("  ");

        string = string.substring(0, indexOfSpace);

        string = string.trim();

        dateString = string;


    }


    protected void getCurrentVolume(){

        currentVolumeArray = new ArrayList<>();

        for (int i = 0; i < wholeArray.size(); i++) {

            // The marker needs four lines after it, otherwise get throws. Every marker line is
            // checked, so several markers add more lines.
            if(wholeArray.get(i).contains("Current Volume")){

                // check the marker line and the four lines after it
                for (int j = i; j < i+5; j++) {

                   if(wholeArray.get(j).contains("Fresh") || wholeArray.get(j).contains("Frozen")){

                       currentVolumeArray.add(wholeArray.get(j));

                   }

                }

            }

        }

    }


    protected void buildWholeArray2(){

        ArrayList<String> tempArray = new ArrayList<>();

        // we need to get the whole array 2
        wholeArray2 = new ArrayList<>();

        String marketString = Holder.getInstance(context).getMarketString2();

        Scanner scanner = new Scanner(marketString);

        while (scanner.hasNext()){

            String line = scanner.nextLine().trim();

            if(!line.equals("")) {

                wholeArray2.add(line);

            }

        }

        // Lines are collected label by label, so their order follows this array rather than the
        // document. Matching is case-sensitive.
        String[] tempStrings = new String[]{"FLANK, UNTRIMMED", "FORESADDLE VALUE", "HINDSADDLE VALUE", "NET CARCASS VALUE", "Carcass value less", "GROSS CARCASS VALUE"};
        String gross = "";

        // we will loop through our string and add to item to temp array individually.
        for (int i = 0; i < tempStrings.length; i++) {

            // for each label we check every line, so the lines end up in the order of the labels

            for (int j = 0; j < wholeArray2.size(); j++) {

                if(wholeArray2.get(j).contains(tempStrings[i])){

                    if(tempStrings[i].equals("GROSS CARCASS VALUE")){

                        // The last gross line wins, and it is always added last, as an empty
                        // string when none was found.
                        gross = wholeArray2.get(j);

                    }else{

                        tempArray.add(wholeArray2.get(j));

                    }

                }

            }

        }


        tempArray.add(gross);


        buildParsedArray2(tempArray);

    }


    protected void buildParsedArray2(ArrayList<String> array){

        parsedArray2 = new ArrayList<>();

        if(array.size() > 0) {

            String line = array.get(0);

            ArrayMaker arrayMaker = new ArrayMaker();

            ArrayList<String> tempParsedArray = new ArrayList<>();

            tempParsedArray = arrayMaker.makeArraySeparatedByString(line, "  ");

            addOrBust(tempParsedArray, parsedArray2, 0);
            addOrBust(tempParsedArray, parsedArray2, 1);
            addOrBust(tempParsedArray, parsedArray2, 2);
            addOrBust(tempParsedArray, parsedArray2, 3);
            addOrBust(tempParsedArray, parsedArray2, 4);
            addOrBust(tempParsedArray, parsedArray2, 5);

            // Positions assume one line per label: 0 flank (six fields), 1 and 2 foresaddle and
            // hindsaddle (five fields each), 3 net carcass, 4 carcass value less, 5 gross. Missing
            // matches shift these positions or make get throw.
            for (int i = 1; i < 3; i++) {

                line = array.get(i);

                tempParsedArray = arrayMaker.makeArraySeparatedByString(line, "  ");

                addOrBust(tempParsedArray, parsedArray2, 0);
                addOrBust(tempParsedArray, parsedArray2, 1);
                addOrBust(tempParsedArray, parsedArray2, 2);
                addOrBust(tempParsedArray, parsedArray2, 3);
                addOrBust(tempParsedArray, parsedArray2, 4);

            }

            line = array.get(3);

            line = line.trim();

            tempParsedArray = arrayMaker.makeArraySeparatedByString(line, "  ");

            addOrBust(tempParsedArray, parsedArray2, 1);
            addOrBust(tempParsedArray, parsedArray2, 2);

            // Index 4 of the line list, the "Carcass value less" line, is copied whole rather than
            // split.
            addOrBust(array, parsedArray2, 4);


            line = array.get(5);

            line = line.trim();

            // The gross slot is empty when no gross line was found, so parsedArray2 ends with 19
            // entries (6 + 5 + 5 + 2 + 1) instead of 20.
            if(line.length() > 0){

                tempParsedArray = arrayMaker.makeArraySeparatedByString(line, "  ");

                addOrBust(tempParsedArray, parsedArray2, 1);

            }


        }





    }

    /**
     * Always appends exactly one entry; unlike the lm352 parser, it does not strip ")" or "$N/A".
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

    }

}
