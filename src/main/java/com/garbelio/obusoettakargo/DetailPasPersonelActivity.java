package com.garbelio.obusoettakargo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import c.i_2;

import com.bumptech.glide.c_2;

import java.util.HashMap;

import app.pas.net.PersonelDeleteCallback;
import app.pas.net.PersonelSaveCallback;

import api.ApiService;

import model.Personnel;

import x1.e_2;

/**
 * Detail of one personnel pass, passed in as a Personnel parcel. It offers send, delete and edit
 * actions on that record.
 */
public class DetailPasPersonelActivity extends i_2 {

    public TextView namaPerusahaan, obyekPerusahaan, namaKegiatan, deskripsiPekerjaan,
            lingkupKerja, bandara, namaLengkap, jenisKelamin, nik, keterangan,
            jenisPeriode, jumlahPeriode, tanggal, masaBerlaku;

    public ImageView imgKtp, imgSmu, imgSurat, imgRekomendasi, imgItemPhoto;

    public ProgressBar progressBar;

    /**
     * Holds the same value as the literal 0 passed to startActivityForResult in the edit listener,
     * so change both together.
     */
    public static final int editRequestCode = 0;

    public Button kirimButton, editButton, hapusButton;

    public Personnel pasPersonel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_pas_personel);

        c.a_2 actionBar = u();

        actionBar.m(true);

        actionBar.q("Detail Pas Personel");

        namaPerusahaan = findViewById(R.id.tv_item_nama_perusahaan);
        obyekPerusahaan = findViewById(R.id.tv_item_obyek_perusahaan);
        namaKegiatan = findViewById(R.id.tv_item_nama_kegiatan);
        deskripsiPekerjaan = findViewById(R.id.tv_item_deskripsi_pekerjaan);
        lingkupKerja = findViewById(R.id.tv_item_lingkup_kerja);
        bandara = findViewById(R.id.tv_item_bandara);
        namaLengkap = findViewById(R.id.tv_item_nama_lengkap);
        jenisKelamin = findViewById(R.id.tv_item_jenis_kelamin);
        nik = findViewById(R.id.tv_item_nik);
        keterangan = findViewById(R.id.tv_item_keterangan);
        jenisPeriode = findViewById(R.id.tv_item_jenis_periode);
        jumlahPeriode = findViewById(R.id.tv_item_jumlah_periode);
        tanggal = findViewById(R.id.tv_item_tanggal);
        masaBerlaku = findViewById(R.id.tv_item_masa_berlaku);
        imgKtp = findViewById(R.id.img_ktp);
        imgSmu = findViewById(R.id.img_smu);
        imgSurat = findViewById(R.id.img_surat);
        imgRekomendasi = findViewById(R.id.img_rekomendasi);
        imgItemPhoto = findViewById(R.id.img_item_photo);

        progressBar = findViewById(R.id.progressBar);

        kirimButton = findViewById(R.id.btn_kirim_data);
        hapusButton = findViewById(R.id.btn_hapus_data);
        editButton = findViewById(R.id.btn_edit_data);

        // Null if "extra_pas_personel" is absent. Nearly every following line dereferences
        // pasPersonel, so callers must always supply it.
        pasPersonel = getIntent().getParcelableExtra("extra_pas_personel");

        String urlEnd = "https://portal.example";

        namaPerusahaan.setText(pasPersonel.namaPerusahaan);
        // Fixed label, not read from the parcel.
        obyekPerusahaan.setText("Umum");
        namaKegiatan.setText(pasPersonel.namaKegiatan);
        deskripsiPekerjaan.setText(pasPersonel.deskripsiPekerjaan);

        // Only the code "F" gets a label. Any other value leaves the layout's own text, and a null
        // lingkupKerja throws here.
        if (pasPersonel.lingkupKerja.equals("F")) {

            lingkupKerja.setText("Gudang Luar");

        }

        bandara.setText(pasPersonel.bandara);
        namaLengkap.setText(pasPersonel.namaLengkap);

        // Everything except "L", empty string included, is shown as "Perempuan". A null
        // jenisKelamin throws.
        if (pasPersonel.jenisKelamin.equals("L")) {

            jenisKelamin.setText("Laki-Laki");

        } else {

            jenisKelamin.setText("Perempuan");

        }

        // The NIK view shows nomorIdentitas, not a separate field.
        nik.setText(pasPersonel.nomorIdentitas);
        keterangan.setText(pasPersonel.keterangan);
        // Fixed label regardless of the record.
        jenisPeriode.setText("Mingguan");
        jumlahPeriode.setText(pasPersonel.jumlahPeriode);
        tanggal.setText(pasPersonel.tanggal);
        masaBerlaku.setText(pasPersonel.masaBerlaku);

        // Each image gets its own options object, so each document type can use its own drawable.
        e_2 options = new e_2()
                .c()
                .r(R.drawable.identitas)
                .j(R.drawable.identitas);

        // A null path or file is concatenated as the text "null" inside the URL.
        String imgUrlKtp = urlEnd + pasPersonel.pathKtp + "/" + pasPersonel.fileKtp;

        c_2.c(DetailPasPersonelActivity.this)
                .d(DetailPasPersonelActivity.this)
                .r(imgUrlKtp)
                .F_2(options)
                .J(imgKtp);

        e_2 options2 = new e_2()
                .c()
                .r(R.drawable.smu)
                .j(R.drawable.smu);

        String imgUrlSmu = urlEnd + pasPersonel.pathSmu + "/" + pasPersonel.fileSmu;

        c_2.c(DetailPasPersonelActivity.this)
                .d(DetailPasPersonelActivity.this)
                .r(imgUrlSmu)
                .F_2(options2)
                .J(imgSmu);

        e_2 options3 = new e_2()
                .c()
                .r(R.drawable.letter)
                .j(R.drawable.letter);

        String imgUrlSurat = urlEnd + pasPersonel.pathSurat + "/" + pasPersonel.fileSurat;

        c_2.c(DetailPasPersonelActivity.this)
                .d(DetailPasPersonelActivity.this)
                .r(imgUrlSurat)
                .F_2(options3)
                .J(imgSurat);

        e_2 options4 = new e_2()
                .c()
                .r(R.drawable.file)
                .j(R.drawable.file);

        String imgUrlRekomendasi = urlEnd + pasPersonel.pathRekomendasi + "/" + pasPersonel.fileRekomendasi;

        c_2.c(DetailPasPersonelActivity.this)
                .d(DetailPasPersonelActivity.this)
                .r(imgUrlRekomendasi)
                .F_2(options4)
                .J(imgRekomendasi);

        e_2 options5 = new e_2()
                .c()
                .r(R.drawable.orang)
                .j(R.drawable.orang);

        String imgUrlFoto = urlEnd + pasPersonel.pathFoto + "/" + pasPersonel.fileFoto;

        c_2.c(DetailPasPersonelActivity.this)
                .d(DetailPasPersonelActivity.this)
                .r(imgUrlFoto)
                .F_2(options5)
                .J(imgItemPhoto);

        // Credentials are read at click time, so a token stored after the screen opened is used.
        kirimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs",
                        Context.MODE_PRIVATE);
                String androidKey = sharedPreferences.getString("androidKey", "");
                String tokenKey = sharedPreferences.getString("tokenKey", "");

                // A null id throws here, after the preferences are read but before the progress
                // bar is shown.
                String dataId = pasPersonel.id.toString();

                DetailPasPersonelActivity.this.progressBar.setVisibility(View.VISIBLE);

                // The Authorization value is the stored token exactly as saved, with no scheme
                // prefix added.
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                headerMap.put("Authorization", tokenKey);

                // Each tap queues a new request. Nothing here disables the button while one is
                // running.
                ApiService.getInstance().kirimPersonel(headerMap, androidKey, dataId)
                        .y(new PersonelSaveCallback(DetailPasPersonelActivity.this));

            }
        });

        hapusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs",
                        Context.MODE_PRIVATE);
                String androidKey = sharedPreferences.getString("androidKey", "");
                String tokenKey = sharedPreferences.getString("tokenKey", "");

                String dataId = pasPersonel.id.toString();

                DetailPasPersonelActivity.this.progressBar.setVisibility(View.VISIBLE);

                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                headerMap.put("Authorization", tokenKey);

                // Same headers and arguments as the send action, but the delete endpoint and
                // callback.
                ApiService.getInstance().deletePersonel(headerMap, androidKey, dataId)
                        .y(new PersonelDeleteCallback(DetailPasPersonelActivity.this));

            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            // read once, when the listener is created
            public SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs",
                    Context.MODE_PRIVATE);
            public String androidKey = sharedPreferences.getString("androidKey", "");
            public String tokenKey = sharedPreferences.getString("tokenKey", "");
            // These initialisers run while onCreate builds the listener. A null id, jenisIdentitas
            // or nomorIdentitas therefore throws when the screen opens, not on click.
            public String dataId = pasPersonel.id.toString();
            public String jenisIdentitasLama = pasPersonel.jenisIdentitas.toString();
            public String nomorIdentitasLama = pasPersonel.nomorIdentitas.toString();

            @Override
            public void onClick(View v) {

                Intent kirimData = new Intent(DetailPasPersonelActivity.this, EditPersonelActivity.class);

                kirimData.putExtra("androidId", androidKey);
                kirimData.putExtra("token", tokenKey);
                kirimData.putExtra("dataId", dataId);
                kirimData.putExtra("jenisIdentitasLama", jenisIdentitasLama);
                // The values captured at creation go to the edit screen under the "...Lama" keys.
                kirimData.putExtra("nomorIdentitasLama", nomorIdentitasLama);

                // The literal 0 equals editRequestCode.
                startActivityForResult(kirimData, 0);

            }
        });

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            finish();

        }

        return super.onOptionsItemSelected(item);

    }

}
