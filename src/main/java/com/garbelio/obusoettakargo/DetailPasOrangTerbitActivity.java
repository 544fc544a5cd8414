/*
 * Shows the detail screen for an issued personnel pass, fetching the record from the server
 * instead of taking it from the launching intent. onCreate binds the text and image views and
 * reads the device id and token saved under "MyPrefs". It then reads the record id and type from
 * the intent extras "data" and "tipe", shows the progress bar and enqueues one detail request. The
 * response goes to a PersonDetailCallback built around this activity, and the public view and
 * value fields can be reached from that class. The action bar's up arrow closes the screen.
 */
package com.garbelio.obusoettakargo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.pas.net.PersonDetailCallback;

import api.ApiInterface;
import api.ApiService;

import okhttp3.OkHttpClient;

public class DetailPasOrangTerbitActivity extends AppCompatActivity {

    /**
     * These are public, so code outside this class, such as the callback that is handed the
     * activity, can write to them; onCreate only binds them to their layout views.
     */
    public TextView namaPerusahaan, obyekPerusahaan, namaKegiatan, deskripsiPekerjaan,
            lingkupKerja, bandara, namaLengkap, jenisKelamin, identitas, nik, keterangan,
            jenisPeriode, jumlahPeriode, tanggal, tanggalAkhir, tanggalTerbit;

    public ImageView imgItemPhoto, imgKtp, imgSmu, imgSurat, imgRekomendasi;

    public ProgressBar progressBar;

    public String idValue, namaPerusahaanValue, obyekPerusahaanValue, namaKegiatanValue,
            deskripsiPekerjaanValue, lingkupKerjaValue, bandaraValue, namaLengkapValue,
            jenisKelaminValue, jenisIdentitasValue, nomorIdentitasValue, nikValue,
            keteranganValue, jenisPeriodeValue, jumlahPeriodeValue, tanggalValue,
            tanggalAkhirValue, tanggalTerbitValue, pathFotoValue, fileFotoValue,
            pathKtpValue, fileKtpValue, pathSmuValue, fileSmuValue, pathSuratValue,
            fileSuratValue, pathRekomendasiValue, fileRekomendasiValue, jenisPasValue,
            statusValue, nomorPasValue;

    public String perusahaanNm, objectNm, kegiatan, jabatan, namaArea, bandarUdaraNama, nama, kodeJenisKelamin,
            jenisIdentitas, nomorIdentitas, nomorSmu, periodeName, pasExpiredValue, pasStartDate, pasExpiredDate,
            penerbitanMdd, fotoPath, fotoName, fotoUrl, fotoKtpPath, fotoKtpName, fotoKtpUrl, fotoSmuPath, fotoSmuName,
            fotoSmuUrl, fotoSuratPath, fotoSuratName, fotoSuratUrl, fotoRekomendasiPath, fotoRekomendasiName,
            fotoRekomendasiUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_pas_orang_terbit);

        ActionBar actionBar = getSupportActionBar();

        // This needs a theme that has an action bar; without one, getSupportActionBar returns null
        // and this call throws.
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
        identitas = findViewById(R.id.tv_item_identitas);
        nik = findViewById(R.id.tv_item_nik);
        keterangan = findViewById(R.id.tv_item_keterangan);
        jenisPeriode = findViewById(R.id.tv_item_jenis_periode);
        jumlahPeriode = findViewById(R.id.tv_item_jumlah_periode);
        tanggal = findViewById(R.id.tv_item_tanggal);
        tanggalAkhir = findViewById(R.id.tv_item_tanggal_akhir);
        tanggalTerbit = findViewById(R.id.tv_item_tanggal_terbit);
        imgItemPhoto = findViewById(R.id.img_item_photo);
        imgKtp = findViewById(R.id.img_ktp);
        imgSmu = findViewById(R.id.img_smu);
        imgSurat = findViewById(R.id.img_surat);
        imgRekomendasi = findViewById(R.id.img_rekomendasi);

        progressBar = findViewById(R.id.progressBar);

        // Both values fall back to an empty string when the key was never saved, so the request is
        // still sent, just with empty credentials.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        String androidId = sharedPreferences.getString("androidKey",
                "");
        String token = sharedPreferences.getString("tokenKey",
                "");
        Log.d("Data", "Androidnya adalah" + androidId);

        // getStringExtra returns null for a missing extra, and dataId or type is then passed to
        // the request as null.
        Intent i = getIntent();
        String dataId = i.getStringExtra("data");
        Log.d("Data", "Datanya adalah" + dataId);
        String type = i.getStringExtra("tipe");
        Log.d("Data", "Tipenya adalah" + type);

        // The bar is made visible before the request starts, and this class never hides it again.
        progressBar.setVisibility(View.VISIBLE);

        // A new Retrofit instance is built on every onCreate rather than taken from
        // ApiService.getInstance(); only BASE_URL is shared with the other screens.
        Retrofit.Builder apiBuilder = new Retrofit.Builder();

        apiBuilder.baseUrl(ApiService.BASE_URL);

        // With the scalars converter the response body is delivered as a plain String or
        // primitive, so any parsing is left to the callback.
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();

        apiBuilder.addConverterFactory(converterFactory);

        // HTTP client using the platform's default trust manager and hostname verifier
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        apiBuilder.client(httpClientBuilder.build());

        // The argument order (device id, token, record id, type) must match the
        // detailPasOrangTerbit declaration in ApiInterface. enqueue runs the call off the main
        // thread, and on Android Retrofit delivers the result to the callback on the main thread.
        apiBuilder.build().create(ApiInterface.class).detailPasOrangTerbit(androidId, token, dataId, type)
                .enqueue(new PersonDetailCallback(this));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the id sent by the up arrow. Other items fall straight through, and
        // after finish() the superclass handler still runs.
        if (item.getItemId() == android.R.id.home) {

            finish();

        }

        return super.onOptionsItemSelected(item);

    }

}
