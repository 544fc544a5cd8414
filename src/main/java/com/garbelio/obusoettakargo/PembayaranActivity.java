/*
 * Lists payment records loaded by PaymentBillingLoader and shows a progress bar while they load.
 * initLoader with id 0 leads to onCreateLoader, which shows the bar, and later to onLoadFinished,
 * which hides it and replaces the adapter's items. Tapping a row sends that Payment to
 * DetailPembayaranActivity as extra_pembayaran. The up arrow returns to a new DashboardActivity.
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

import java.util.ArrayList;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import ui.adapter.PaymentAdapter;

import app.remote.PaymentBillingLoader;

import model.Payment;

public class PembayaranActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<ArrayList<Payment>> {

    public ListView listView;
    public PaymentAdapter pembayaranAdapter;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pembayaran);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Status Pembayaran");

        pembayaranAdapter = new PaymentAdapter(this);
        pembayaranAdapter.notifyDataSetChanged();

        // The progress bar must be found before initLoader runs, because onCreateLoader makes it
        // visible.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        listView = (ListView) findViewById(R.id.rv_pembayaran);
        listView.setAdapter(pembayaranAdapter);

        Bundle bundle = new Bundle();
        // If a loader with id 0 already exists, for example after a rotation, it is reused and its
        // last data is delivered instead of loading again.
        LoaderManager.getInstance(this).initLoader(0, bundle, this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(PembayaranActivity.this, DetailPembayaranActivity.class);
                // The position indexes the adapter's current items list, which onLoadFinished
                // fills; a tap before the load finishes depends on whatever the adapter holds
                // then.
                intent.putExtra("extra_pembayaran", pembayaranAdapter.items.get(position));
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Runs on the main thread once the loader delivers its data; the list replaces the adapter's
     * items as a whole instead of being merged.
     */
    @Override
    public final void onLoadFinished(Loader<ArrayList<Payment>> loader, ArrayList<Payment> data) {
        ArrayList<Payment> pembayarans = (ArrayList<Payment>)data;
        progressBar.setVisibility(View.GONE);
        pembayaranAdapter.items = pembayarans;
        pembayaranAdapter.notifyDataSetChanged();
    }

    /**
     * The loader's data must not be used after a reset, so the adapter drops its reference and
     * redraws.
     */
    @Override
    public final void onLoaderReset(Loader<ArrayList<Payment>> loader) {
        pembayaranAdapter.items = null;
        pembayaranAdapter.notifyDataSetChanged();
    }

    /**
     * Called once, by the first initLoader for id 0. The progress bar set visible here stays up
     * until onLoadFinished hides it.
     */
    @Override
    public final Loader<ArrayList<Payment>> onCreateLoader(int id, Bundle bundle) {
        progressBar.setVisibility(View.VISIBLE);
        bundle.getString("EXTRA_PEMBAYARAN");
        return new PaymentBillingLoader(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if(menuItem.getItemId() == android.R.id.home){
            finish();
            Intent intent = new Intent(PembayaranActivity.this, DashboardActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
