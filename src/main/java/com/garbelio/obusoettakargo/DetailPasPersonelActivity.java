/*
 * Shows a personnel pass application that the caller hands over, and offers send, delete and edit
 * actions on it. onCreate reads a Personnel from the "extra_pas_personel" parcelable extra, fills
 * the text views and maps coded fields to labels. It also loads five document images with Glide
 * from URLs built on one base. Send and delete read the device key and token from "MyPrefs" on
 * each tap, show the progress bar and enqueue a call through ApiService whose result goes to a
 * callback holding this activity. Edit opens EditPersonelActivity for a result, using values
 * captured when its listener was built.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import app.pas.net.PersonelDeleteCallback;
import app.pas.net.PersonelSaveCallback;

import api.ApiService;

import model.Personnel;

import com.bumptech.glide.request.RequestOptions;

public class DetailPasPersonelActivity extends AppCompatActivity {

    public TextView namaPerusahaan, obyekPerusahaan, namaKegiatan, deskripsiPekerjaan,
            lingkupKerja, bandara, namaLengkap, jenisKelamin, nik, keterangan,
            jenisPeriode, jumlahPeriode, tanggal, masaBerlaku;

    public ImageView imgKtp, imgSmu, imgSurat, imgRekomendasi, imgItemPhoto;

    public ProgressBar progressBar;

    public static final int editRequestCode = 0;

    public Button kirimButton, editButton, hapusButton;

    /**
     * Every listener reads this record's id, so it is assigned in onCreate before any listener is
     * attached.
     */
    public Personnel pasPersonel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_pas_personel);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle("Detail Pas Personel");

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

        // getParcelableExtra returns null when the extra is absent, and every line below
        // dereferences pasPersonel, so the caller must always supply this extra.
        pasPersonel = getIntent().getParcelableExtra("extra_pas_personel");

        String urlEnd = "https://portal.example";

        namaPerusahaan.setText(pasPersonel.namaPerusahaan);
        // The object and period type are fixed labels here and are not read from pasPersonel.
        obyekPerusahaan.setText("Umum");
        namaKegiatan.setText(pasPersonel.namaKegiatan);
        deskripsiPekerjaan.setText(pasPersonel.deskripsiPekerjaan);

        // Only the code "F" gets a label; any other code leaves the text set in the layout.
        // Because equals is called on the field, a null lingkupKerja throws.
        if (pasPersonel.lingkupKerja.equals("F")) {

            lingkupKerja.setText("Gudang Luar");

        }

        bandara.setText(pasPersonel.bandara);
        namaLengkap.setText(pasPersonel.namaLengkap);

        // Any value other than "L", including an empty string, is shown as "Perempuan"; a null
        // value throws here.
        if (pasPersonel.jenisKelamin.equals("L")) {

            jenisKelamin.setText("Laki-Laki");

        } else {

            jenisKelamin.setText("Perempuan");

        }

        nik.setText(pasPersonel.nomorIdentitas);
        keterangan.setText(pasPersonel.keterangan);
        jenisPeriode.setText("Mingguan");
        jumlahPeriode.setText(pasPersonel.jumlahPeriode);
        tanggal.setText(pasPersonel.tanggal);
        masaBerlaku.setText(pasPersonel.masaBerlaku);

        // The same drawable is used as the placeholder while loading and as the error image on
        // failure, so a bad URL still shows an icon of the matching document kind.
        RequestOptions ktpOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.identitas)
                .error(R.drawable.identitas);

        // A null path or file becomes the text "null" through string concatenation. The load then
        // fails and the error drawable is shown.
        String imgUrlKtp = urlEnd + pasPersonel.pathKtp + "/" + pasPersonel.fileKtp;

        Glide.with(DetailPasPersonelActivity.this)
                .load(imgUrlKtp)
                .apply(ktpOptions)
                .into(imgKtp);

        RequestOptions smuOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.smu)
                .error(R.drawable.smu);

        String imgUrlSmu = urlEnd + pasPersonel.pathSmu + "/" + pasPersonel.fileSmu;

        Glide.with(DetailPasPersonelActivity.this)
                .load(imgUrlSmu)
                .apply(smuOptions)
                .into(imgSmu);

        RequestOptions suratOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.letter)
                .error(R.drawable.letter);

        String imgUrlSurat = urlEnd + pasPersonel.pathSurat + "/" + pasPersonel.fileSurat;

        Glide.with(DetailPasPersonelActivity.this)
                .load(imgUrlSurat)
                .apply(suratOptions)
                .into(imgSurat);

        RequestOptions rekomendasiOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.file)
                .error(R.drawable.file);

        String imgUrlRekomendasi = urlEnd + pasPersonel.pathRekomendasi + "/" + pasPersonel.fileRekomendasi;

        Glide.with(DetailPasPersonelActivity.this)
                .load(imgUrlRekomendasi)
                .apply(rekomendasiOptions)
                .into(imgRekomendasi);

        RequestOptions pasOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.orang)
                .error(R.drawable.orang);

        String imgUrlFoto = urlEnd + pasPersonel.pathFoto + "/" + pasPersonel.fileFoto;

        Glide.with(DetailPasPersonelActivity.this)
                .load(imgUrlFoto)
                .apply(pasOptions)
                .into(imgItemPhoto);

        kirimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Credentials are read at tap time, so a token saved after this screen opened is
                // still used.
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs",
                        Context.MODE_PRIVATE);
                String androidKey = sharedPreferences.getString("androidKey", "");
                String tokenKey = sharedPreferences.getString("tokenKey", "");

                String dataId = pasPersonel.id.toString();

                DetailPasPersonelActivity.this.progressBar.setVisibility(View.VISIBLE);
                // Nothing in this class turns the button back on after the request.
                kirimButton.setEnabled(false);

                // The token goes into the Authorization header exactly as stored, with no scheme
                // prefix. The device key and record id are passed as separate arguments.
                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                headerMap.put("Authorization", tokenKey);

                // The button is disabled above, so no second tap queues a request while one is
                // running.
                ApiService.getInstance().kirimPersonel(headerMap, androidKey, dataId)
                        .enqueue(new PersonelSaveCallback(DetailPasPersonelActivity.this));

            }
        });

        // Unlike send, delete leaves its button enabled, so each tap enqueues another delete for
        // the same id.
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

                ApiService.getInstance().deletePersonel(headerMap, androidKey, dataId)
                        .enqueue(new PersonelDeleteCallback(DetailPasPersonelActivity.this));

            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            // read once, when the listener is created
            public SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs",
                    Context.MODE_PRIVATE);
            public String androidKey = sharedPreferences.getString("androidKey", "");
            public String tokenKey = sharedPreferences.getString("tokenKey", "");
            public String dataId = pasPersonel.id.toString();
            // These toString calls run while onCreate builds the listener, so a null identity type
            // or number throws then, before any tap.
            public String jenisIdentitasLama = pasPersonel.jenisIdentitas.toString();
            public String nomorIdentitasLama = pasPersonel.nomorIdentitas.toString();

            @Override
            public void onClick(View v) {

                // The credentials and the old identity type and number are passed along, so the
                // edit screen does not have to read them again.
                Intent kirimData = new Intent(DetailPasPersonelActivity.this, EditPersonelActivity.class);

                kirimData.putExtra("androidId", androidKey);
                kirimData.putExtra("token", tokenKey);
                kirimData.putExtra("dataId", dataId);
                kirimData.putExtra("jenisIdentitasLama", jenisIdentitasLama);
                kirimData.putExtra("nomorIdentitasLama", nomorIdentitasLama);

                // The request code 0 used here equals editRequestCode.
                startActivityForResult(kirimData, 0);

            }
        });

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Only the up arrow closes the screen; the superclass handles every item afterward.
        if (item.getItemId() == android.R.id.home) {

            finish();

        }

        return super.onOptionsItemSelected(item);

    }

}
