/*
 * Shows a fixed screen from activity_daftar_asosiasi titled "Daftar Asosiasi", with an up arrow
 * that closes it.
 */
package com.garbelio.obusoettakargo;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The list of associations, opened from the drawer's "daftar_asosiasi". It only shows the text
 * of its layout.
 */
public class DaftarAsosiasiActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_asosiasi);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar must not be null here, so the theme has to provide an action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Daftar Asosiasi");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping the up arrow simply finishes this activity instead of navigating to a declared
        // parent. The event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
