/*
 * Shows one expired billing record taken from the intent and lets the user cancel it. onCreate
 * copies the BilingExpired fields into the text views, including the expiry date, and loads the
 * association photo with Glide. The cancel button reads the stored keys, shows the progress bar
 * and sends the same cancelBilling request that the non-expired screen uses. The reply goes to
 * ExpiredBillingCancelCallback together with this activity.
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

import model.BilingExpired;

import app.pas.net.ExpiredBillingCancelCallback;

import com.bumptech.glide.request.RequestOptions;

public class DetailBilingExpiredActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public BilingExpired bilingExpiredData;
    public TextView companyName, receiptNumber, statusText, totalPas, totalPayment, invoiceDate, expiredDate;
    public ProgressBar progressBar;
    public Button cancelButton;

    public ImageView photo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_biling_expired);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Detail Data Billing Expired");

        // --variable init-- //
        companyName = (TextView) findViewById(R.id.tv_item_nama_perusahaan);
        receiptNumber = (TextView) findViewById(R.id.tv_item_nomor_kuitansi);
        statusText = (TextView) findViewById(R.id.tv_item_status);
        totalPas = (TextView) findViewById(R.id.tv_item_total_pas);
        totalPayment = (TextView) findViewById(R.id.tv_item_total_bayar);
        invoiceDate = (TextView) findViewById(R.id.tv_item_tanggal_invoice);
        expiredDate = (TextView) findViewById(R.id.tv_item_tanggal_expired);

        photo = (ImageView) findViewById(R.id.img_item_photo);

        cancelButton = (Button) findViewById(R.id.btn_cancel_penagihan);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The caller must put a BilingExpired under this key, because a missing extra makes the
        // field reads below throw.
        bilingExpiredData = getIntent().getParcelableExtra("extra_biling_expired");

        // -- text -- //
        companyName.setText(bilingExpiredData.nama_perusahaan);
        receiptNumber.setText(bilingExpiredData.kode_billing);
        statusText.setText(bilingExpiredData.status);
        totalPas.setText(bilingExpiredData.total_pas);
        totalPayment.setText(bilingExpiredData.total_penagihan);
        invoiceDate.setText(bilingExpiredData.invoice_date);
        // The expiry date is the only field this screen shows beyond the non-expired detail
        // screen.
        expiredDate.setText(bilingExpiredData.expired_date);

        // -- Fetch Image Profile -- //
        String uri = "https://portal.example" + bilingExpiredData.folder_asosiasi + "/" + bilingExpiredData.foto_asosiasi;
        // The placeholder shows during loading, and the error image replaces it when the URL
        // cannot be loaded.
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
                // The record is identified by id_biling, not by the kode_billing shown on screen.
                String kodeBilling = bilingExpiredData.id_biling.toString();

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
                        .enqueue(new ExpiredBillingCancelCallback(DetailBilingExpiredActivity.this));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Finishing returns to whichever screen opened this one.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
