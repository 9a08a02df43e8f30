/*
 * Turns the market report text held by Holder into display values. The text is split into trimmed
 * non-empty lines, then the report date, a trends paragraph, price and weight figures and head
 * counts are picked out by searching for fixed headings and cutting columns at runs of two spaces.
 * parse_sa_ls350 runs the steps in order; getTrends, buildArray1 and buildArray2 all read
 * wholeArray, so it must be filled first. Results land in static fields that each parse replaces
 * and any caller can read afterwards.
 */
package com.miralor.asimarketnews;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Scanner;

public class Parse_sa_ls350 {

	/**
	 * Lazily created shared instance; it keeps the Context from the first getInstance call.
	 */
	private static Parse_sa_ls350 parse_sa_ls350 = null;
	
	protected Context context;
	/**
	 * Static, so results are shared across instances and stay until the next parse overwrites
	 * them.
	 */
	protected static ArrayList<String> parsedArray1;
	protected static ArrayList<String> parsedArray2;
	protected ArrayList<String> infoArray;
	/**
	 * Every trimmed, non-empty line of the report, in order; all heading searches index into this
	 * list.
	 */
	protected ArrayList<String> wholeArray;
	protected ArrayList<String> trendsArray;
	protected static String dateString;
	protected static String trends;
	
	
	/**
	 * Returns parsedArray1 from this run; the list parse_sa_ls350 returns is discarded.
	 */
	protected ArrayList<String> parseFile(){
		
		parse_sa_ls350();
		
		return parsedArray1;
		
	}
	
	public Parse_sa_ls350(Context context) {
		this.context = context;
	}
	
    /**
     * Creates the instance on the first call only; later calls return it and ignore their context
     * argument.
     */
    public static Parse_sa_ls350 getInstance(Context context) {
        if (parse_sa_ls350 == null) {
        		parse_sa_ls350 = new Parse_sa_ls350(context);
        }
        return parse_sa_ls350;
    }
	
	protected ArrayList<String> parse_sa_ls350(){
		infoArray = new ArrayList<String>();
		wholeArray = new ArrayList<String>();
		String text = "";
		
		Holder holder = Holder.getInstance(context);
		text = holder.getMarketString();
		
	    Scanner scan = new Scanner(text);
	    // Blank lines are dropped here, so offsets such as i + 2 count only text lines, and a
	    // later check for an empty line never matches.
	    while(scan.hasNext() == true){
	    	String temp = scan.nextLine().trim();
	    	if(temp.equals("") == false){
	    		wholeArray.add(temp);
	    	}
	    	
	    }
	    
	    // Only the first line naming USDA Market News supplies the date; if there is none,
	    // dateString keeps its previous value.
	    for(int i = 0; i < wholeArray.size(); i++) {
	    	if(wholeArray.get(i).contains("USDA Market News") == true) {
	    		String line = wholeArray.get(i);
	    		parseDate(line);
	    		break;
	    	}
	    }
	    
	    getTrends();
	    
	    buildArray1(); //for the first 2 tables
	  
	    buildArray2(); //for head count
	    
		return infoArray;
	}
	    
	// build parsedArray1
	protected void buildArray1(){
		parsedArray1 = new ArrayList<String>();
		
		// index of the data line right below the "Negotiated Sales" heading
		int lambTableIndex = 0;
		for(int i = 0; i < wholeArray.size(); i++) {
			if(wholeArray.get(i).contains("Negotiated Sales") == true) {
				lambTableIndex = i + 1;
				break;
			}
		}
		
		// A match always gives at least 1, so 0 means the heading is missing and the table is
		// skipped.
		if(lambTableIndex > 0) {
			String line = wholeArray.get(lambTableIndex);
			// Each cut drops text up to the next run of two or more spaces, and trim then removes
			// the rest of that run. For a row "L  A  B  C  D  E" this adds A, C and E, every other
			// column after the label. A row with fewer gaps makes indexOf return -1 and substring
			// throw.
			line = line.substring(line.indexOf("  ")).trim();
			parsedArray1.add(line.substring(0, line.indexOf("  ")).trim());
			line = line.substring(line.indexOf("  ")).trim();
			line = line.substring(line.indexOf("  ")).trim();
			parsedArray1.add(line.substring(0, line.indexOf("  ")).trim());
			line = line.substring(line.indexOf("  ")).trim();
			line = line.substring(line.indexOf("  ")).trim(); //get rid of the empty spot
			parsedArray1.add(line);
		}
		
		// index of the data line right below the "Formula Purchases" heading
		int muttonTableIndex = 0;
		for(int i = 0; i < wholeArray.size(); i++) {
			if(wholeArray.get(i).contains("Formula Purchases") == true) {
				muttonTableIndex = i + 1;
				break;
			}
		}
		
		// Same column cutting as the first table, on the row under the Formula Purchases heading.
		if(muttonTableIndex > 0) {
			String line = wholeArray.get(muttonTableIndex);
			line = line.substring(line.indexOf("  ")).trim();
			parsedArray1.add(line.substring(0, line.indexOf("  ")).trim());
			line = line.substring(line.indexOf("  ")).trim();
			line = line.substring(line.indexOf("  ")).trim();
			parsedArray1.add(line.substring(0, line.indexOf("  ")).trim());
			line = line.substring(line.indexOf("  ")).trim();
			line = line.substring(line.indexOf("  ")).trim();//get rid of the empty spot
			parsedArray1.add(line);
		}
		
		for(int i = 0; i < wholeArray.size(); i++) {
			// Only the first match is used; the lines two, three and four below it give weight,
			// price and percent, and a missing line throws IndexOutOfBoundsException.
			if(wholeArray.get(i).contains("Formula Prices established") == true) {
				String line = wholeArray.get(i + 2);
				parsedArray1.add(line.substring(line.indexOf("  ")).trim());
				line = wholeArray.get(i + 3);
				parsedArray1.add("$" + line.substring(line.indexOf("  ")).trim());
				line = wholeArray.get(i + 4);
				// Skips the five characters of "cent:" and keeps the figure after them.
				parsedArray1.add(line.substring(line.indexOf("cent:") + 5).trim() + "%");
				DecimalFormat df = new DecimalFormat("#0.0");
				// The three values just added, however many the two tables above gave.
				String extrapWeight = parsedArray1.get(parsedArray1.size() - 3);
				extrapWeight = extrapWeight.replace("lbs","");
				extrapWeight = extrapWeight.trim();
				String extrapPrice = parsedArray1.get(parsedArray1.size() - 2);
				extrapPrice = extrapPrice.replace("$","");
				extrapPrice = extrapPrice.trim();
				String extrapPerc = parsedArray1.get(parsedArray1.size() - 1);
				extrapPerc = extrapPerc.replace("%","");
				extrapPerc = extrapPerc.trim();
				// Parsing throws NumberFormatException if the cut text is not a plain number, for
				// example if it still holds a comma.
				double ew = Double.valueOf(extrapWeight);
				double ep = Double.valueOf(extrapPrice);
				double percConverted = Double.valueOf(extrapPerc);
				percConverted = percConverted/100;
				// weight divided by the percentage
				String ew100Perc = df.format(ew/percConverted);
				parsedArray1.add(ew100Perc + " lbs");
				// price multiplied by the percentage
				df = new DecimalFormat("#0.00");
				// Continuing the example, a price of 2.00 at 50 percent gives $1.00.
				double cent100Perc = ep*percConverted;
				parsedArray1.add("$" + df.format(cent100Perc));
				break;
			}
		}
	}
	
	// build parsedArray2
	protected void buildArray2(){
		parsedArray2 = new ArrayList<String>();
		
		for(int i = 0; i < wholeArray.size(); i++) {
			
			// There is no break, so every matching line appends three more values.
			if(wholeArray.get(i).contains("Wooled and Shorn") == true) {
				String line = wholeArray.get(i);
				// For example, "Wooled and Shorn 12,345 lbs 1,500 head (avg 110)" yields 12,345,
				// then 1,500, then 110; each value ends at the next space or, for the last one, at
				// the closing parenthesis.
				line = line.substring(line.indexOf("Shorn") + "Shorn".length()).trim();
				parsedArray2.add(line.substring(0, line.indexOf(" ")).trim());
				line = line.substring(line.indexOf("lbs") + 3).trim();
				parsedArray2.add(line.substring(0, line.indexOf(" ")).trim());
				line = line.substring(line.indexOf("avg") + 3).trim();
				parsedArray2.add(line.substring(0, line.indexOf(")")).trim());
	
			}
		}
		
		
	}
    
    /**
     * Keeps the text between the first and second runs of two spaces, so "A  B  C" gives B; a line
     * without both runs throws.
     */
    protected void parseDate(String line){
    	String date = line;
    	date = date.substring(date.indexOf("  ")).trim();
    	dateString = date.substring(0,date.indexOf("  ")).trim();
    
    }
    
    protected void getTrends(){
    	trendsArray = new ArrayList<String>();
    	int firstLine = 0,
    		lastLine = 0;
    	// If no line says compared, firstLine stays 0 and the copy starts at the first line.
    	for(int i = 0; i < wholeArray.size(); i++){
    		if(wholeArray.get(i).contains("Compared") == true || wholeArray.get(i).contains("compared") == true){
    			firstLine = i;
    			break;
    		}
    	}
    	// The block ends just before a "Negotiated Sales:" line. If none follows, lastLine stays 0
    	// and, unless firstLine is also 0, the copy loop below adds nothing.
    	for(int i = firstLine + 1; i < wholeArray.size(); i++){
    		System.out.println("-" + wholeArray.get(i) + "-");
    		if(wholeArray.get(i).contains("Negotiated Sales:") || wholeArray.get(i).equals("") == true){
    			lastLine = i - 1;
    			break;
    		}
    	}
    	for(int i = firstLine; i <= lastLine; i++){
    		trendsArray.add(wholeArray.get(i));
    	}
    	StringBuilder sb = new StringBuilder();
    	for(int i = 0; i < trendsArray.size(); i++) {
    		// Lines are joined with single spaces, leaving one trailing space.
    		sb.append(trendsArray.get(i) + " ");
    	}
    	
    	trends = sb.toString();

    
    }

    /**
     * Appends exactly one entry: the source element, or N/A when reading it throws, such as for an
     * out-of-range index, or when the element is an empty string.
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
