/*
 * Shows billing codes as swipeable tabbed pages. onCreate attaches a BillingPagerAdapter built on
 * the support fragment manager to the ViewPager, then links the TabLayout so the tabs follow the
 * adapter's pages. The up arrow closes this screen and starts a new DashboardActivity.
 */
package com.garbelio.obusoettakargo;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import adapter.BillingPagerAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

public class BillingActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager pager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Kode Billing");

        // With the user-visible-hint behavior flag, pages next to the current one are resumed as
        // well, and which page is on screen is signalled through setUserVisibleHint instead of the
        // lifecycle.
        BillingPagerAdapter billingPagerAdapter = new BillingPagerAdapter(this, getSupportFragmentManager(), BillingPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        pager = findViewById(R.id.pager);
        pager.setAdapter(billingPagerAdapter);
        tabLayout = findViewById(R.id.tab);
        // The first color is for unselected tabs and the second is for the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.colorAccent),getResources().getColor(android.R.color.white));
        // Builds one tab for each adapter page and keeps the tab selection and the pager position
        // in step in both directions.
        tabLayout.setupWithViewPager(pager);
        tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==android.R.id.home)
        {
            // The dashboard is started again instead of being returned to through the back stack,
            // so up and the system back key can lead to different screens.
            finish();
            startActivity(new Intent(BillingActivity.this, DashboardActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
