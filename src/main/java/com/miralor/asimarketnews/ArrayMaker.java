package com.miralor.asimarketnews;

import java.util.ArrayList;

public class ArrayMaker {

    /**
     * Splits on single spaces, so runs of spaces produce empty entries that are removed below. For
     * example, "a  b c" gives "a", "", "b", "c", and the result is "a", "b", "c". An empty input
     * returns an empty list.
     */
    protected ArrayList<String> makeArray(String stringToParse){

        ArrayList<String> tokens = new ArrayList<String>();

        for (int firstCharacter = 0; firstCharacter < stringToParse.length();){

            //check if the string might not have a space or if there is only one string
            String checkString = stringToParse.substring(firstCharacter);
            // With no space left, the rest of the string is the last token. It is added untrimmed
            // and ends the loop.
            if(checkString.contains(" ") == false){
                tokens.add(checkString);
                break;
            }
            else {
                //use a substring up to where the next space shows up from the starting point
                String subString = checkString.substring(0, checkString.indexOf(" "));
                //add the substring that has no spaces to the string array
                tokens.add(subString.trim());
                //change the starting point
                firstCharacter = firstCharacter + subString.length()+1;
            }
        }

        //remove empty entries
        for(int i = 0; i < tokens.size(); i++){
            if(tokens.get(i).equals("")){
                // Step back after removing so the entry that shifts down into index i is checked
                // too.
                tokens.remove(i);
                i--;
            }
        }

        return tokens;
    }

    /**
     * Same splitting as makeArray, but on the given separator instead of a space.
     */
    protected ArrayList<String> makeArraySeparatedByString(String stringToParse, String separator){

        ArrayList<String> tokens = new ArrayList<String>();

        for (int firstCharacter = 0; firstCharacter < stringToParse.length();){

            //check if the string might not have a separator or if there is only one string
            String checkString = stringToParse.substring(firstCharacter);
            if(checkString.contains(separator) == false){
                tokens.add(checkString);
                break;
            }
            else {
                //use a substring up to where the next separator shows up from the starting point
                String subString = checkString.substring(0, checkString.indexOf(separator));
                //add the substring that has no separator to the string array
                tokens.add(subString.trim());
                //change the starting point, past the whole separator
                firstCharacter = firstCharacter + subString.length() + separator.length();
            }
        }

        //remove empty entries
        for(int i = 0; i < tokens.size(); i++){
            // Empty entries come from separators that sit next to each other.
            if(tokens.get(i).equals("")){
                tokens.remove(i);
                // Step back so the shifted entry is not skipped.
                i--;
            }
        }

        return tokens;
    }
}
