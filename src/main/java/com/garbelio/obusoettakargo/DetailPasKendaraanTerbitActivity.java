/*
 * Shows an issued vehicle pass that is fetched from the server rather than passed in. onCreate
 * binds the views, reads the device key and token from the "MyPrefs" preferences and the "data"
 * and "tipe" extras, then builds its own Retrofit client with a scalars converter and an OkHttp
 * client whose TLS uses the platform's default trust store. The detail request is enqueued with a
 * VehicleDetailCallback holding this activity; this class itself writes no text or images into its
 * views.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.pas.net.VehicleDetailCallback;

import api.ApiInterface;
import api.ApiService;

import okhttp3.OkHttpClient;

public class DetailPasKendaraanTerbitActivity extends AppCompatActivity {
    /**
     * Public view fields bound in onCreate; no method in this class sets their contents.
     */
    public TextView namaText;
    public TextView nopolText;
    public TextView nomorStnkText;
    public TextView jenisKendaraanText;
    public TextView perusahaanText;
    public TextView obyekPerusahaanText;
    public TextView namaKegiatanText;
    public TextView deskripsiPekerjaanText;
    public TextView lingkupKerjaText;
    public TextView bandaraText;
    public TextView jenisPeriodeText;
    public TextView jumlahPeriodeText;
    public TextView tanggalMulaiText;
    public TextView tanggalAkhirText;
    public TextView tanggalTerbitText;
    public ImageView stnkImage;
    public ImageView smuImage;
    public ImageView suratImage;
    public ImageView rekomendasiImage;
    public ImageView photoImage;
    public ProgressBar progressBar;
    public String text01, text02, text03, text04, text05, text06, text07, text08, text09, text10, text11, text12, text13, text14, text15, text16, text17, text18, text19, text20, text21, text22, text23, text24, text25, text26, text27, text28, text29, text30;
    public String nomorPolisi, nomorStnk, jenisKendaraanNm, namaPemohon, perusahaanNm, objectNm, kegiatan, jabatan,
            namaArea, bandarUdaraNama, periodeName, pasExpiredValue, pasStartDate, pasExpiredDate, penerbitanMdd,
            fotoPath, fotoName, fotoUrl, fotoStnkPath, fotoStnkName, fotoStnkUrl, fotoSmuPath, fotoSmuName, fotoSmuUrl,
            fotoSuratPath, fotoSuratName, fotoSuratUrl, fotoRekomendasiPath, fotoRekomendasiName, fotoRekomendasiUrl;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pas_kendaraan_terbit);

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
        tanggalMulaiText = findViewById(R.id.tv_item_tanggal_mulai);
        tanggalAkhirText = findViewById(R.id.tv_item_tanggal_akhir);
        tanggalTerbitText = findViewById(R.id.tv_item_tanggal_terbit);
        photoImage = findViewById(R.id.img_item_photo);

        stnkImage = findViewById(R.id.img_stnk);
        smuImage = findViewById(R.id.img_smu);
        suratImage = findViewById(R.id.img_surat);
        rekomendasiImage = findViewById(R.id.img_rekomendasi);

        progressBar = findViewById(R.id.progressBar);

        // Missing preference entries come back as empty strings and are still sent; missing extras
        // are null and are passed to the request call as null.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String androidName = sharedPreferences.getString("androidKey", "");
        String tokenKey = sharedPreferences.getString("tokenKey", "");
        Log.d("Data", "Androidnya adalah" + androidName);

        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        Log.d("Data", "Datanya adalah" + data);
        String tipe = intent.getStringExtra("tipe");
        Log.d("Data", "Tipenya adalah" + tipe);

        // menampilkan loading progressBar
        progressBar.setVisibility(View.VISIBLE);

        // Instantiate ApiClient
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Only the base URL is shared with ApiService; the converter and the HTTP client are
        // configured here, and ScalarsConverterFactory converts bodies to and from String and
        // primitive types.
        retrofitBuilder.baseUrl(ApiService.BASE_URL);
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());

        // Membuat instance HttpClient.HttpClientBuilder dengan konfigurasi SSL
        OkHttpClient.Builder httpClientBuilder;
        try {
            // Initialising the factory with a null KeyStore makes it use the platform's default
            // trusted certificates.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // The context is built from those trust managers with no key managers, so the client
            // presents no certificate of its own.
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();

            httpClientBuilder = new OkHttpClient.Builder();
            // OkHttp needs the trust manager alongside the socket factory; the cast assumes the
            // first manager from the default factory is an X509TrustManager.
            httpClientBuilder.sslSocketFactory(socketFactory, (X509TrustManager) trustManagers[0]);
        } catch (Exception e) {
            // Any failure in this setup, such as an unavailable algorithm, is rethrown unchecked
            // and ends onCreate with a crash before any request is made.
            throw new RuntimeException(e);
        }
        retrofitBuilder.client(httpClientBuilder.build());

        // Instantiate ApiService
        ApiInterface apiService = retrofitBuilder.build().create(ApiInterface.class);

        // Runs asynchronously; onCreate returns with the progress bar visible, and handling the
        // reply is left to the callback, which gets this activity.
        apiService.getDetailPasKendaraan(androidName, tokenKey, data, tipe)
                .enqueue(new VehicleDetailCallback(DetailPasKendaraanTerbitActivity.this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up finishes the screen; the event still reaches the superclass, whose result is
            // returned.
            finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
