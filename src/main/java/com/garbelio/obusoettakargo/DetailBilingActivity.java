/*
 * Shows one billing record taken from the intent and lets the user cancel it. onCreate fills the
 * text views from the Biling fields and loads the association photo with Glide. The cancel button
 * reads the stored keys, shows the progress bar and sends cancelBilling, and BillingCancelCallback
 * receives the reply together with this activity.
 */
package com.garbelio.obusoettakargo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.ApiService;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import model.Biling;

import app.pas.net.BillingCancelCallback;

import com.bumptech.glide.request.RequestOptions;

public class DetailBilingActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public Biling bilingData;
    public TextView companyName, receiptNumber, statusText, totalPas, totalPayment, invoiceDate;
    public Button cancelButton;
    public ProgressBar progressBar;

    public ImageView photo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_biling);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Detail Data Billing");

        // --variable init-- //
        companyName = (TextView) findViewById(R.id.tv_item_nama_perusahaan);
        receiptNumber = (TextView) findViewById(R.id.tv_item_nomor_kuitansi);
        statusText = (TextView) findViewById(R.id.tv_item_status);
        totalPas = (TextView) findViewById(R.id.tv_item_total_pas);
        totalPayment = (TextView) findViewById(R.id.tv_item_total_bayar);
        invoiceDate = (TextView) findViewById(R.id.tv_item_tanggal_invoice);

        photo = (ImageView) findViewById(R.id.img_item_photo);

        cancelButton = (Button) findViewById(R.id.btn_cancel_penagihan);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The caller must put a Biling under this key, because without it the field reads below
        // throw.
        bilingData = getIntent().getParcelableExtra("extra_biling");

        // -- text -- //
        companyName.setText(bilingData.nama_perusahaan);
        receiptNumber.setText(bilingData.kode_billing);
        statusText.setText(bilingData.status);
        totalPas.setText(bilingData.total_pas);
        totalPayment.setText(bilingData.total_penagihan);
        invoiceDate.setText(bilingData.invoice_date);

        // -- Fetch Image Profile -- //
        String uri = "https://portal.example" + bilingData.folder_asosiasi + "/" + bilingData.foto_asosiasi;
        // The placeholder shows while the image loads, and the error image replaces it when the
        // load fails.
        Glide.with(this)
                .load(uri)
                .apply(RequestOptions.circleCropTransform())
                .centerCrop()
                .placeholder(R.drawable.orang)
                .error(R.drawable.orang)
                .into(photo);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // --variable init-- //
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", 0);
                String androidKey = sharedPreferences.getString("androidKey", "");
                String tokenKey = sharedPreferences.getString("tokenKey", "");
                // The request identifies the record by id_biling, not by the kode_billing shown on
                // screen.
                String kodeBilling = bilingData.id_biling.toString();

                // --Show progressBar-- //
                progressBar.setVisibility(View.VISIBLE);

                // --Call Retrofit-- //
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", tokenKey);

                // The request runs asynchronously, so repeated taps while it is pending each send
                // another cancel request.
                ApiService.getInstance()
                        .cancelBilling(headers, androidKey, kodeBilling)
                        .enqueue(new BillingCancelCallback(DetailBilingActivity.this));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Finishing returns to the screen that started this one.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
