package com.miralor.asimarketnews.national;

import android.content.Context;

import com.miralor.asimarketnews.Holder;

import java.util.ArrayList;
import java.util.Scanner;

public class ColdStorageParse {
	
	private ArrayList<String> wholeArray = new ArrayList<String>();
	private ArrayList<String> priceArray = new ArrayList<String>();

	private String date;
	private String trends;

	/**
	 * There is a single shared instance. The context from the first getInstance call is kept, and
	 * contexts passed later are ignored.
	 */
	public static ColdStorageParse coldStorageParse;

	Context context;
	
	public  ColdStorageParse(Context context){
		this.context = context;
	}
	
	public static ColdStorageParse getInstance(Context context){
		if(coldStorageParse == null){
			coldStorageParse = new ColdStorageParse(context);
		}
		return coldStorageParse;
	}


    public ArrayList<String> getPriceArray() {
        return priceArray;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTrends() {
        return trends;
    }

    public void setTrends(String trends) {
        this.trends = trends;
    }
	
	/**
	 * Organize the parse process
	 */
	public void parseFile(){
		buildWholeArray();
		cleanPriceArray();
	}

	/**
	 * Cleans the arrays after parsing
	 */
	public void cleanPriceArray(){
		String test = "Lamb and Mutton";

		// Indexes 0 to 7 are kept as they are. From index 8 on, only lines containing "Lamb and
		// Mutton" (case ignored) stay. After each removal i steps back, so the line that moved
		// into slot i is checked too.
		for(int i = 8; i < priceArray.size(); i++){
			if(!(priceArray.get(i).toLowerCase().contains(test.toLowerCase()))){
				priceArray.remove(i);
				i --;
			}
		}
	}
	
	public void buildWholeArray(){
		wholeArray = new ArrayList<String>();
		// Each parse starts over, so a later report replaces the lines and date of an earlier one.
		priceArray = new ArrayList<String>();
		date = null;

		String inputStream = Holder.getInstance(context).getMarketString();
		Scanner s = new Scanner(inputStream);
		int state = 0;
		// The check order matters. A line is added when already started before the start check
		// runs, so the start title is added once, and the end title is added before break. hasNext
		// looks for a token, so trailing blank lines end the loop.
		while(s.hasNext()){
			String line = s.nextLine();
			
			// Only the first line containing "Released" and "by" sets date. Once date is non-null,
			// later ones are skipped.
			if(line.contains("Released") && line.contains("by") && date == null){
				parseDate(line);
			}
			
			if(state != 0){
				priceArray.add(line);
			}
			
			/**
			 * Find starting point
			 * First big title in file you are looking for, matched in lowercase
			 */
			if(line.toLowerCase().contains("red meat and commodities") && !line.contains("...")){
				priceArray.add(line);
				state = 1;
			}


			/**
			 * Find end point
			 */
			if(line.toLowerCase().contains("nuts and dairy products") && !line.contains("...")){
				break;
			}
		}
		s.close();
	}

	
	/**
	 * Gets report date from file
	 */
	private void parseDate(String line){
		String primary;
		
		// Example: "Released X. by Y" gives "Released X." before "by", then "X." after the 8
		// letters of "Released", then "X" once the last character is dropped. The first "by" is
		// used even inside a word; buildWholeArray passes only lines that have one.
		primary = line.substring(0, line.indexOf("by")).trim();
		date = primary.substring(primary.indexOf("Released")+8).trim();
		date = date.substring(0, date.length()-1);
	}
	
}
