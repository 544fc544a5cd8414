package com.garbelio.obusoettakargo;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import c.i_2;

import com.bumptech.glide.c_2;
import com.bumptech.glide.h_2;

import models.IssuedLicenseItem;

import x1.e_2;

/**
 * Shows one issued license taken from the intent extra "extra_penerbitan_sudah". Every field is
 * filled once in onCreate.
 */
public class DetailPenerbitanSudahActivity extends i_2 {

    public TextView jenis;
    public TextView namaPemohon;
    public TextView nomorIdentitas;
    public TextView namaPerusahaan;
    public TextView jabatan;
    public TextView kegiatan;
    public TextView areaKerja;
    public TextView tanggalMulai;
    public TextView tanggalSelesai;
    public TextView tanggalTerbit;
    public ImageView photo;
    public static final int DEFAULT_CODE = 0;
    public IssuedLicenseItem penerbitan;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_penerbitan_sudah);

        final c.a_2 supportActionBar = u();
        supportActionBar.m(true);
        supportActionBar.q("Detail Data Penerbitan Sudah");

        jenis = findViewById(R.id.tv_item_jenis);
        namaPemohon = findViewById(R.id.tv_item_nama_pemohon);
        nomorIdentitas = findViewById(R.id.tv_item_nomor_identitas);
        namaPerusahaan = findViewById(R.id.tv_item_nama_perusahaan);
        jabatan  = findViewById(R.id.tv_item_jabatan);
        kegiatan  = findViewById(R.id.tv_item_kegiatan);
        areaKerja = findViewById(R.id.tv_item_area_kerja);
        tanggalMulai = findViewById(R.id.tv_item_tanggal_mulai);
        tanggalSelesai = findViewById(R.id.tv_item_tanggal_selesai);
        tanggalTerbit = findViewById(R.id.tv_item_tanggal_terbit);
        photo = findViewById(R.id.img_item_photo);

        // The caller must supply this extra. If it is missing, penerbitan is null and the first
        // setText below throws NullPointerException.
        penerbitan = getIntent().getParcelableExtra("extra_penerbitan_sudah");

        jenis.setText(penerbitan.jenis);
        namaPemohon.setText(penerbitan.namaPemohon);
        nomorIdentitas.setText(penerbitan.nomorIdentitas);
        namaPerusahaan.setText(penerbitan.namaPerusahaan);
        jabatan.setText(penerbitan.jabatan);
        kegiatan.setText(penerbitan.kegiatan);

        // Only an exact "F" shows "Gudang Luar". Any other code, including null, shows "RPA
        // Gudang", and calling equals on the literal stops a null code from throwing.
        if("F".equals(penerbitan.areaCode)){
            areaKerja.setText("Gudang Luar");
        }else{
            areaKerja.setText("RPA Gudang");
        }

        tanggalMulai.setText(penerbitan.tanggalMulai);
        tanggalSelesai.setText(penerbitan.tanggalSelesai);
        tanggalTerbit.setText(penerbitan.tanggalTerbit);

        // This is plain concatenation: photoPath "/foto" and photoName "a.jpg" give
        // ".../foto/a.jpg". A null part becomes the text "null".
        String imageUrl = "https://pas-server.example" + penerbitan.photoPath + "/" + penerbitan.photoName;

        ((h_2) ((h_2) ((h_2) c_2.c(this).d(this).r(imageUrl).F_2(e_2.E()).c())
                .r(R.drawable.orang))
                .j(R.drawable.orang))
                .J(photo);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen, but the item still goes to super and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
