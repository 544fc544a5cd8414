/*
 * Shows one payment record, passed in by the caller as a Payment in the "extra_pembayaran" extra.
 * Six text fields are copied unchanged and one photo is loaded with Glide. No server call is made,
 * and the up arrow finishes the activity.
 */
package com.garbelio.obusoettakargo;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import model.Payment;

import com.bumptech.glide.request.RequestOptions;

public class DetailPembayaranActivity extends AppCompatActivity {

    public TextView namaPerusahaan, nomorKuitansi, status, totalPas, totalBayar, tanggalTransaksi;
    public ImageView imgItemPhoto;

    public Payment pembayaran;

    public static final int requestCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_pembayaran);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle("Detail Data Pembayaran");

        namaPerusahaan = findViewById(R.id.tv_item_nama_perusahaan);
        nomorKuitansi = findViewById(R.id.tv_item_nomor_kuitansi);
        status = findViewById(R.id.tv_item_status);
        totalPas = findViewById(R.id.tv_item_total_pas);
        totalBayar = findViewById(R.id.tv_item_total_bayar);
        tanggalTransaksi = findViewById(R.id.tv_item_tanggal_transaksi);

        imgItemPhoto = findViewById(R.id.img_item_photo);

        // The extra must be present; a null record throws at the first setText below.
        pembayaran = getIntent().getParcelableExtra("extra_pembayaran");

        namaPerusahaan.setText(pembayaran.namaPerusahaan);
        nomorKuitansi.setText(pembayaran.nomorKuitansi);
        status.setText(pembayaran.status);
        totalPas.setText(pembayaran.totalPas);
        totalBayar.setText(pembayaran.totalBayar);
        tanggalTransaksi.setText(pembayaran.tanggalTransaksi);

        final String URL = "https://portal.example";
        String imgUrl = URL + pembayaran.pathFoto + "/" + pembayaran.fileFoto;

        // The orang drawable is shown while the photo loads, and again if the load fails,
        // including when a null path or file puts "null" into the URL.
        Glide.with(DetailPembayaranActivity.this)
                .load(imgUrl)
                .apply(RequestOptions.circleCropTransform())
                .centerCrop()
                .placeholder(R.drawable.orang)
                .error(R.drawable.orang)
                .into(imgItemPhoto);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            finish();

        }

        return super.onOptionsItemSelected(item);

    }

}
