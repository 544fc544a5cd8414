/*
 * Lists issued pass reports and opens the matching detail screen for each. onCreate binds a
 * ListView to an IssuedReportAdapter and starts loader 0, whose IssuedReportLoader yields an
 * ArrayList of IssuedReportItem. The callbacks set the adapter's items field and notify it. On a
 * row tap, the item's tipe picks either the person detail screen or the vehicle detail screen.
 * Both screens receive the item's data and tipe as strings.
 */
package com.garbelio.obusoettakargo;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;

import adapters.IssuedReportAdapter;

import app.remote.IssuedReportLoader;

import model.IssuedReportItem;

public class LaporanActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<ArrayList<IssuedReportItem>> {
    public ListView listView;
    public IssuedReportAdapter adapter;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporan);

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("Laporan");

        // The adapter has no items until onLoadFinished assigns them.
        adapter = new IssuedReportAdapter(this);
        adapter.notifyDataSetChanged();

        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.rv_laporan);
        listView.setAdapter(adapter);

        // Membuat bundle dan memulai loader
        Bundle args = new Bundle();
        // Loader id 0 is retained by the LoaderManager, so a configuration change reuses the same
        // load.
        LoaderManager.getInstance(this).initLoader(0, args, this);

        // Menambahkan listener klik pada item ListView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both values are turned into strings so they can travel as plain String extras;
                // toString throws if either field is null.
                String data = adapter.getItem(position).data.toString();
                String tipe = adapter.getItem(position).tipe.toString();

                Intent intent;
                // Only an exact "orang" match opens DetailPasOrangTerbitActivity; any other tipe
                // value falls through to DetailPasKendaraanTerbitActivity.
                if (tipe.equals("orang")) {
                    intent = new Intent(LaporanActivity.this, DetailPasOrangTerbitActivity.class);
                } else {
                    intent = new Intent(LaporanActivity.this, DetailPasKendaraanTerbitActivity.class);
                }
                // Both targets receive the same "data" and "tipe" keys, so each can read the raw
                // data string together with the type it was chosen for.
                intent.putExtra("data", data);
                intent.putExtra("tipe", tipe);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public final void onLoaderReset(Loader<ArrayList<IssuedReportItem>> loader) {
        // Assigning the field alone changes nothing on screen, so the notify call is required
        // after it.
        adapter.items = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoadFinished(Loader<ArrayList<IssuedReportItem>> loader, ArrayList<IssuedReportItem> data) {
        progressBar.setVisibility(View.GONE);
        // The loaded list replaces the adapter's items outright, and notifyDataSetChanged then
        // redraws the rows.
        adapter.items = data;
        adapter.notifyDataSetChanged();
    }


    @Override
    public final Loader<ArrayList<IssuedReportItem>> onCreateLoader(int id, Bundle args) {
        // The spinner appears only when a loader is newly created, and it is hidden again in
        // onLoadFinished.
        progressBar.setVisibility(View.VISIBLE);
        args.getString("EXTRA_LAPORAN");
        return new IssuedReportLoader(this);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // This screen is closed and DashboardActivity is launched fresh.
            finish();
            startActivity(new Intent(this, DashboardActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

}
