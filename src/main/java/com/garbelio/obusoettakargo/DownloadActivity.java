/*
 * Lists downloadable files fetched in the background. onCreate binds a ListView to a
 * DownloadAdapter and starts loader 0, whose InfoDownloadLoader yields an ArrayList of
 * DownloadItem. The loader callbacks show the progress bar when the loader is built, hide it and
 * hand the list to the adapter when loading ends, and clear the adapter on reset. Tapping a row
 * opens DetailDownloadActivity with that item, and the Up arrow goes to DashboardActivity.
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

import ui.adapter.DownloadAdapter;

import app.remote.InfoDownloadLoader;

import model.DownloadItem;

public class DownloadActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<ArrayList<DownloadItem>> {
    public ListView listView;
    public DownloadAdapter adapter;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("Galeri Download File");

        // The adapter holds no items until onLoadFinished supplies them.
        adapter = new DownloadAdapter(this);
        adapter.notifyDataSetChanged();

        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.rv_download);
        listView.setAdapter(adapter);

        // Membuat bundle dan memulai loader
        Bundle args = new Bundle();
        // With id 0, initLoader reuses an existing loader after a configuration change, so
        // onCreateLoader runs only when none exists yet, and a loader that already holds data
        // passes it straight to onLoadFinished.
        LoaderManager.getInstance(this).initLoader(0, args, this);

        // Menambahkan listener klik pada item ListView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DownloadActivity.this, DetailDownloadActivity.class);
                int requestNone = DetailDownloadActivity.REQUEST_NONE;
                // position indexes the adapter's current list, so the extra is the item in the
                // tapped row; DetailDownloadActivity reads it under the "extra_download" key.
                intent.putExtra("extra_download", adapter.getItem(position));
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public final void onLoaderReset(Loader<ArrayList<DownloadItem>> loader) {
        // Reset means the loader's data is going away, so the adapter gives up its reference to
        // that list.
        adapter.setItems(null);
    }

    @Override
    public final void onLoadFinished(Loader<ArrayList<DownloadItem>> loader, ArrayList<DownloadItem> data) {
        progressBar.setVisibility(View.GONE);

        // Handing the loaded list to the adapter is what fills the ListView.
        adapter.setItems(data);
    }


    @Override
    public final Loader<ArrayList<DownloadItem>> onCreateLoader(int id, Bundle args) {
        // This runs only when a new loader is created, so the spinner appears for a fresh load but
        // not when a retained loader delivers its cached list.
        progressBar.setVisibility(View.VISIBLE);
        args.getString("EXTRA_DOWNLOAD");
        return new InfoDownloadLoader(this);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish closes this screen, and DashboardActivity is then started as a new activity
            // rather than returned to.
            finish();
            startActivity(new Intent(this, DashboardActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

}
