/*
 * Shows one comment text, passed in the "string" extra, as plain text, turning each "--" into line
 * breaks.
 */
package com.miralor.asimarketnews.tools.woolcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.miralor.asimarketnews.MenuActivity;
import com.miralor.asimarketnews.R;

public class WoolCalculatorDetailActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wool_calculator_detail);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Expects the starting intent to carry the "string" extra; getExtras() returns null when
        // there are no extras.
        String temp = extras.getString("string").replace("--","\n\r\n\r");

        TextView tv = (TextView) findViewById(R.id.textView);

        tv.setText(temp);
    }
}
