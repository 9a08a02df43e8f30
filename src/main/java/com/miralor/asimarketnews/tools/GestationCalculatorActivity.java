/*
 * Computes two dates from a chosen service date: a calving date 148 days later and a return date
 * 17 days after service. The date picker starts on today. Each change copies the picked day into a
 * shared Calendar and calls setDates. setDates formats the dates with the month names from
 * resources and moves that same Calendar in place, so the Calendar must be set to the service date
 * again before each call.
 */
package com.miralor.asimarketnews.tools;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.miralor.asimarketnews.MenuActivity;
import com.miralor.asimarketnews.R;

import java.util.Calendar;
import java.util.Date;

public class GestationCalculatorActivity extends MenuActivity {

    private TextView textView;
    private Button displayDate;
    private DatePicker picker;
    private Calendar calendar;
    private String[] months;
    private Context mContext;
    private TextView calvingDateTextView;
    private TextView returnDateTextView;
    private String returnDate;
    private String serviceDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gestation_calculator);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.web_top_level)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mContext = this;

        picker = (DatePicker) findViewById(R.id.datePicker1);
        calendar = Calendar.getInstance();
        calvingDateTextView = (TextView) findViewById(R.id.calvingDate);
        returnDateTextView = (TextView) findViewById(R.id.returnDate);

        months = mContext.getResources().getStringArray(R.array.month_array);

        picker.init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                        // Sets only the year, month and day, which also wipes out the +17-day
                        // offset that the last setDates call left in the calendar; the time of day
                        // is kept.
                        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());

                        setDates();
                    }

                });

        // Puts the calendar back on today before the first calculation, so the labels match the
        // date the picker starts on.
        Date date = new Date();
        calendar.setTime(date);
        setDates();

    }

    public void setDates() {
        // Month names come from R.array.month_array, indexed by Calendar.MONTH (0 to 11), so the
        // array needs twelve entries.
        serviceDate = months[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);

        // Example: a June 1 service plus 148 days gives a calving date of October 27.
        calendar.add(Calendar.DAY_OF_MONTH, 148);

        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = months[calendar.get(Calendar.MONTH)];
        String day = String.valueOf(calendar.get(Calendar.DATE));

        calvingDateTextView.setText(month + " " + day + ", " + year);

        // Going back 131 days leaves the calendar at service plus 17 days, e.g. June 18 for a June
        // 1 service.
        calendar.add(Calendar.DAY_OF_MONTH, -131);
        year = String.valueOf(calendar.get(Calendar.YEAR));
        month = months[calendar.get(Calendar.MONTH)];
        day = String.valueOf(calendar.get(Calendar.DATE));

        returnDate = month + " " + day + ", " + year;
        returnDateTextView.setText(returnDate);
    }

    public String getCurrentDate() {
        // DatePicker months start at zero, so one is added to get M/D/YYYY text; picker month 5
        // with day 1 gives "6/1/" followed by the year.
        return mContext.getResources().getString(R.string.gestation_current_date) + (picker.getMonth() + 1) + "/"
                + picker.getDayOfMonth() + "/" + picker.getYear();
    }
}
