/*
 * Builds the rows of a market-report list by choosing a layout for each item from an integer size
 * code and filling that layout's text views from the item's fields. The constructor stores the
 * caller's list. For each position, getView reads the element, casts it to ListItem and maps its
 * size code to a row type. It then inflates and fills the matching layout. An inner holder class
 * caches a row's text views and is attached to the row view as its tag, and a single holder field
 * on the adapter is reassigned on every call.
 */
package com.miralor.asimarketnews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ListItemAdapter extends ArrayAdapter<ListItemArray> {
	/**
	 * Cast to Activity in getView to obtain a layout inflater, so the adapter must be built with
	 * an Activity context.
	 */
	Context context;	
	ListItem[] data = null;	
	/**
	 * Reassigned by every getView call, so it only describes the row built most recently and
	 * carries no per-row state between calls.
	 */
	ListItemHolder holder = null;
	/**
	 * The same list object handed to the superclass, so positions passed to getView index both the
	 * adapter's count and this field alike.
	 */
	ArrayList<ListItemArray> array;
	
    /**
     * Change text colors: red for negative values, green for all others, gray when no value is
     * available.
     */
    private final int RED_COLOR = Color.parseColor("#AA0000");
    private final int GREEN_COLOR = Color.parseColor("#00AA00");    
    private final int GRAY_COLOR = Color.parseColor("#5B6060");
	/**
	 * The wildcard list is cast to ArrayList<ListItemArray> without a runtime check; the cast does
	 * not copy it, so the array field and the caller refer to the same list.
	 */
	@SuppressWarnings("unchecked")
	public ListItemAdapter(Context context, ArrayList<? extends ListItemArray> items)
	{
		super(context, 0, (ArrayList<ListItemArray>) items);
	
		this.context = context;
		 this.array = (ArrayList<ListItemArray>) items;
	}
	 	                                                     
	/**
	 * Returns a filled row for the item at position. Every element must be a ListItem instance,
	 * since each one is cast before use.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		
		// Starts at 1, the category header row, which is also the result for any size code not
		// listed below.
		int rowType = 1;
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		final ListItem item = (ListItem)array.get(position);
		// The size code selects the row type: for example 6 yields row type 0 and the lm_xl500
		// item row, 502 yields 502 unchanged, and an unlisted code such as 7 falls through to 1.
		int size = item.getSize(item);
		
		// Map the item's size code to a row layout type
		if(size == 6)
			rowType = 0;
		else if(size == 502)
			rowType = 502;
		else if(size == 503)
			rowType = 503;
		else if(size == 504)
			rowType = 504;
		else if(size == 3)
			rowType = 3;
		else if(size == 2)
			rowType = 2;
		else if(size == 13)
			rowType = 13;
		else if(size == 16)
			rowType = 16;
		else if(size == 43)
			rowType = 43;
		else if(size == 88)
			rowType = 88;
		else if(size == 99)
			rowType = 99;
		else if(size == 100)
			rowType = 100;
		else if(size == 90)
			rowType = 90;
		else if(size == 111)
			rowType = 111;
		else
			rowType = 1;
				
		// A view and holder are built here only when no recycled view is passed; otherwise the
		// holder is read back from the recycled view's tag. Every branch of the chain further down
		// inflates a new view anyway, so whatever is prepared in this block is replaced before the
		// method returns.
		if (null == convertView)
		{
			switch (rowType)
			{
				case 0:
						holder = new ListItemHolder();
			
						// The case blocks bind the same views as the matching branches below, but
						// only the header cases also set text.
						convertView = inflater.inflate(R.layout.lm_xl500_list_view_item_row, null);
		
						holder.subprimal = (TextView) convertView.findViewById(R.id.subprimal);
						holder.totalPounds = (TextView) convertView.findViewById(R.id.totalPounds);
						holder.change = (TextView) convertView.findViewById(R.id.change);
						holder.weightedAverage = (TextView) convertView.findViewById(R.id.weightedAverage);	
						
						break;					
				case 1:
						
						holder = new ListItemHolder();
						
						convertView = inflater.inflate(R.layout.listview_header_row, null);
						holder.header = (TextView)convertView.findViewById(R.id.txtHeader);
						
						// Header rows get their text here already, taken from the item's category.
						holder.header.setText(item.category);
						
						
						
						break;
				case 2:		
						holder = new ListItemHolder();
						
						convertView = inflater.inflate(R.layout.lm_xl501_list_view_item_row, null);
						
						holder.weight = (TextView) convertView.findViewById(R.id.weight);
						holder.head = (TextView) convertView.findViewById(R.id.head);
						holder.wtAvg = (TextView) convertView.findViewById(R.id.wtAvg);						
						
						
						
						break;
				
				case 3:
					
					holder = new ListItemHolder();
					// Row type 3 uses the single-item layout with the item's category as its text.
					convertView = inflater.inflate(R.layout.listview_single_item_custom, null);	
					holder.header = (TextView) convertView.findViewById(R.id.txtHeader);
					holder.header.setText(item.category);				
					
							break;
							
				case 111:
						
					holder = new ListItemHolder();
					
					convertView = inflater.inflate(R.layout.listview_item_current_volume, null);	
					
					holder.freshCuts = (TextView) convertView.findViewById(R.id.freshCuts);					
					holder.frozenCuts = (TextView) convertView.findViewById(R.id.frozenCuts);					
						
							break;
							
				case 13:
						
					holder = new ListItemHolder();
					
					convertView = inflater.inflate(R.layout.listview_item_row_mod, null);	
	
					
					holder.avgWt = (TextView) convertView.findViewById(R.id.avgWt1);					
					holder.priceRng = (TextView) convertView.findViewById(R.id.priceRng);					
					holder.avgPrice = (TextView) convertView.findViewById(R.id.avgPrice);	
						break;
				case 100:
							
						holder = new ListItemHolder();
						
						convertView = inflater.inflate(R.layout.listview_item_row_mod_four, null);	
		
						
						holder.micron = (TextView) convertView.findViewById(R.id.micron);					
						holder.usGrade = (TextView) convertView.findViewById(R.id.usGrade);					
						holder.price = (TextView) convertView.findViewById(R.id.price);	
							break;
				case 99:
					
					holder = new ListItemHolder();
					
					convertView = inflater.inflate(R.layout.listview_item_row_mod_two, null);	
	
					
					holder.avgWt = (TextView) convertView.findViewById(R.id.avgWt1);					
					holder.priceRng = (TextView) convertView.findViewById(R.id.priceRng);					
					holder.avgPrice = (TextView) convertView.findViewById(R.id.avgPrice);	
						break;			
				case 88:
					
					holder = new ListItemHolder();				
					convertView = inflater.inflate(R.layout.listview_item_row_mod_three, null);	
	
					
					holder.avgWt = (TextView) convertView.findViewById(R.id.avgWt1);					
					holder.priceRng = (TextView) convertView.findViewById(R.id.priceRng);					
					holder.avgPrice = (TextView) convertView.findViewById(R.id.avgPrice);	
					break;
				case 16:
					
					holder = new ListItemHolder();
					
					convertView = inflater.inflate(R.layout.listview_item_mod, null);	
	
					
					holder.wtRng = (TextView) convertView.findViewById(R.id.wtRng);					
					holder.priceRng = (TextView) convertView.findViewById(R.id.priceRng);								
					break;
				case 43:
					holder = new ListItemHolder();					
				
					convertView = inflater.inflate(R.layout.listview_single_item_custom_two, null);
					// Trend rows bind the layout's txtHeader view to the trends field.
					holder.trends = (TextView) convertView.findViewById(R.id.txtHeader);
					
					
					break;
				case 90:
					
					holder = new ListItemHolder();
					convertView = inflater.inflate(R.layout.merino, null);	
					
					holder.merinoPrice = (TextView) convertView.findViewById(R.id.merinoPrice);	
					break;
				case 502:
	
					holder = new ListItemHolder();
				
					convertView = inflater.inflate(R.layout.lm_xl502_list_view_item_row, null);
		
					holder.impsNumber = (TextView) convertView.findViewById(R.id.imps_number);
					holder.cuts = (TextView) convertView.findViewById(R.id.cuts);
					holder.fobPrice = (TextView) convertView.findViewById(R.id.fobPrice);
					holder.change = (TextView) convertView.findViewById(R.id.change);
					break;	
				case 503:
	
					holder = new ListItemHolder();
				
					convertView = inflater.inflate(R.layout.lm_xl500_carcass, null);
		
					holder.fobPrice = (TextView) convertView.findViewById(R.id.fobPrice);
					holder.change = (TextView) convertView.findViewById(R.id.change);
					
					holder.carcassValueLessLine = (TextView) convertView.findViewById(R.id.carcassValueLessLine);
					holder.grossCarcassValue = (TextView) convertView.findViewById(R.id.grossCarcassValue);
					break;	
				case 504:

					holder = new ListItemHolder();

					convertView = inflater.inflate(R.layout.header_row_501, null);				
					holder.header = (TextView)convertView.findViewById(R.id.txtHeader);
					
					break;
			}
			// Stores the holder on the view so that a later call receiving this view as
			// convertView can fetch it again.
			convertView.setTag(holder);			
		}
		else
		{
			holder = (ListItemHolder) convertView.getTag();
		}
		
		// Second pass: each row type inflates its own layout again, binds a fresh holder and
		// writes the item's values into it.
		if(rowType == 0)
		{
			holder = new ListItemHolder();
			
			convertView = inflater.inflate(R.layout.lm_xl500_list_view_item_row, null);

			holder.subprimal = (TextView) convertView.findViewById(R.id.subprimal);
			holder.totalPounds = (TextView) convertView.findViewById(R.id.totalPounds);
			holder.change = (TextView) convertView.findViewById(R.id.change);
			holder.weightedAverage = (TextView) convertView.findViewById(R.id.weightedAverage);	
			
			holder.subprimal.setText(item.subprimal);
			holder.totalPounds.setText(item.totalPounds);
			holder.weightedAverage.setText(item.weightedAverage);
			
            // A missing change is shown as N/A in gray; null becomes the text N/A, and the string
            // N/A is shown as it is.
            if (item.change == null || item.change.equals("N/A")) {
                holder.change.setTextColor(GRAY_COLOR);
                holder.change.setText((item.change == null) ? "N/A" : item.change);                
            } else {        
        		// Any minus sign marks a drop: "-1.25" is shown as "(1.25)" in red, while "0.50"
        		// is shown unchanged in green.
        		if(item.change.contains("-"))
        		{
        			holder.change.setTextColor(RED_COLOR);
        			holder.change.setText("(" + item.change.replace("-", "") + ")");
        		}
        		else
        		{
        			holder.change.setTextColor(GREEN_COLOR);
        			holder.change.setText(item.change);
                }
            }			
			
			convertView.setTag(holder);
		}
		else if(rowType == 502)
		{
			holder = new ListItemHolder();
			
			convertView = inflater.inflate(R.layout.lm_xl502_list_view_item_row, null);
		
			holder.impsNumber = (TextView) convertView.findViewById(R.id.imps_number);
			holder.cuts = (TextView) convertView.findViewById(R.id.cuts);
			holder.fobPrice = (TextView) convertView.findViewById(R.id.fobPrice);
			holder.change = (TextView) convertView.findViewById(R.id.change);
			holder.impsNumber.setText(item.impsNumber);
						
			// An empty IMPS number hides both the value and its label, and the else branch makes
			// both visible again. impsNumber must be non-null here, because equals is called on
			// it.
			if(item.impsNumber.equals(""))
			{
				holder.impsNumber.setVisibility(View.GONE);
				TextView impsLabel = (TextView) convertView.findViewById(R.id.impsLabel);
				impsLabel.setVisibility(View.GONE);
			}
			else
			{
				
				holder.impsNumber.setVisibility(View.VISIBLE);
				TextView impsLabel = (TextView) convertView.findViewById(R.id.impsLabel);
				impsLabel.setVisibility(View.VISIBLE);
			}			
			
			holder.cuts.setText(item.cuts);
			holder.fobPrice.setText(item.fobPrice);
			holder.change.setText(item.change);
			
    		// Each minus becomes an opening parenthesis and one closing parenthesis is appended,
    		// so "-2.00" is shown as "(2.00)" in red. Items of this type need a non-null change,
    		// since contains is called on it directly.
    		if(item.change.contains("-"))
    		{
    			holder.change.setTextColor(RED_COLOR);
    			holder.change.setText(item.change.replace("-", "(") + ")");
    		}
    		else
    		{
    			holder.change.setTextColor(GREEN_COLOR);
    			holder.change.setText(item.change);
    		}
					
			convertView.setTag(holder);
		}
		else if(rowType == 503)
		{
			holder = new ListItemHolder();
			
			convertView = inflater.inflate(R.layout.lm_xl500_carcass, null);
		
			// In this layout the holder's fobPrice slot refers to the carcassValue view, which
			// then shows the item's fobPrice.
			holder.fobPrice = (TextView) convertView.findViewById(R.id.carcassValue);
			holder.change = (TextView) convertView.findViewById(R.id.change);
			holder.fobPrice.setText(item.fobPrice);
			
    		// Same formatting as the 502 rows: red in parentheses for values with a minus, green
    		// otherwise.
    		if(item.change.contains("-"))
    		{
    			holder.change.setTextColor(RED_COLOR);
    			holder.change.setText(item.change.replace("-", "(") + ")");
    		}
    		else
    		{
    			holder.change.setTextColor(GREEN_COLOR);
    			holder.change.setText(item.change);
    		}
    		
    		holder.carcassValueLessLine = (TextView) convertView.findViewById(R.id.carcassValueLessLine);
    		holder.carcassValueLessLine.setText(item.carcassValueLessLine);
    		holder.grossCarcassValue = (TextView) convertView.findViewById(R.id.grossCarcassValue);
    		holder.grossCarcassValue.setText(item.grossCarcassValue);
		}
		else if(rowType == 1)
		{
			// This local holder shadows the field, so the shared holder field keeps its earlier
			// value when a header row is built.
			ListItemHolder holder = new ListItemHolder();
			
			convertView = inflater.inflate(R.layout.listview_header_row, null);
			holder.header = (TextView)convertView.findViewById(R.id.txtHeader);
			
			holder.header.setText(item.category);
			
		}
		else if(rowType == 2) 
		{
			holder = new ListItemHolder();
			
			convertView = inflater.inflate(R.layout.lm_xl501_list_view_item_row, null);
			
			holder.weight = (TextView) convertView.findViewById(R.id.weight);
			holder.head = (TextView) convertView.findViewById(R.id.head);
			holder.wtAvg = (TextView) convertView.findViewById(R.id.wtAvg);
			holder.weight.setText(item.weight);
			holder.head.setText(item.head);
			holder.wtAvg.setText(item.wtAvg);
			// A null or blank weighted average, for example "  ", is replaced by the text
			// Non-reportable price at a smaller text size of 13.
			if (item.wtAvg == null || item.wtAvg.trim().length() == 0) {				
				holder.wtAvg.setTextSize(13);
				holder.wtAvg.setText("Non-reportable price");
			}
			convertView.setTag(holder);
		}	
		else if (rowType == 13)
		{
			holder = new ListItemHolder();
			
			convertView = inflater.inflate(R.layout.listview_item_row_mod, null);	

			
			holder.avgWt = (TextView) convertView.findViewById(R.id.avgWt1);					
			holder.priceRng = (TextView) convertView.findViewById(R.id.priceRng);					
			holder.avgPrice = (TextView) convertView.findViewById(R.id.avgPrice);	
							
			holder.avgWt.setText(item.avgWt);
			holder.priceRng.setText(item.priceRng);
			holder.avgPrice.setText(item.avgPrice);
			
			convertView.setTag(holder);
		}
		else if(rowType == 88)
		{
			
			holder = new ListItemHolder();
			
			// avgWt must be either N/A or text that parses as a number, since Double.valueOf
			// throws NumberFormatException otherwise.
			if(!item.avgWt.equals("N/A"))
			{
				double wgt = Double.valueOf(item.avgWt);
				// Both bounds are exclusive: 80 shows the toast, while 75 and 85 do not. The toast
				// is shown on every call that builds this row, so scrolling the row back into view
				// shows it again.
				if(wgt > 75 && wgt < 85)
				{
					
					Toast toast = Toast.makeText(context, "Click on formula purchases line item for more details", Toast.LENGTH_LONG);
					toast.show();
				}
			}
			
			
			convertView = inflater.inflate(R.layout.listview_item_row_mod_three, null);	

			
			holder.avgWt = (TextView) convertView.findViewById(R.id.avgWt1);					
			holder.priceRng = (TextView) convertView.findViewById(R.id.priceRng);					
			holder.avgPrice = (TextView) convertView.findViewById(R.id.avgPrice);	
							
			holder.avgWt.setText(item.avgWt);
			holder.priceRng.setText(item.priceRng);
			holder.avgPrice.setText(item.avgPrice);
			
			convertView.setTag(holder);
		}	
		else if(rowType == 99)
		{

			holder = new ListItemHolder();
			
			convertView = inflater.inflate(R.layout.listview_item_row_mod_two, null);	

			
			holder.avgWt = (TextView) convertView.findViewById(R.id.avgWt1);					
			holder.priceRng = (TextView) convertView.findViewById(R.id.priceRng);					
			holder.avgPrice = (TextView) convertView.findViewById(R.id.avgPrice);	
							
			holder.avgWt.setText(item.avgWt);
			holder.priceRng.setText(item.priceRng);
			holder.avgPrice.setText(item.avgPrice);
			
			convertView.setTag(holder);
		}
		else if(rowType == 100)
		{

			holder = new ListItemHolder();
			
			convertView = inflater.inflate(R.layout.listview_item_row_mod_four, null);	

			
			holder.micron = (TextView) convertView.findViewById(R.id.micron);					
			holder.usGrade = (TextView) convertView.findViewById(R.id.usGrade);					
			holder.price = (TextView) convertView.findViewById(R.id.price);	
							
			holder.micron.setText(item.micron);
			holder.usGrade.setText(item.usGrade);
			holder.price.setText(item.price);
						
			convertView.setTag(holder);
		}		
		else if(rowType == 111)
		{
			
			holder = new ListItemHolder();
			
			convertView = inflater.inflate(R.layout.listview_item_current_volume, null);	
			
			
			holder.freshCuts = (TextView) convertView.findViewById(R.id.freshCuts);					
			holder.frozenCuts = (TextView) convertView.findViewById(R.id.frozenCuts);		
							
		
			holder.freshCuts.setText(item.freshCuts);
			holder.frozenCuts.setText(item.frozenCuts);
			
		}
		else if(rowType == 90)
		{
			
			holder = new ListItemHolder();
			convertView = inflater.inflate(R.layout.merino, null);					
			
			holder.merinoPrice = (TextView) convertView.findViewById(R.id.merinoPrice);					
	
							
			holder.merinoPrice.setText(item.merinoPrice);

		}
		else if(rowType == 16)
		{
			
			holder = new ListItemHolder();
			
			convertView = inflater.inflate(R.layout.listview_item_mod, null);
			
			holder.wtRng = (TextView) convertView.findViewById(R.id.wtRng);					
			holder.priceRng = (TextView) convertView.findViewById(R.id.priceRng);	
						
			holder.wtRng.setText(item.wtRng);
			holder.priceRng.setText(item.priceRng);
					
			
			convertView.setTag(holder);
		}	
		else if (rowType == 43)
		{	
			holder = new ListItemHolder();					
		
			convertView = inflater.inflate(R.layout.listview_single_item_custom_two, null);
			holder.trends = (TextView) convertView.findViewById(R.id.txtHeader);
			
			holder.trends.setText(item.trends);

			convertView.setTag(holder);
		} 
		else if (rowType == 504)
        {
            holder = new ListItemHolder();
            convertView = inflater.inflate(R.layout.header_row_501, null);
            // The tag is set before the holder's fields are bound; because the tag refers to this
            // same holder object, the assignments that follow are still visible through it.
            convertView.setTag(holder);
            holder.header = (TextView)convertView.findViewById(R.id.txtHeader);
            // An empty header hides the header view, though its text is still set afterwards;
            // item.header must be non-null for equals.
            if (item.header.equals(""))
                holder.header.setVisibility(TextView.GONE);
            holder.header.setText(item.header);
              
            holder.leftLabel = (TextView)convertView.findViewById(R.id.leftLabel);
            holder.centerLabel = (TextView)convertView.findViewById(R.id.centerLabel);
            holder.rightLabel = (TextView)convertView.findViewById(R.id.rightLabel);
            holder.leftLabel.setText(item.leftLabel); 
            holder.centerLabel.setText(item.centerLabel); 
            holder.rightLabel.setText(item.rightLabel);

            // An empty center label is collapsed with GONE, so it takes no space in the row.
            if (item.centerLabel.equals(""))
                holder.centerLabel.setVisibility(TextView.GONE);
            
         } 
		else
		{



			// Reached for row type 3, the only mapped type without its own branch, which shares
			// the single-item layout showing the category.
			ListItemHolder holder = new ListItemHolder();
			
			convertView = inflater.inflate(R.layout.listview_single_item_custom, null);	
			holder.header = (TextView) convertView.findViewById(R.id.txtHeader);
			holder.header.setText(item.category);
		}
		
		// Always a newly inflated view, because every branch of the chain above inflates one.
		return convertView;		
	}
	/**
	 * Caches the text views of one row. Each row type binds only its own subset of these fields
	 * and leaves the rest null.
	 */
	class ListItemHolder
	{		
		int rowCount;
		TextView subprimal;
		TextView noOfTrades;
		TextView pounds;
		TextView totalPounds;
		TextView change;
		TextView changeLabel;
		TextView weightedAverage;
		
		TextView header;
		
		TextView wtAvg;
		TextView weight;
		TextView head;
		
		TextView wtRng;
		TextView priceRng;
		
		TextView micron;
		TextView usGrade;
		
		TextView impsNumber;
		TextView cuts;
		TextView fobPrice;
		
		TextView freshCuts;
		TextView frozenCuts;
		
		TextView merinoPrice;
		
				
		TextView price;
		TextView percentCarcass;
		
		TextView avgWt;
		TextView avgPrice;
		
		TextView carcassValueLessLine;
		TextView grossCarcassValue;
		
		TextView trends;
		
		RadioButton button1;
		RadioButton button2;
		CheckBox checkBox;
		
        TextView priceFormatHeader;
        TextView priceFormatDetail;
        TextView priceFormatHundredPounds;
        TextView priceFormatPounds;
        
        TextView homeLocationHeader;
        TextView homeLocationDetail;
        TextView homeLocationString;
        
        TextView homeLocHeader;
        TextView homeLocDetail;
        
        TextView leftLabel;
        TextView centerLabel;
        TextView rightLabel;
	}
}
