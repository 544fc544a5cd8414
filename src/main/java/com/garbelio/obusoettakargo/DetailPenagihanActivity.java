/*
 * Shows a billing record taken from the "extra_penagihan" parcelable extra and lets the user
 * cancel it. The text fields are copied without any mapping. The cancel button reads the device id
 * and token from "MyPrefs", shows the progress bar and enqueues cancelPenagihan through the shared
 * ApiService. The response is handed to a PenagihanCancelCallback built around this activity.
 */
package com.garbelio.obusoettakargo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import app.pas.net.PenagihanCancelCallback;

import api.ApiService;

import model.Billing;

public class DetailPenagihanActivity extends AppCompatActivity {

    public TextView namaPemohon, nomorIdentitas, namaPerusahaan, jabatan, kegiatan,
            areaKerja, tanggalMulai, tanggalAkhir;

    public Button cancelButton;

    public Billing penagihan;

    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_penagihan);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle("Detail Data Penagihan");

        namaPemohon = findViewById(R.id.tv_item_nama_pemohon);
        nomorIdentitas = findViewById(R.id.tv_item_nomor_identitas);
        namaPerusahaan = findViewById(R.id.tv_item_nama_perusahaan);
        jabatan = findViewById(R.id.tv_item_jabatan);
        kegiatan = findViewById(R.id.tv_item_kegiatan);
        areaKerja = findViewById(R.id.tv_item_area_kerja);
        tanggalMulai = findViewById(R.id.tv_item_tanggal_mulai);
        tanggalAkhir = findViewById(R.id.tv_item_tanggal_akhir);

        progressBar = findViewById(R.id.progressBar);

        cancelButton = findViewById(R.id.btn_cancel_permohonan);

        // The caller must supply this extra, because a null record throws at the first setText
        // below.
        penagihan = getIntent().getParcelableExtra("extra_penagihan");

        namaPemohon.setText(penagihan.namaPemohon);
        nomorIdentitas.setText(penagihan.nomorIdentitas);
        namaPerusahaan.setText(penagihan.namaPerusahaan);
        jabatan.setText(penagihan.jabatan);
        kegiatan.setText(penagihan.kegiatan);
        areaKerja.setText(penagihan.areaKerja);
        tanggalMulai.setText(penagihan.tanggalMulai);
        tanggalAkhir.setText(penagihan.tanggalAkhir);

        // The button stays enabled while the request runs, so each tap enqueues another cancel for
        // the same id.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are read on every tap, and missing keys give empty strings, which are
                // still sent.
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs",
                        Context.MODE_PRIVATE);
                String androidId = sharedPreferences.getString("androidKey", "");
                String token = sharedPreferences.getString("tokenKey", "");

                // toString requires a non-null id; the resulting text is sent as the record id to
                // cancel.
                String dataId = penagihan.id.toString();

                DetailPenagihanActivity.this.progressBar.setVisibility(View.VISIBLE);

                // The form content type and the raw stored token match the headers the other
                // screens send.
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                headerMap.put("Authorization", token);

                // This class never hides the progress bar, and the outcome is left to the callback
                // that receives the activity.
                ApiService.getInstance().cancelPenagihan(headerMap, androidId, dataId)
                        .enqueue(new PenagihanCancelCallback(DetailPenagihanActivity.this));

            }
        });

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            finish();

        }

        // After finish() on the up arrow, the superclass still handles the item.
        return super.onOptionsItemSelected(item);

    }

}
