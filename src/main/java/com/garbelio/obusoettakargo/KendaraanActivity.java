/*
 * Lists vehicle pass requests and lets the user add one. onCreate binds a ListView to a
 * VehicleCardAdapter, wires a floating button to TambahKendaraanActivity and starts loader 0,
 * whose VehicleRequestLoader yields an ArrayList of VehicleRequest. The loader callbacks write
 * that list straight into the adapter's items field and then notify the adapter. A row tap opens
 * DetailPasKendaraanActivity for that request, and the Up arrow goes to DashboardActivity.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import ui.adapter.VehicleCardAdapter;

import loaders.VehicleRequestLoader;

import model.VehicleRequest;

public class KendaraanActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<ArrayList<VehicleRequest>> {
    public ListView listView;
    public VehicleCardAdapter adapter;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kendaraan);

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("Pas Kendaraan");

        // The adapter's items field stays unset until onLoadFinished assigns it.
        adapter = new VehicleCardAdapter(this);
        adapter.notifyDataSetChanged();

        progressBar = findViewById(R.id.progressBar);
        listView = findViewById(R.id.rv_pas_kendaraan);
        listView.setAdapter(adapter);

        FloatingActionButton fab = findViewById(R.id.fab_kendaraan);
        // The add screen is started with plain startActivity, so it returns no result to this
        // activity.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(KendaraanActivity.this, TambahKendaraanActivity.class);
                startActivity(intent);
            }
        });

        // Membuat bundle dan memulai loader
        Bundle args = new Bundle();
        // Loader id 0 survives configuration changes, so reopening after a rotation reuses the
        // running or finished load.
        LoaderManager.getInstance(this).initLoader(0, args, this);

        // Menambahkan listener klik pada item ListView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(KendaraanActivity.this, DetailPasKendaraanActivity.class);
                int defaultZero = DetailPasKendaraanActivity.DEFAULT_ZERO;
                // The cast is needed because the element is read from the adapter's public items
                // field; the row index is also the list index, so the tapped request is passed
                // under "extra_pas_kendaraan".
                intent.putExtra("extra_pas_kendaraan", (VehicleRequest) adapter.items.get(position));
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public final void onLoaderReset(Loader<ArrayList<VehicleRequest>> loader) {
        // Writing the field directly does not tell the ListView anything, so notifyDataSetChanged
        // must follow every assignment to items.
        adapter.items = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoadFinished(Loader<ArrayList<VehicleRequest>> loader, ArrayList<VehicleRequest> data) {
        progressBar.setVisibility(View.GONE);
        // The new list replaces the old one outright; the notify call after it is what makes the
        // ListView redraw its rows.
        adapter.items = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final Loader<ArrayList<VehicleRequest>> onCreateLoader(int id, Bundle args) {
        // The spinner is shown only when a new loader is created, not when a retained one delivers
        // cached data.
        progressBar.setVisibility(View.VISIBLE);
        args.getString("EXTRA_PAS_KENDARAAN");
        return new VehicleRequestLoader(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish removes this screen from the stack before DashboardActivity is started as a
            // new activity.
            finish();
            startActivity(new Intent(this, DashboardActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

}
