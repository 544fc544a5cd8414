/*
 * Shows a list of information entries loaded in the background. onCreate binds a ListView to an
 * InfoAdapter and starts loader 0, backed by InfoListLoader, which returns an ArrayList of
 * InfoItem. The callbacks toggle the progress bar around loading and push the result into the
 * adapter. A row tap opens DetailInfoActivity for that entry, and the Up arrow leads to
 * DashboardActivity.
 */
package com.garbelio.obusoettakargo;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;

import ui.adapter.InfoAdapter;

import app.remote.InfoListLoader;

import model.InfoItem;

public class InfoActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<ArrayList<InfoItem>> {
    public ListView listView;
    public InfoAdapter adapter;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("Informasi");

        // The adapter starts out empty and is filled only in onLoadFinished.
        adapter = new InfoAdapter(this);
        adapter.notifyDataSetChanged();

        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.rv_info);
        listView.setAdapter(adapter);

        // Membuat bundle dan memulai loader
        Bundle args = new Bundle();
        // Loader id 0 is kept by the LoaderManager across rotation, so an existing load is resumed
        // instead of being restarted.
        LoaderManager.getInstance(this).initLoader(0, args, this);

        // Menambahkan listener klik pada item ListView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(InfoActivity.this, DetailInfoActivity.class);
                int requestNone = DetailInfoActivity.REQUEST_NONE;
                // The item at the tapped position goes in under "extra_info", which is the key
                // DetailInfoActivity reads.
                intent.putExtra("extra_info", adapter.getItem(position));
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public final void onLoaderReset(Loader<ArrayList<InfoItem>> loader) {
        // The adapter lets go of the old list when the loader discards its data.
        adapter.setItems(null);
    }

    @Override
    public final void onLoadFinished(Loader<ArrayList<InfoItem>> loader, ArrayList<InfoItem> data) {
        // The spinner is hidden as soon as any result arrives, and the list then replaces the
        // adapter's contents.
        progressBar.setVisibility(View.GONE);

        adapter.setItems(data);
    }


    @Override
    public final Loader<ArrayList<InfoItem>> onCreateLoader(int id, Bundle args) {
        // This is reached only when a loader is first built, so the spinner appears only for a
        // real new load.
        progressBar.setVisibility(View.VISIBLE);
        args.getString("EXTRA_INFO");
        return new InfoListLoader(this);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The screen is closed and a fresh DashboardActivity is launched.
            finish();
            startActivity(new Intent(this, DashboardActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

}
