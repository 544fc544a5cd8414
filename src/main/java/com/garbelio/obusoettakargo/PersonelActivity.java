/*
 * Lists personnel passes loaded by PersonnelLoader, with a floating button that opens
 * TambahPersonelActivity to add one. initLoader with id 0 leads to onCreateLoader, which shows the
 * progress bar, and later to onLoadFinished, which hides it and replaces the adapter's items.
 * Tapping a row sends that Personnel to DetailPasPersonelActivity as extra_pas_personel. The up
 * arrow closes the screen and starts a new DashboardActivity.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import ui.adapter.PersonnelAdapter;

import loader.PersonnelLoader;

import model.Personnel;

public class PersonelActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<ArrayList<Personnel>> {

    public ListView listView;
    public PersonnelAdapter personelAdapter;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personel);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pas Personel / Orang");

        personelAdapter = new PersonnelAdapter(this);
        personelAdapter.notifyDataSetChanged();

        // The progress bar must be found before initLoader runs, because onCreateLoader makes it
        // visible.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        listView = (ListView) findViewById(R.id.rv_pas_personel);
        listView.setAdapter(personelAdapter);

        FloatingActionButton fab = findViewById(R.id.fab_personel);
        // The add screen is started with startActivity, so no result comes back here.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonelActivity.this, TambahPersonelActivity.class);
                startActivity(intent);
            }
        });

        Bundle bundle = new Bundle();
        // Loader id 0 is kept across configuration changes; a reused loader delivers its last data
        // instead of loading again.
        LoaderManager.getInstance(this).initLoader(0, bundle, this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(PersonelActivity.this, DetailPasPersonelActivity.class);
                // The position indexes the adapter's current items list, which onLoadFinished
                // fills; a tap before the load finishes depends on whatever the adapter holds
                // then.
                intent.putExtra("extra_pas_personel", personelAdapter.items.get(position));
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Runs on the main thread once the loader delivers; the adapter's list is replaced as a whole
     * and then redrawn.
     */
    @Override
    public final void onLoadFinished(Loader<ArrayList<Personnel>> loader, ArrayList<Personnel> data) {
        ArrayList<Personnel> personnels = (ArrayList<Personnel>) data;
        progressBar.setVisibility(View.GONE);
        personelAdapter.items = personnels;
        personelAdapter.notifyDataSetChanged();
    }

    /**
     * The loader's data must not be used after a reset, so the adapter drops its reference and
     * redraws.
     */
    @Override
    public final void onLoaderReset(Loader<ArrayList<Personnel>> loader) {
        personelAdapter.items = null;
        personelAdapter.notifyDataSetChanged();
    }

    /**
     * Called once, by the first initLoader for id 0. The progress bar shown here stays visible
     * until onLoadFinished hides it.
     */
    @Override
    public final Loader<ArrayList<Personnel>> onCreateLoader(int id, Bundle bundle) {
        progressBar.setVisibility(View.VISIBLE);
        bundle.getString("EXTRA_PAS_PERSONEL");
        return new PersonnelLoader(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Finishing before starting DashboardActivity leaves a new dashboard on the stack instead
        // of returning to an earlier one.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            Intent intent = new Intent(PersonelActivity.this, DashboardActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
