/*
 * Pulls figures from the same Holder market text as Parse_sa_ls350 but for a different report
 * layout. After splitting it into trimmed non-empty lines, it reads the date, the week-ending
 * line, per-day head numbers, live and dressed weights, and slaughter head counts. Each block is
 * found by its heading, gathered as a few raw lines, then handed to a parseNeeded method that
 * splits each line with ArrayMaker on two spaces and copies chosen columns through addOrBust.
 * Results go to static fields, replaced on each parse.
 */
package com.miralor.asimarketnews;

import android.content.Context;

import java.util.ArrayList;
import java.util.Scanner;

public class Parse_sj_ls711 {

	private static Parse_sj_ls711 parse_sj_ls711 = null;
	
	protected Context context;
	protected static ArrayList<String> parsedArray1;
	protected static ArrayList<String> parsedArray2;
	protected static ArrayList<String> parsedArray3;
	protected ArrayList<String> infoArray;
	protected ArrayList<String> wholeArray;
	protected static String dateString;
	protected static String weekEndingDate;
	
	
	/**
	 * Runs the full parse; callers read the static fields afterwards, since the returned list is
	 * dropped.
	 */
	protected void parseFile(){
		
		parse_sj_ls711();
		
	}
	
	public Parse_sj_ls711(Context context){
		this.context = context;
	}
	
    public static Parse_sj_ls711 getInstance(Context context) {
        if (parse_sj_ls711 == null) {
        	parse_sj_ls711 = new Parse_sj_ls711(context);
        }
        return parse_sj_ls711;
    }
	
	protected ArrayList<String> parse_sj_ls711(){
		infoArray = new ArrayList<String>();
		wholeArray = new ArrayList<String>();
		String text = "";
		
		Holder holder = Holder.getInstance(context);
		text = holder.getMarketString();
		
	    Scanner scan = new Scanner(text);
	    while(scan.hasNext() == true){
	    	String temp = scan.nextLine().trim();
	    	if(temp.equals("") == false){
	    		wholeArray.add(temp);
	    	}
	    	
	    }
	    for(int i = 0; i < wholeArray.size(); i++) {
	    	if(wholeArray.get(i).contains("USDA Market News") == true) {
	    		String line = wholeArray.get(i);
	    		parseDate(line);
	    		break;
	    	}
	    }
	    ArrayList<String> weeklyLambs = new ArrayList<String>();
	    for(int i = 0; i < wholeArray.size(); i++) {

			
			// The week-ending text comes from two lines above this heading, so a heading within
			// the first two lines throws.
			if(wholeArray.get(i).contains("Day") == true && wholeArray.get(i).contains("Sheep") == true) {
				weekEndingDate = wholeArray.get(i - 2);
				// Takes the eight lines from i + 2 to i + 9, skipping dashed rule lines; fewer
				// lines after the heading throws IndexOutOfBoundsException.
				for(int j = i + 2; j < i + 10; j++){
					if(wholeArray.get(j).contains("--------") == false){
						weeklyLambs.add(wholeArray.get(j));
					}
				}
				break;
	
			}
		}
	    for(int i = 0; i < weeklyLambs.size(); i++){
	    	System.out.println(weeklyLambs.get(i));
	    }
	    parseNeeded1(weeklyLambs);
	    
	    ArrayList<String> liveWeightLambs = new ArrayList<String>();
	    
	    // The search resumes five lines past the heading, and the outer break ends the scan after
	    // the first heading whether or not a Lamb and mutton line is found.
	    for(int i = 0; i < wholeArray.size(); i++) {
	    	if(wholeArray.get(i).contains("Live Weight and Dressed Weight") == true) {
	    		i = i + 5;
	    		for(int j = i; j < wholeArray.size(); j++) {
	    			if(wholeArray.get(j).contains("Lamb and mutton") == true) {
	    				liveWeightLambs.add(wholeArray.get(j));
	    				liveWeightLambs.add(wholeArray.get(j + 1));
	    				liveWeightLambs.add(wholeArray.get(j + 2));
	    				break;
	    			}
	    			
	    		}
	    			break;
	    	}
	    }
	    // If the heading or the row was missing, the list is empty and parseNeeded2 throws on
	    // get(0).
	    parseNeeded2(liveWeightLambs);
	    
	    ArrayList<String> headCount = new ArrayList<String>();
	    
	    for(int i = 0; i < wholeArray.size(); i++) {
	    	// Same pattern as above: skip five lines, then take the first Sheep line and the two
	    	// lines after it.
	    	if(wholeArray.get(i).contains("Federally Inspected Slaughter Head & Percentage by Class") == true) {
	    		i = i + 5;
	    		for(int j = i; j < wholeArray.size(); j++) {
	    			if(wholeArray.get(j).contains("Sheep") == true) {
	    				headCount.add(wholeArray.get(j));
	    				headCount.add(wholeArray.get(j + 1));
	    				headCount.add(wholeArray.get(j + 2));
	    				break;
	    			}
	    			
	    		}
	    			break;
	    	}
	    }
	    parseNeeded3(headCount);
		return infoArray;
	}
	
	// Numbers of Head
	protected void parseNeeded1(ArrayList<String> array){
		parsedArray1 = new ArrayList<String>();
		for(int i = 0; i < array.size(); i++){
			String line = array.get(i);
			ArrayMaker am = new ArrayMaker();
			ArrayList<String> am_array = new ArrayList<String>();
			am_array = am.makeArraySeparatedByString(line, "  ");
			
			// One entry per input line, so parsedArray1 lines up with weeklyLambs, holding column
			// 4 or N/A.
			addOrBust(am_array, parsedArray1, 4);

			
		}
	}
	
	//Live Weight and Dressed Weight
	protected void parseNeeded2(ArrayList<String> array){
		parsedArray2 = new ArrayList<String>();
		String line = array.get(0);
		ArrayMaker am = new ArrayMaker();
		ArrayList<String> am_array = new ArrayList<String>();
		am_array = am.makeArraySeparatedByString(line, "  ");
		
		// parsedArray2 always ends with five entries: columns 1, 3 and 4 of the first line, then
		// the last column of each of the next two lines.
		addOrBust(am_array, parsedArray2, 1);
		addOrBust(am_array, parsedArray2, 3);
		addOrBust(am_array, parsedArray2, 4);
		
		am_array = am.makeArraySeparatedByString(array.get(1), "  ");
	    // An empty split gives size() - 1 = -1, so get(-1) throws and addOrBust stores N/A.
	    addOrBust(am_array, parsedArray2, am_array.size() - 1);
		
		am_array = am.makeArraySeparatedByString(array.get(2), "  ");
	    addOrBust(am_array, parsedArray2, am_array.size() - 1);
	}
	
	//Head Count
	protected void parseNeeded3(ArrayList<String> array){
		parsedArray3 = new ArrayList<String>();
		String line = array.get(0);
		ArrayMaker am = new ArrayMaker();
		ArrayList<String> am_array = new ArrayList<String>();
		am_array = am.makeArraySeparatedByString(line, "  ");
		// Five entries in order: column 1 of the first line, then columns 1 and 2 of each of the
		// next two lines.
		addOrBust(am_array, parsedArray3, 1);

		am_array = am.makeArraySeparatedByString(array.get(1), "  ");
		addOrBust(am_array, parsedArray3, 1);
		addOrBust(am_array, parsedArray3, 2);
		
		am_array = am.makeArraySeparatedByString(array.get(2), "  ");
		addOrBust(am_array, parsedArray3, 1);
		addOrBust(am_array, parsedArray3, 2);
	}
	
    /**
     * Same cut as in Parse_sa_ls350: the text between the first two runs of two spaces.
     */
    protected void parseDate(String line){
    	String date = line;
    	date = date.substring(date.indexOf("  ")).trim();
    	dateString = date.substring(0,date.indexOf("  ")).trim();
    
    }
	
    /**
     * Each call adds exactly one entry, which keeps positions in the parsed lists fixed even when
     * a column is missing.
     */
    protected void addOrBust(ArrayList<String> source, ArrayList<String> destination, int element){
            try {
                    destination.add(source.get(element));
            } catch (Exception e) {
                    destination.add("N/A");
            }
            if(destination.get(destination.size() - 1).equals("") == true){
                    destination.remove(destination.size() - 1);
                    destination.add("N/A");
            }
    }
	
	
}
