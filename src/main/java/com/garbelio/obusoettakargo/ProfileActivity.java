/*
 * Hosts ProfileFragment directly in the window's content view, without a layout of its own. It
 * titles the action bar "Profil" and closes on the up arrow.
 */
package com.garbelio.obusoettakargo;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.listing.ProfileFragment;

/**
 * The drawer's "profil_item" screen: it hosts ProfileFragment.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profil");
        // The fragment is added only on a fresh start. After a configuration change the fragment
        // manager restores the existing one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProfileFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes this activity, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
