package com.miralor.asimarketnews;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an options menu whose one item opens InfoActivity2, and the action
 * bar's Up button, which returns to the previous screen.
 */
public class MenuActivity extends AppCompatActivity {
    private static final int INFO_ITEM_ID = Menu.FIRST;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, INFO_ITEM_ID, Menu.NONE, "Info");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == INFO_ITEM_ID) {
            startActivity(new Intent(this, InfoActivity2.class));
            return true;
        }
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
