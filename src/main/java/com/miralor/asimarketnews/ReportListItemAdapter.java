/*
 * Supplies list rows for report names, each row showing one ReportListItem's name in a TextView
 * from the report_list_view_item layout.
 */
package com.miralor.asimarketnews;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ReportListItemAdapter extends ArrayAdapter<ReportListItem> {

    Context context; 
    int layoutResourceId;    
    ArrayList<ReportListItem> array = null;
    ListItem data[] = null;
    ListItemHolder holder = null;
    
    
    public ReportListItemAdapter(Context context, int layoutResourceId, ArrayList<ReportListItem> array) {
        super(context, layoutResourceId, array);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.array = array;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
      View row = convertView;
      
      // The context must be an Activity, or this cast throws ClassCastException.
      LayoutInflater inflater = ((Activity)context).getLayoutInflater();
      ReportListItem itemObject = array.get(position);
      holder = new ListItemHolder();
      // A fresh row is inflated on every call, so convertView is never reused and holder is
      // rebuilt each time; the holder is still stored as the row's tag.
      row = inflater.inflate(R.layout.report_list_view_item, null);
      
      holder.reportTextView = (TextView)row.findViewById(R.id.reportTextView);
      holder.reportTextView.setText(itemObject.reportName);

      row.setTag(holder);

      
      return row;
    }
    
    class ListItemHolder {
    	
    	TextView reportTextView;
   
      }

}
