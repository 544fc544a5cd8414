/*
 * Shows a static screen inflated from activity_about under the action bar title "Tentang
 * Aplikasi", and closes itself when the up arrow is tapped.
 */
package com.garbelio.obusoettakargo;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Information about the app, opened from the drawer's "dm_item" and "app_info". It only shows
 * the text of its layout.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is used without a null check, so the activity's theme must supply an
        // action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Tentang Aplikasi");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity and returns to whatever started it. The call still
        // falls through to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
