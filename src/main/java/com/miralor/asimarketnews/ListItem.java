package com.miralor.asimarketnews;

import android.widget.CheckBox;
import android.widget.RadioButton;

// row data for the report lists; size tells which row layout is used
public class ListItem implements ListItemArray {

	public String homeLocationString;

	// fields
	public String category;
	public String weight;
	public String head;
	public String wtAvg;
	public String freshCuts;
	public String frozenCuts;
	public String priceRng;
	public String percentCarcass;
	public String cuts;
	public String pounds;
	public String fobPrice;
	public String impsNumber;
	public String subprimal;
	public String numberOfTrades;
	public String totalPounds;
	public String weightedAverage;
	public String change;
	/**
	 * The layout code read through getSize; the no-argument constructor leaves it 0 and every
	 * field null.
	 */
	public int size;
	public String header;
	public String wtRng;

    public int type;

	public String grossCarcassValue;
	public String carcassValueLessLine;

	public String headerLine;
	public String detailLine;
	public String leftLabel;
	public String centerLabel;
	public String rightLabel;
	public String trends;

	public int rowCount;

	public RadioButton button1;
	public RadioButton button2;
	public CheckBox checkBox;

	public String micron;
	public String usGrade;
	public String price;
	public String merino;
	public String merinoPrice;
	
	public String avgWt; // average weight
	public String avgPrice;
	
	public String homeLocationHeader;
	public String homeLocationDetail;
	
	public String homeLocHeader;
	public String homeLocDetail;
	
	public String priceFormatHeader;
	public String priceFormatHundredPounds;
	public String priceFormatPounds;
	public String priceFormatDetail;
	

	// empty constructor
	public ListItem() {
	}

	// header row with three column labels
	public ListItem(String header, String first, String second, String third) {
		this.header = header;
		this.leftLabel = first;
		this.centerLabel = second;
		this.rightLabel = third;
		
		// Not a header by isHeaderRow, which only accepts size 1.
		size = 504;
	}

	// weight range and price range row
	public ListItem(String wtRange, String priceRange, int rowCount, boolean location) {
		// The boolean only selects this overload; its value is not stored.
		size = 16;

		this.wtRng = wtRange;
		this.priceRng = priceRange;
		this.rowCount = rowCount;
	}

	// angel/merino
	public ListItem(String merino, boolean location, String thisWeek) {
		this.merino = merino;
		this.merinoPrice = thisWeek;
		this.type = 90;
		this.size = 90;
	}

	// weekly imported lamb
	public ListItem(String impsNumber, String subprimal, String numberOfTrades,
             String totalPounds, String weightedAverage, String change,
             int rowCount, int type) {

		this.impsNumber = impsNumber;
		this.subprimal = subprimal;
		this.numberOfTrades = numberOfTrades;
		this.weightedAverage = weightedAverage;
		this.totalPounds = totalPounds;
		this.change = change;
		this.size = 6;
		this.rowCount = rowCount;
		this.type = type;
	}

	// weekly imported beef cuts
	public ListItem(String impsNumber, String cuts, String fobPrice, String change, String percentCarcass,
			 String pounds, int rowCount, int type, boolean isBeef) {
		
		this.impsNumber = impsNumber;
		this.cuts = cuts;
		this.fobPrice = fobPrice;
		this.change = change;
		this.percentCarcass = percentCarcass;
		this.pounds = pounds;
		this.rowCount = rowCount;
		
		// Type is fixed at 502 whatever type is passed, matching size.
		this.type = 502;
		this.size = 502;
	}

	// Carcass Equivalent Beef value Change
	public ListItem(boolean isMiddleWeek, String fob, String change, String grossCarcassValue,
			 String carcassValueLessLine) {
		
		this.grossCarcassValue = grossCarcassValue;// gross carcass value
		this.carcassValueLessLine = carcassValueLessLine;// carcass value
		this.fobPrice = fob;
		this.change = change;
		
		this.size = 503;
	}

	// average weight, price range and average price; a weight range uses its own layout
	public ListItem(String avgWt, String priceRange, String avgPrice, int rowCount) {
		this.avgWt = avgWt;
		this.priceRng = priceRange;
		this.avgPrice = avgPrice;
		this.size = 13;
		this.rowCount = rowCount;
		this.type = 13;
		// A range such as "10-20" switches the row to code 99; a single value such as "15" keeps
		// 13. A null avgWt throws here.
		if (avgWt.contains("-")) {
			this.size = 99;
			this.type = 99;
		}
	}

	// list item constructor for replacement and wooled ewes
	public ListItem(String avgWt, String priceRange, String avgPrice, int rowCount,
			 String isWoolEwe) {
		
		this.avgWt = avgWt;
		this.priceRng = priceRange;
		this.avgPrice = avgPrice;
		this.size = 88;
		this.rowCount = rowCount;
		this.type = 88;
	}
	
	// fresh and frozen cuts row
	public ListItem(String freshCuts, String frozenCuts, boolean freshFrozen,
			 boolean pastHeader1) {
		this.freshCuts = freshCuts;
		this.frozenCuts = frozenCuts;
		this.type = 111;
		this.size = 111;
	}
	
	// weight, head and weighted average row
	public ListItem(String weight, String head, String wtAvg, int rowCount, int type) {
		this.weight = weight;
		this.head = head;
		this.wtAvg = wtAvg;
		// Unlike most rows, type comes from the caller while size is always 2.
		this.type = type;
		this.rowCount = rowCount;
		this.size = 2;
	}

	// list item constructor for only category as table row
	public ListItem(String category) {
		this.category = category;
		this.size = 1;
	}

	// category row whose layout depends on the given kind
	public ListItem(String category, String kind) {
		this.category = category;
		// equals is called on kind, so null throws; "3" gives 3, "usda" gives 47, anything else
		// gives 1, which counts as a header row.
		if (kind.equals("3")) {
			size = 3;
		} else if (kind.equals("usda")) {
			size = 47;
		} else {
			size = 1;
		}
	}

	// fine wools
	public ListItem(String micron, String USGrade, String price, boolean notUsed,
             String notUsed2, int rowCount) {
		this.micron = micron;
		this.usGrade = USGrade;
		this.price = price;
			
		this.size = 100;
		this.type = 100;
		this.rowCount = rowCount;
	}

	// trends text row
	public ListItem(String trends, boolean notSure) {
		this.trends = trends;
		size = 43;
	}

	// used to get row size
	public int getSize(ListItem li) {
		// Reads the size of the argument, not of this object.
		return li.size;
	}

    @Override
	public boolean isHeaderRow() {
		// Only size 1 is a header: ListItem(String) and the unmatched-kind case of
		// ListItem(String, String).
		return this.size == 1;
	}
}
