package com.garbelio.obusoettakargo;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import c.i_2;

import com.bumptech.glide.c_2;

import model.Payment;

import x1.e_2;

/**
 * Read-only payment detail, taken from the "extra_pembayaran" parcel.
 */
public class DetailPembayaranActivity extends i_2 {

    public TextView namaPerusahaan, nomorKuitansi, status, totalPas, totalBayar, tanggalTransaksi;
    public ImageView imgItemPhoto;

    public Payment pembayaran;

    public static final int requestCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_pembayaran);

        c.a_2 actionBar = u();

        actionBar.m(true);

        actionBar.q("Detail Data Pembayaran");

        namaPerusahaan = findViewById(R.id.tv_item_nama_perusahaan);
        nomorKuitansi = findViewById(R.id.tv_item_nomor_kuitansi);
        status = findViewById(R.id.tv_item_status);
        totalPas = findViewById(R.id.tv_item_total_pas);
        totalBayar = findViewById(R.id.tv_item_total_bayar);
        tanggalTransaksi = findViewById(R.id.tv_item_tanggal_transaksi);

        imgItemPhoto = findViewById(R.id.img_item_photo);

        // Null if the extra is absent, in which case the next line throws, so callers must always
        // supply it.
        pembayaran = getIntent().getParcelableExtra("extra_pembayaran");

        namaPerusahaan.setText(pembayaran.namaPerusahaan);
        nomorKuitansi.setText(pembayaran.nomorKuitansi);
        status.setText(pembayaran.status);
        totalPas.setText(pembayaran.totalPas);
        totalBayar.setText(pembayaran.totalBayar);
        tanggalTransaksi.setText(pembayaran.tanggalTransaksi);

        final String URL = "https://portal.example";
        String imgUrl = URL + pembayaran.pathFoto + "/" + pembayaran.fileFoto;

        c_2.c(DetailPembayaranActivity.this)
                .d(DetailPembayaranActivity.this)
                .r(imgUrl)
                .F_2(e_2.E())
                .c()
                .r(R.drawable.orang)
                .j(R.drawable.orang)
                .J(imgItemPhoto);

    }

    /**
     * The home item finishes the screen and then still calls super.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            finish();

        }

        return super.onOptionsItemSelected(item);

    }

}
