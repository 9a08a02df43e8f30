/*
 * Shows an information screen. It fills two text views with fixed disclaimer and credit text and
 * underlines a license label. Tapping the label opens the license page in another app. The action
 * bar's home item goes back.
 */
package com.miralor.asimarketnews;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class InfoActivity2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_activity2);
		
		TextView disclaimer = (TextView) findViewById(R.id.disclaimer);
		disclaimer.setText("Information in this application is provided solely for the user's information. While such information is assumed to be accurate, it is provided strictly \"as is.\" The CGG or Northwind Apps in no way endorses, guarantees or warrants any product or other commercial item in any way whatsoever. CGG  or Northwind Apps is not responsible for any damages -- whether direct or indirect -- or for lost profits or lost data arising from your use of or reliance on information provided in this application. Likewise, CGG or Northwind Apps has no liability to you for your use of or reliance on information provided at another site that can be accessed through this application.");
		
		TextView disclaimer2 = (TextView) findViewById(R.id.disclaimer2);
		disclaimer2.setText("CGG Market News was developed for the \nContoso Growers Guild, by: \nNorthwind Apps \nc/o Jane Doe\ninfo@northwind.example \n\nCGG Market News uses Google Gson - Copyright \u00a9 2008 Google Inc. / Apache License, Version 2.0");
	
		TextView apacheLicense = (TextView) findViewById(R.id.apacheLicense2);
		String licenseString = "View Apache License, Version 2.0";
		// The underline span runs from index 0 to the full length, so every character of the label
		// is underlined. The final 0 passes no span flags.
		SpannableString span = new SpannableString(licenseString);
		span.setSpan(new UnderlineSpan(), 0, span.length(), 0);
		apacheLicense.setText(span);
		
		apacheLicense.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_VIEW with a parsed web address lets the system choose an activity that
				// can show the page.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.apache.org/licenses/LICENSE-2.0"));
		        startActivity(intent);
			}
		});
	
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The home (up) item runs the same back handling as the device back key. The call to super
		// still runs afterwards for every item, including home.
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

}
