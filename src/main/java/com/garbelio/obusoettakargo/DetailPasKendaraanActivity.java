/*
 * Shows one vehicle pass request, received as a VehicleRequest parcelable, and lets the user
 * submit it, delete it or open it for editing. onCreate binds the views, fills text fields from
 * the request, maps the scope and vehicle-type codes to labels and starts five Glide image loads.
 * The submit and delete buttons read the device key and token from the "MyPrefs" preferences, show
 * the progress bar and enqueue a Retrofit call whose callback receives this activity; the edit
 * button passes those keys, the request id and the current plate number to EditKendaraanActivity.
 */
package com.garbelio.obusoettakargo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import app.pas.net.DetailPasKendaraanDeleteCallback;
import app.pas.net.DetailPasKendaraanSubmitCallback;

import model.VehicleRequest;

import api.ApiService;

import com.bumptech.glide.request.RequestOptions;

public class DetailPasKendaraanActivity extends AppCompatActivity {
    public static final int DEFAULT_ZERO = 0;
    /**
     * Holds the intent's "extra_pas_kendaraan" parcelable; every click handler reads its id, so it
     * must stay non-null for the life of the screen.
     */
    public VehicleRequest pasKendaraanData;
    public TextView perusahaanText;
    public TextView obyekPerusahaanText;
    public TextView namaKegiatanText;
    public TextView deskripsiPekerjaanText;
    public TextView lingkupKerjaText;
    public TextView bandaraText;
    public TextView namaText;
    public TextView nopolText;
    public TextView nomorStnkText;
    public TextView jenisKendaraanText;
    public TextView jenisPeriodeText;
    public TextView jumlahPeriodeText;
    public TextView tanggalText;
    public ImageView stnkImage;
    public ImageView smuImage;
    public ImageView suratImage;
    public ImageView rekomendasiImage;
    public ImageView photoImage;
    public ProgressBar progressBar;
    public Button kirimDataButton;
    public Button editDataButton;
    public Button hapusDataButton;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pas_kendaraan);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Detail Pas Kendaraan");

        perusahaanText = findViewById(R.id.tv_item_perusahaan);
        obyekPerusahaanText = findViewById(R.id.tv_item_obyek_perusahaan);
        namaKegiatanText = findViewById(R.id.tv_nama_kegiatan);
        deskripsiPekerjaanText = findViewById(R.id.tv_item_deskripsi_pekerjaan);
        lingkupKerjaText = findViewById(R.id.tv_item_lingkup_kerja);
        bandaraText = findViewById(R.id.tv_item_bandara);
        namaText = findViewById(R.id.tv_item_nama);
        nopolText = findViewById(R.id.tv_item_nopol);
        nomorStnkText = findViewById(R.id.tv_item_no_stnk);
        jenisKendaraanText = findViewById(R.id.tv_item_jenis_kendaraan);
        jenisPeriodeText = findViewById(R.id.tv_item_jenis_periode);
        jumlahPeriodeText = findViewById(R.id.tv_item_jumlah_periode);
        tanggalText = findViewById(R.id.tv_item_tanggal);
        stnkImage = findViewById(R.id.img_stnk);
        smuImage = findViewById(R.id.img_smu);
        suratImage = findViewById(R.id.img_surat);
        rekomendasiImage = findViewById(R.id.img_rekomendasi);
        photoImage = findViewById(R.id.img_item_photo);
        progressBar = findViewById(R.id.progressBar);
        kirimDataButton = findViewById(R.id.btn_kirim_data);
        hapusDataButton = findViewById(R.id.btn_hapus_data);
        editDataButton = findViewById(R.id.btn_edit_data);

        // Mendapatkan data parcelable dari intent
        pasKendaraanData = getIntent().getParcelableExtra("extra_pas_kendaraan");

        // Mengatur nilai komponen UI dengan data yang diperoleh
        perusahaanText.setText(pasKendaraanData.perusahaan);
        // Object of company here, and period type further down, are fixed texts, not taken from
        // the request.
        obyekPerusahaanText.setText("Umum");
        namaKegiatanText.setText(pasKendaraanData.namaKegiatan);
        deskripsiPekerjaanText.setText(pasKendaraanData.deskripsiPekerjaan);

        // Called on the field, so a null scope throws NullPointerException; only "G" sets a label,
        // and any other code leaves the layout's own text.
        if (pasKendaraanData.lingkupKerja.equals("G")) {
            lingkupKerjaText.setText("RPA Gudang");
        }

        bandaraText.setText(pasKendaraanData.bandara);
        namaText.setText(pasKendaraanData.nama);
        nopolText.setText(pasKendaraanData.nomorPolisi);
        nomorStnkText.setText(pasKendaraanData.nomorStnk);

        // Codes map as "1" to the first label and "2" to the second; anything else, such as "3" or
        // an empty string, gets the third label, while null throws on equals.
        String datakendaraan = pasKendaraanData.jenisKendaraan;
        Log.d("onSuccess", "Data Kendaraan " + datakendaraan);
        if (datakendaraan.equals("1")) {
            jenisKendaraanText.setText("Sedan / Pick Up /Jeep");
        } else if(datakendaraan.equals("2")) {
            jenisKendaraanText.setText("Truck / Bus / Tangki");
        } else {
            jenisKendaraanText.setText("Kontainer / Tronton");
        }


        jenisPeriodeText.setText("Mingguan");
        jumlahPeriodeText.setText(pasKendaraanData.jumlahPeriode);
        tanggalText.setText(pasKendaraanData.tanggal);

        // Menampilkan gambar stnk using Glide library
        RequestOptions stnkOptions = new RequestOptions().centerCrop().placeholder(R.drawable.identitas).error(R.drawable.identitas);
        // The URL is the fixed host followed by the path, a slash and the file name; a null path
        // or file is concatenated as "null".
        String stnkUrl = "https://otban-wil1.dephub.go.id" + pasKendaraanData.stnkPath + "/" + pasKendaraanData.stnkFile;
        Glide.with(this)
                .load(stnkUrl)
                .apply(stnkOptions)
                .into(stnkImage);

        // Menampilkan gambar smu using Glide library
        RequestOptions smuOptions = new RequestOptions().centerCrop().placeholder(R.drawable.smu).error(R.drawable.smu);
        String smuUrl = "https://otban-wil1.dephub.go.id" + pasKendaraanData.smuPath + "/" + pasKendaraanData.smuFile;
        Glide.with(this)
                .load(smuUrl)
                .apply(smuOptions)
                .into(smuImage);

        // Menampilkan gambar surat using Glide library
        RequestOptions suratOptions = new RequestOptions().centerCrop().placeholder(R.drawable.letter).error(R.drawable.letter);
        String suratUrl = "https://otban-wil1.dephub.go.id" + pasKendaraanData.suratPath + "/" + pasKendaraanData.suratFile;
        Glide.with(this)
                .load(suratUrl)
                .apply(suratOptions)
                .into(suratImage);

        // Menampilkan gambar rekomendasi using Glide library
        RequestOptions rekomendasiOptions = new RequestOptions().centerCrop().placeholder(R.drawable.file).error(R.drawable.file);
        String rekomendasiUrl = "https://otban-wil1.dephub.go.id" + pasKendaraanData.rekomendasiPath + "/" + pasKendaraanData.rekomendasiFile;
        Glide.with(this)
                .load(rekomendasiUrl)
                .apply(rekomendasiOptions)
                .into(rekomendasiImage);

        // Menampilkan gambar photo using Glide library
        RequestOptions photoOptions = new RequestOptions().centerCrop().placeholder(R.drawable.kendaraan).error(R.drawable.kendaraan);
        String photoUrl = "https://otban-wil1.dephub.go.id" + pasKendaraanData.photoPath + "/" + pasKendaraanData.photoFile;
        Glide.with(this)
                .load(photoUrl)
                .apply(photoOptions)
                .into(photoImage);

        // Submit and delete differ only in the ApiService method they call and the callback they
        // enqueue; both send the request id with a form-encoded content type and the stored token
        // as the Authorization header.
        kirimDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences are read on each click, so a key or token saved after the screen
                // opened is picked up; a missing entry becomes an empty string.
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                String androidKey = sharedPreferences.getString("androidKey", "");
                String tokenKey = sharedPreferences.getString("tokenKey", "");
                String dataId = pasKendaraanData.id.toString();
                DetailPasKendaraanActivity activity = DetailPasKendaraanActivity.this;

                // Shown before the call is queued; nothing in this class hides it again.
                progressBar.setVisibility(View.VISIBLE);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", tokenKey);

                // enqueue returns at once and runs the request in the background; the callback
                // gets the activity so the reply can act on this screen.
                ApiService.getInstance()
                        .submitPasKendaraan(headers, androidKey, dataId)
                        .enqueue(new DetailPasKendaraanSubmitCallback(activity));
            }
        });

        hapusDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                String androidKey = sharedPreferences.getString("androidKey", "");
                String tokenKey = sharedPreferences.getString("tokenKey", "");
                String dataId = pasKendaraanData.id.toString();
                DetailPasKendaraanActivity activity = DetailPasKendaraanActivity.this;

                progressBar.setVisibility(View.VISIBLE);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", tokenKey);

                // Same headers and arguments as submit, but the delete endpoint with its own
                // callback.
                ApiService.getInstance()
                        .deletePasKendaraan(headers, androidKey, dataId)
                        .enqueue(new DetailPasKendaraanDeleteCallback(activity));
            }
        });

        editDataButton.setOnClickListener(new View.OnClickListener() {
            // These initializers run when the listener is created in onCreate, not on click, so
            // the keys and ids are captured once; unlike the other buttons, later preference
            // changes are not seen, and a null plate number throws during onCreate.
            private SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            private String androidKey = prefs.getString("androidKey", "");
            private String tokenKey = prefs.getString("tokenKey", "");
            private String dataId = pasKendaraanData.id.toString();
            private String nomorPolisiLama = pasKendaraanData.nomorPolisi.toString();

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailPasKendaraanActivity.this, EditKendaraanActivity.class);
                intent.putExtra("androidId", androidKey);
                intent.putExtra("token", tokenKey);
                intent.putExtra("dataId", dataId);
                intent.putExtra("nomorPolisiLama", nomorPolisiLama);
                // Request code 0 identifies this launch when the edit screen's result comes back.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up finishes the screen; a queued submit or delete call is not cancelled here, and
            // the event still reaches the superclass.
            finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
