/*
 * Runs a screen for editing one personnel record. On creation it binds the form fields, spinners,
 * date picker and five tappable image slots, then fetches the stored record using the androidId,
 * token and dataId extras of the launching Intent and hands the reply to EditPersonelLoadCallback.
 * Each image slot opens a three-option dialog handled by its own listener class. onActivityResult
 * turns file-based results (codes 1, 11, 111, 1111, 11111) and content-URI results (codes 2 to 6)
 * into a bitmap scaled to fit 800 pixels, shows it, and Base64-encodes it into one of five shared
 * string fields. The save button validates five fields, locks the form and sends every value plus
 * those five strings to updateDataPersonel, with the reply going to EditPersonelSaveCallback.
 */
package com.garbelio.obusoettakargo;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.pas.net.EditPersonnelKtpPhotoListener;
import app.pas.net.EditPersonnelSmuPhotoListener;
import app.pas.net.EditPersonnelLetterPhotoListener;
import app.pas.net.EditPersonnelRecommendationPhotoListener;
import app.pas.net.EditPersonelLoadCallback;
import app.pas.net.EditPersonelSaveCallback;
import app.pas.net.EditPersonelPhotoDialogListener;

import api.ApiInterface;
import api.ApiService;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.OkHttpClient;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import retrofit2.Retrofit;

/**
 * Keeps all form state in public fields, so the listener and callback objects that receive this
 * activity can read and write it. The five Base64 strings start empty and change only when a
 * picture is processed, so an untouched image slot is sent as an empty string on save.
 */
public class EditPersonelActivity extends AppCompatActivity {

    /**
     * Bound in onCreate. kegiatan, bandara, jenisPeriode, lingkupPekerjaan, jumlahPeriode and
     * jumlahHari are disabled there, so the user cannot type into them. tanggalMulai gets its text
     * only through the date picker.
     */
    public EditText namaLengkap,nomorIdentitas,keterangan,namaPerusahaan,kegiatan,bandara,jenisPeriode,lingkupPekerjaan,jumlahPeriode,tanggalMulai,jumlahHari;
    public ProgressBar progressBar;
    public Button simpanButton;
    /**
     * Set by encodeKtpBitmap and sent as foto1 on save.
     */
    public String ktpBase64="";
    /**
     * Set by encodeSmuBitmap and sent as foto2 on save.
     */
    public String smuBase64="";
    /**
     * Set by encodePasBitmap and sent as foto5, the last photo argument of the update call.
     */
    public String pasBase64="";
    /**
     * Set by encodeSuratBitmap and sent as foto3 on save.
     */
    public String suratBase64="";
    /**
     * Set by encodeRekomendasiBitmap and sent as foto4 on save.
     */
    public String rekomendasiBase64="";
    /**
     * Tapping any of these opens its photo dialog. onActivityResult later places the scaled bitmap
     * into the matching view for that request code.
     */
    public ImageView ktpImage,smuImage,pasImage,suratImage,rekomendasiImage;
    /**
     * Used both as the flags argument of Base64.encodeToString, where 0 means Base64.DEFAULT, and
     * as the index of the single "_data" column in the gallery queries.
     */
    public static final int defaultValue=0;
    /**
     * Replaced with a new dialog each time the start-date field is tapped. The dialog opens on
     * today's date.
     */
    public DatePickerDialog datePickerDialog;
    // Filled by EditPersonelLoadCallback from the stored record, and the save reply's status
    public String namaLengkapValue, nomorIdentitasValue, namaPerusahaanValue, kegiatanValue, pasExpiredValue, pasStartDate, nomorSmuValue;
    /**
     * One path, name and URL triple per image slot, plus a plain foto triple on the next line.
     * These are public and have no initializer, so they read null until something assigns them.
     */
    public String fotoKtpPath, fotoKtpName, fotoKtpUrl, fotoSmuPath, fotoSmuName, fotoSmuUrl, fotoSuratPath, fotoSuratName, fotoSuratUrl;
    public String fotoRekomendasiPath, fotoRekomendasiName, fotoRekomendasiUrl, fotoPath, fotoName, fotoUrl;
    /**
     * Starts as an empty string rather than null, so it can be compared before any save reply
     * arrives.
     */
    public String saveStatus = "";


    /**
     * Views are all bound and their listeners attached before the load request is enqueued. The
     * save listener is attached after that, and the permission check comes last.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_personel);
        ActionBar actionBar = getSupportActionBar();
        // Assumes the activity theme supplies an action bar; getSupportActionBar returns null
        // otherwise. The up arrow enabled here is handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Edit Data Pas Personel");
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        namaLengkap = findViewById(R.id.text_nama_lengkap);
        nomorIdentitas = findViewById(R.id.text_nomor_identitas);
        keterangan = findViewById(R.id.text_keterangan);

        namaPerusahaan = findViewById(R.id.text_nama_perusahaan);

        kegiatan = findViewById(R.id.text_kegiatan);
        // Disabled here and again when saving. Its text is still read and sent, so it can only
        // hold what code puts into it.
        kegiatan.setEnabled(false);

        bandara = findViewById(R.id.text_bandara);
        bandara.setEnabled(false);

        jenisPeriode = findViewById(R.id.text_jenis_periode);
        jenisPeriode.setEnabled(false);

        lingkupPekerjaan = findViewById(R.id.text_lingkup_pekerjaan);
        lingkupPekerjaan.setEnabled(false);

        jumlahPeriode = findViewById(R.id.text_jumlah_periode);
        jumlahPeriode.setEnabled(false);

        tanggalMulai = findViewById(R.id.text_tanggal_mulai);
        // Making the field unfocusable and removing its key listener keeps the keyboard from
        // opening and prevents typing. A tap therefore only triggers the picker below.
        tanggalMulai.setFocusable(false);
        tanggalMulai.setKeyListener(null);
        tanggalMulai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current date, not on the value already in the field.
                final Calendar cldr = Calendar.getInstance();
                int day = cldr.get(Calendar.DAY_OF_MONTH);
                int month = cldr.get(Calendar.MONTH);
                int year = cldr.get(Calendar.YEAR);
                // date picker dialog
                datePickerDialog = new DatePickerDialog(EditPersonelActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months run from 0 to 11, hence the +1. Parts are not
                                // zero-padded, so day 4 of the third month becomes year + "-3-4"
                                // rather than "-03-04".
                                tanggalMulai.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, year, month, day);
                datePickerDialog.show();
            }
        });

        // Each spinner's selected item text is sent as is on save. The one exception is spinner3,
        // of which only the first character is sent.
        final Spinner spinner = (Spinner) findViewById(R.id.sp_jenis_kelamin);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.jenis_kelamin, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        final Spinner spinner2 = (Spinner) findViewById(R.id.sp_identitas);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
                R.array.jenis_identitas, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// Apply the adapter to the spinner
        spinner2.setAdapter(adapter2);

        // Only the first character of the chosen item is used at save time, so every entry in
        // R.array.obyek_perusahaan must be non-empty.
        final Spinner spinner3 = (Spinner) findViewById(R.id.sp_obyek_perusahaan);
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this,
                R.array.obyek_perusahaan, android.R.layout.simple_spinner_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// Apply the adapter to the spinner
        spinner3.setAdapter(adapter3);

        final Spinner spinner4 = (Spinner) findViewById(R.id.sp_deskripsi_pekerjaan);
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this,
                R.array.jabatan, android.R.layout.simple_spinner_item);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// Apply the adapter to the spinner
        spinner4.setAdapter(adapter4);

        // Disabled like the other derived fields. Its text is sent as masaBerlaku.
        jumlahHari = findViewById(R.id.text_jumlah_hari);
        jumlahHari.setEnabled(false);

        ktpImage = findViewById(R.id.img_ktp);
        // The dialog lists three items, at indexes 0, 1 and 2. The listener is built with this
        // activity and the same array, so it can act on the chosen index.
        ktpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Ambil Photo KTP", "Pilih dari Gallery",
                        "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(EditPersonelActivity.this);
                builder.setTitle("Tambah Photo KTP");
                builder.setItems(items, new EditPersonnelKtpPhotoListener(EditPersonelActivity.this,items));
                builder.show();
            }
        });

        smuImage = findViewById(R.id.img_smu);

        // Same dialog pattern as the KTP image, with its own listener class.
        smuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Ambil Photo SMU", "Pilih dari Gallery",
                        "Batal"};

                AlertDialog.Builder builder = new AlertDialog.Builder(EditPersonelActivity.this);
                builder.setTitle("Tambah Photo SMU");
                builder.setItems(items, new EditPersonnelSmuPhotoListener(EditPersonelActivity.this,items));
                builder.show();
            }
        });

        pasImage = findViewById(R.id.img_pas_orang);
        // Unlike the other four slots, this one uses EditPersonelPhotoDialogListener.
        pasImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CharSequence[] items = {"Ambil Photo Pas", "Pilih dari Gallery",
                        "Batal"};

                AlertDialog.Builder builder = new AlertDialog.Builder(EditPersonelActivity.this);
                builder.setTitle("Tambah Photo Pas");
                builder.setItems(items, new EditPersonelPhotoDialogListener(EditPersonelActivity.this,items));
                builder.show();
            }
        });

        suratImage = findViewById(R.id.img_surat);
        // Same dialog pattern as the KTP image, for the surat slot.
        suratImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CharSequence[] items = {"Ambil Photo Surat Pengantar", "Pilih dari Gallery",
                        "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(EditPersonelActivity.this);
                builder.setTitle("Tambah Photo Surat Pengantar");
                builder.setItems(items, new EditPersonnelLetterPhotoListener(EditPersonelActivity.this,items));
                builder.show();
            }
        });

        rekomendasiImage = findViewById(R.id.img_rekomendasi);
        // Same dialog pattern as the KTP image, for the rekomendasi slot.
        rekomendasiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CharSequence[] items = {"Ambil Photo Surat Rekomendasi", "Pilih dari Gallery",
                        "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(EditPersonelActivity.this);
                builder.setTitle("Tambah Photo Surat Rekomendasi");
                builder.setItems(items, new EditPersonnelRecommendationPhotoListener(EditPersonelActivity.this,items));
                builder.show();
            }
        });

        progressBar = findViewById(R.id.progressBarPersonel);
        simpanButton = findViewById(R.id.btn_simpan_data);
        // Any of these extras is null if the launching Intent did not set it. The token is kept
        // out of the log, while the device id and record id are logged.
        Intent intent = getIntent();
        final String strData1 = intent.getStringExtra("androidId");
        Log.d("Data", "Data Androidnya adalah " + strData1);
        final String strData2 = intent.getStringExtra("token");
        Log.d("Data", "Data Tokennya adalah [hidden]");
        final String strData3 = intent.getStringExtra("dataId");
        Log.d("Data", "Data Idnya adalah " + strData3);

        // Shown before the record is requested. Within this class it is only ever set to VISIBLE.
        progressBar.setVisibility(View.VISIBLE);
        Retrofit.Builder restBuilder = new Retrofit.Builder();
        restBuilder.baseUrl(ApiService.BASE_URL);
        // The scalars converter makes Retrofit read and write plain strings and primitives, so the
        // reply reaches the callback unparsed.
        restBuilder.addConverterFactory(ScalarsConverterFactory.create());
        // Uses the same client setup as the save request, so both calls validate server
        // certificates the same way.
        OkHttpClient.Builder clientBuilder = createClientBuilder();
        restBuilder.client(clientBuilder.build());
        // The call is enqueued rather than executed, so onCreate returns at once. Retrofit on
        // Android runs EditPersonelLoadCallback on the main thread once the reply arrives.
        restBuilder.build().create(ApiInterface.class)
                .getDataPersonel(strData1,strData2,strData3).enqueue(new EditPersonelLoadCallback(this));


        // Reads the Intent extras again on every tap. jenisIdentitasLama and nomorIdentitasLama
        // are read only here and sent alongside the newly chosen identity type and number.
        simpanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = getIntent();
                final String androidId = intent.getStringExtra("androidId");
                Log.d("Data", "Data Androidnya adalah " + androidId);
                final String token = intent.getStringExtra("token");
                Log.d("Data", "Data Tokennya adalah [hidden]");
                final String dataId = intent.getStringExtra("dataId");
                Log.d("Data", "Data Idnya adalah " + dataId);
                final String IdentitasLama = intent.getStringExtra("jenisIdentitasLama");
                Log.d("identitasLama", "Data identitasnya adalah" + IdentitasLama);
                final String nomorLama = intent.getStringExtra("nomorIdentitasLama");
                Log.d("nomorLama", "Data nomornya adalah" + nomorLama);
                String nama = namaLengkap.getText().toString();
                String jenisKelamin = spinner.getSelectedItem().toString();
                String identitas = spinner2.getSelectedItem().toString();
                String nomor = nomorIdentitas.getText().toString();
                String perusahaan = namaPerusahaan.getText().toString();
                // substring(0, 1) throws if the selected text is empty. With a non-empty entry,
                // only its first character is kept.
                String obyek = spinner3.getSelectedItem().toString().substring(0, 1);
                String kegitan = kegiatan.getText().toString();
                String bandara1 = bandara.getText().toString();
                String jabatan = spinner4.getSelectedItem().toString();
                // Math.min(1, length) keeps an empty field from throwing: length 0 gives
                // substring(0, 0), which is "", and length 5 gives the first character. The empty
                // result is then caught by the area check below.
                String area = lingkupPekerjaan.getText().toString().substring(0, Math.min(1, lingkupPekerjaan.length()));
                // Cut to one character the same way, but unlike area it is not validated, so an
                // empty jenisPeriode is sent as "".
                String periode = jenisPeriode.getText().toString().substring(0, Math.min(1, jenisPeriode.length()));
                String jumlahPeriode1 = jumlahPeriode.getText().toString();
                String tMulai = tanggalMulai.getText().toString();
                String masaBerlaku = jumlahHari.getText().toString();
                String smu = keterangan.getText().toString();

                // Only the first empty field in this order gets an error, and nothing is sent. The
                // user fixes one field per tap until all five are filled.
                if (nama.isEmpty()) {
                    namaLengkap.setError("Field Nama Lengkap Belum Diisikan !");
                } else if (nomor.isEmpty()) {
                    nomorIdentitas.setError("Field Nomor Identitas Belum Diisikan !");
                } else if (perusahaan.isEmpty()) {
                    namaPerusahaan.setError("Field Nama Perusahaan Belum Diisikan !");
                } else if (area.isEmpty()) {
                    lingkupPekerjaan.setError("Field Lingkup Kerja Belum Diisikan !");
                } else if (tMulai.isEmpty()) {
                    tanggalMulai.setError("Field Tanggal Mulai Belum Diisikan !");
                } else {
                    // Copies the current Base64 values at tap time. The order is KTP, SMU, surat,
                    // rekomendasi, then pas, which matches foto1 to foto5 in the call below.
                    String foto1 = ktpBase64;
                    String foto2 = smuBase64;
                    String foto3 = suratBase64;
                    String foto4 = rekomendasiBase64;
                    String foto5 = pasBase64;
                    // Locks the form and the button while the request is pending, so a second tap
                    // cannot send a duplicate update. Nothing in this class unlocks them again.
                    progressBar.setVisibility(View.VISIBLE);
                    namaLengkap.setEnabled(false);
                    nomorIdentitas.setEnabled(false);
                    keterangan.setEnabled(false);
                    namaPerusahaan.setEnabled(false);
                    kegiatan.setEnabled(false);
                    bandara.setEnabled(false);
                    jenisPeriode.setEnabled(false);
                    lingkupPekerjaan.setEnabled(false);
                    jumlahPeriode.setEnabled(false);
                    tanggalMulai.setEnabled(false);
                    simpanButton.setEnabled(false);
                    Log.i("onSuccess", "Data Android " + androidId);
                    Log.i("onSuccess", "Data Token [hidden]");
                    Log.i("onSuccess", "Data Data " + dataId);
                    Log.i("onSuccess", "Data Nama " + nama);
                    Log.i("onSuccess", "Data Kelamin " + jenisKelamin);
                    Log.i("onSuccess", "Data Identitas " + identitas);
                    Log.i("onSuccess", "Data Nomor " + nomor);
                    Log.i("onSuccess", "Data Perusahaan " + perusahaan);
                    Log.i("onSuccess", "Data Obyek " + obyek);
                    Log.i("onSuccess", "Data Kegiatan " + kegitan);
                    Log.i("onSuccess", "Data Bandara " + bandara1);
                    Log.i("onSuccess", "Data Jabatan " + jabatan);
                    Log.i("onSuccess", "Data Area " + area);
                    Log.i("onSuccess", "Data Periode " + periode);
                    Log.i("onSuccess", "Data Jumlah Periode " + jumlahPeriode1);
                    Log.i("onSuccess", "Data Tanggal Mulai " + tMulai);
                    Log.i("onSuccess", "Data Masa Berlaku " + masaBerlaku);
                    Log.i("onSuccess", "Data SMU " + smu);
                    // Passed to updateDataPersonel as a header map. The token goes into
                    // Authorization exactly as received, with no scheme prefix added.
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type","application/x-www-form-urlencoded");
                    headers.put("Authorization", token);
                    // Builds a fresh Retrofit instance and OkHttp client for each save, configured
                    // the same way as the load request.
                    Retrofit.Builder saveBuilder = new Retrofit.Builder();
                    saveBuilder.baseUrl(ApiService.BASE_URL);
                    saveBuilder.addConverterFactory(ScalarsConverterFactory.create());
                    OkHttpClient.Builder saveClientBuilder = EditPersonelActivity.createClientBuilder();
                    saveBuilder.client(saveClientBuilder.build());
                    // The 25 arguments are positional and must follow the parameter order of
                    // ApiInterface.updateDataPersonel. The old identity type and number come
                    // before the new ones, and the five photos come last.
                    saveBuilder.build().create(ApiInterface.class)
                            .updateDataPersonel(headers,androidId,dataId,nama,jenisKelamin,IdentitasLama,nomorLama, identitas, nomor, perusahaan, obyek, kegitan, bandara1, jabatan, area, periode, jumlahPeriode1, tMulai, masaBerlaku, smu, foto1, foto2, foto3, foto4, foto5).enqueue(new EditPersonelSaveCallback(EditPersonelActivity.this));
                }

            }
        });

        // Runtime permission requests exist only from API 23. Below that, permissions are granted
        // at install time and nothing is asked here.
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermissions();
        }
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT wraps the output
     * with a newline every 76 characters. The result is stored in pasBase64 as well as returned,
     * and the callers in this class use only the stored copy.
     */
    public String encodePasBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        bitmap.compress(compressFormat, 100, byteArrayOutputStream);
        pasBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(),defaultValue);
        Log.d("onSuccess", "Data fotonya adalah " + pasBase64);
        return pasBase64;
    }

    /**
     * Same steps as encodePasBitmap, but the result goes into ktpBase64.
     */
    public String encodeKtpBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        bitmap.compress(compressFormat, 100, byteArrayOutputStream);
        ktpBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(),defaultValue);
        Log.d("onSuccess", "Data fotonya adalah " + ktpBase64);
        return ktpBase64;
    }

    /**
     * Same steps as encodePasBitmap, but the result goes into smuBase64.
     */
    public String encodeSmuBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        bitmap.compress(compressFormat, 100, byteArrayOutputStream);
        smuBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(),defaultValue);
        Log.d("onSuccess", "Data fotonya adalah " + smuBase64);
        return smuBase64;
    }

    /**
     * Same steps as encodePasBitmap, but the result goes into suratBase64.
     */
    public String encodeSuratBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        bitmap.compress(compressFormat, 100, byteArrayOutputStream);
        suratBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(),defaultValue);
        Log.d("onSuccess", "Data fotonya adalah " + suratBase64);
        return suratBase64;
    }

    /**
     * Same steps as encodePasBitmap, but the result goes into rekomendasiBase64.
     */
    public String encodeRekomendasiBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        bitmap.compress(compressFormat, 100, byteArrayOutputStream);
        rekomendasiBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(),defaultValue);
        Log.d("onSuccess", "Data fotonya adalah " + rekomendasiBase64);
        return rekomendasiBase64;
    }

    /**
     * Static, so the anonymous save listener can call it through the class name. Any checked
     * failure while building the SSL setup is rethrown as a RuntimeException, which propagates out
     * of onCreate or the save click.
     */
    public static OkHttpClient.Builder createClientBuilder() {
        try {
            // Use the platform's default trust managers to validate certificate chains
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            // The cast picks the KeyStore overload of init.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp's two-argument sslSocketFactory needs the trust manager that backs the
            // factory. The cast relies on the default factory's first manager being an
            // X509TrustManager.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Request code 7 is the one used by checkAndRequestPermissions. Any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int grantResults[]) {
        Log.d("in fragment on request", "Permission callback called-------");
        switch (requestCode)
        {
            case 7:
            {
                // Each permission is seeded with 0, which equals PERMISSION_GRANTED, so one left
                // out of this request counts as granted. For example, if only CAMERA was requested
                // and denied, the map holds CAMERA as -1 and the others as 0, which leads to the
                // else branch.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.CAMERA, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);

                // An empty result array means the request was interrupted before the user
                // answered, and the method then does nothing.
                if (grantResults.length > 0)
                {
                    for (int i = 0; i < permissions.length; i++)
                    {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        Log.d("in fragment on request", "CAMERA & WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE permission granted");
                    }
                    else
                    {
                        Log.d("in fragment on request", "Some permissions are not granted ask again ");
                        //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE))
                        {
                            DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Only OK triggers a new request, and that request asks only
                                    // for permissions still missing. Cancel falls through the
                                    // switch and does nothing.
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkAndRequestPermissions();
                                            break;
                                    }

                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("Camera and Storage Permission required for this app");
                            builder.setPositiveButton("OK", dialogOnClickListener);
                            builder.setNegativeButton("Cancel", dialogOnClickListener);
                            builder.create().show();
                        }
                        else
                        {
                            // Reached when no denied permission may be asked about again. The app
                            // can no longer show the system prompt, so the user is sent to
                            // settings.
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                            //permission is denied (and never ask again is  checked)
                            //shouldShowRequestPermissionRationale will return false
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns true when all three permissions are already granted. Otherwise it requests only the
     * missing ones with code 7 and returns false straight away, and the user's answer arrives
     * later in onRequestPermissionsResult. Callers here ignore the return value.
     */
    public boolean checkAndRequestPermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStorage = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if(storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if(readExternalStorage != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The array is sized to the list, so toArray fills it without allocating a new one.
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded
                        .toArray
                            (new String
                                    [listPermissionsNeeded.
                                            size()]), 7);

            return false;
        }
        return true;
    }

    /**
     * Fits the bitmap into an 800 by 800 box while keeping its aspect ratio; the size argument is
     * not read. 4000x3000 has ratio 1.333, giving 800x600. 3000x4000 has ratio 0.75, giving
     * 600x800. A square image takes the else branch and becomes 800x800. Smaller images are
     * enlarged, so 400x300 also becomes 800x600.
     */
    public Bitmap scaleBitmapPas(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int targetWidth = 800; // Max width of the bitmap after resizing
        int targetHeight = 800; // Max height of the bitmap after resizing

        // Calculate the ratio to maintain the aspect of the image
        float ratio = (float) width / (float) height;

        // Calculate the new dimensions while maintaining the aspect ratio
        if (ratio > 1) { // Landscape orientation
            targetHeight = (int) (targetWidth / ratio);
        } else { // Portrait orientation
            // A very tall image can round to zero here: 1x1000 gives (int) (800 * 0.001) = 0,
            // which createScaledBitmap rejects with an exception. A null bitmap throws at
            // getWidth; the callers catch both.
            targetWidth = (int) (targetHeight * ratio);
        }

        // Resize the bitmap
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

        return resizedBitmap;
    }

    /**
     * Same fit-to-800 computation as scaleBitmapPas, without the size parameter.
     */
    public Bitmap scaleBitmapKtp(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int targetWidth = 800; // Max width of the bitmap after resizing
        int targetHeight = 800; // Max height of the bitmap after resizing

        // Calculate the ratio to maintain the aspect of the image
        float ratio = (float) width / (float) height;

        // Calculate the new dimensions while maintaining the aspect ratio
        if (ratio > 1) { // Landscape orientation
            targetHeight = (int) (targetWidth / ratio);
        } else { // Portrait orientation
            targetWidth = (int) (targetHeight * ratio);
        }

        // Resize the bitmap
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

        return resizedBitmap;
    }

    /**
     * Same fit-to-800 computation as scaleBitmapPas, without the size parameter.
     */
    public Bitmap scaleBitmapSmu(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int targetWidth = 800; // Max width of the bitmap after resizing
        int targetHeight = 800; // Max height of the bitmap after resizing

        // Calculate the ratio to maintain the aspect of the image
        float ratio = (float) width / (float) height;

        // Calculate the new dimensions while maintaining the aspect ratio
        if (ratio > 1) { // Landscape orientation
            targetHeight = (int) (targetWidth / ratio);
        } else { // Portrait orientation
            targetWidth = (int) (targetHeight * ratio);
        }

        // Resize the bitmap
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

        return resizedBitmap;
    }

    /**
     * Same fit-to-800 computation as scaleBitmapPas, without the size parameter.
     */
    public Bitmap scaleBitmapSurat(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int targetWidth = 800; // Max width of the bitmap after resizing
        int targetHeight = 800; // Max height of the bitmap after resizing

        // Calculate the ratio to maintain the aspect of the image
        float ratio = (float) width / (float) height;

        // Calculate the new dimensions while maintaining the aspect ratio
        if (ratio > 1) { // Landscape orientation
            targetHeight = (int) (targetWidth / ratio);
        } else { // Portrait orientation
            targetWidth = (int) (targetHeight * ratio);
        }

        // Resize the bitmap
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

        return resizedBitmap;
    }

    /**
     * Same fit-to-800 computation as scaleBitmapPas, without the size parameter.
     */
    public Bitmap scaleBitmapRekomendasi(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int targetWidth = 800; // Max width of the bitmap after resizing
        int targetHeight = 800; // Max height of the bitmap after resizing

        // Calculate the ratio to maintain the aspect of the image
        float ratio = (float) width / (float) height;

        // Calculate the new dimensions while maintaining the aspect ratio
        if (ratio > 1) { // Landscape orientation
            targetHeight = (int) (targetWidth / ratio);
        } else { // Portrait orientation
            targetWidth = (int) (targetHeight * ratio);
        }

        // Resize the bitmap
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

        return resizedBitmap;
    }

    /**
     * Request codes 1, 11, 111, 1111 and 11111 read temp1.jpg to temp5.jpg from the external
     * storage root for the pas, KTP, SMU, surat and rekomendasi slots. Codes 2 to 6 read a picked
     * content URI for pas, KTP, SMU, surat and rekomendasi. Only the request code chooses the
     * branch.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 1) {
            // listFiles returns null when the directory cannot be read, and the ternary turns that
            // into an empty loop. If temp1.jpg is not found, file2 stays null and the
            // getAbsolutePath call below throws, which the outer catch absorbs, leaving the image
            // and Base64 unchanged.
            File file = new File(Environment.getExternalStorageDirectory().toURI());
            Log.d("Data","Data filenya adalah "+file);
            File file2 = null;
            for (File file3 : file.listFiles() == null ? new File[0] : file.listFiles()) {
                if (file3.getName().equals("temp1.jpg")) {
                    file2 = file3;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The steps run in order: decode, scale, show, then encode. Because encoding
                // follows scaling, pasBase64 holds the 800-bounded version, not the full-size
                // photo.
                Bitmap bitmap = BitmapFactory.decodeFile(file2.getAbsolutePath(), options);
                bitmap = scaleBitmapPas(bitmap,800);
                pasImage.setImageBitmap(bitmap);
                encodePasBitmap(bitmap);
                // The temp file is deleted once decoded, and a copy of the scaled bitmap is
                // written under a timestamped name in a subdirectory. If that directory does not
                // exist, the FileNotFoundException is only printed, and pasBase64 is already set,
                // so saving still sends the image.
                String str2 = Environment.getExternalStorageDirectory() + File.separator + "Phoenix1" + File.separator + "default1";
                file2.delete();
                File file4 = new File(str2, String.valueOf(System.currentTimeMillis()) + ".jpg");
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file4);
                    // PNG ignores the quality argument, so the value passed here does not change
                    // the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 800, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        } else if (i == 11) {
            // Same flow as code 1, reading temp2.jpg into the KTP slot and ktpBase64.
            File file5 = new File(Environment.getExternalStorageDirectory().toURI());
            File file6 = null;
            for (File file7 : file5.listFiles() == null ? new File[0] : file5.listFiles()) {
                if (file7.getName().equals("temp2.jpg")) {
                    file6 = file7;
                }
            }
            try {
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                Bitmap bitmap2 = BitmapFactory.decodeFile(file6.getAbsolutePath(), options2);
                bitmap2 = scaleBitmapKtp(bitmap2);
                ktpImage.setImageBitmap(bitmap2);
                encodeKtpBitmap(bitmap2);
                String str3 = Environment.getExternalStorageDirectory() + File.separator + "Phoenix2" + File.separator + "default2";
                file6.delete();
                File file8 = new File(str3, String.valueOf(System.currentTimeMillis()) + ".jpg");
                try {
                    FileOutputStream fileOutputStream2 = new FileOutputStream(file8);
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 800, fileOutputStream2);
                    fileOutputStream2.flush();
                    fileOutputStream2.close();
                } catch (FileNotFoundException e6) {
                    e6.printStackTrace();
                } catch (IOException e7) {
                    e7.printStackTrace();
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            } catch (Exception e9) {
                e9.printStackTrace();
            }
        } else if (i == 111) {
            // Same flow as code 1, reading temp3.jpg into the SMU slot and smuBase64.
            File file9 = new File(Environment.getExternalStorageDirectory().toURI());
            File file10 = null;
            for (File file11 : file9.listFiles() == null ? new File[0] : file9.listFiles()) {
                if (file11.getName().equals("temp3.jpg")) {
                    file10 = file11;
                }
            }
            try {
                BitmapFactory.Options options3 = new BitmapFactory.Options();
                Bitmap bitmap3 = BitmapFactory.decodeFile(file10.getAbsolutePath(), options3);
                bitmap3 = scaleBitmapSmu(bitmap3);
                smuImage.setImageBitmap(bitmap3);
                encodeSmuBitmap(bitmap3);
                String str4 = Environment.getExternalStorageDirectory() + File.separator + "Phoenix3" + File.separator + "default3";
                file10.delete();
                File file12 = new File(str4, String.valueOf(System.currentTimeMillis()) + ".jpg");
                try {
                    FileOutputStream fileOutputStream3 = new FileOutputStream(file12);
                    bitmap3.compress(Bitmap.CompressFormat.PNG, 800, fileOutputStream3);
                    fileOutputStream3.flush();
                    fileOutputStream3.close();
                } catch (FileNotFoundException e10) {
                    e10.printStackTrace();
                } catch (IOException e11) {
                    e11.printStackTrace();
                } catch (Exception e12) {
                    e12.printStackTrace();
                }
            } catch (Exception e13) {
                e13.printStackTrace();
            }
        } else if (i == 1111) {
            // Same flow as code 1, reading temp4.jpg into the surat slot and suratBase64.
            File file13 = new File(Environment.getExternalStorageDirectory().toURI());
            File file14 = null;
            for (File file15 : file13.listFiles() == null ? new File[0] : file13.listFiles()) {
                if (file15.getName().equals("temp4.jpg")) {
                    file14 = file15;
                }
            }
            try {
                BitmapFactory.Options options4 = new BitmapFactory.Options();
                Bitmap bitmap4 = BitmapFactory.decodeFile(file14.getAbsolutePath(), options4);
                bitmap4 = scaleBitmapSurat(bitmap4);
                suratImage.setImageBitmap(bitmap4);
                encodeSuratBitmap(bitmap4);
                String str5 = Environment.getExternalStorageDirectory() + File.separator + "Phoenix4" + File.separator + "default4";
                file14.delete();
                File file16 = new File(str5, String.valueOf(System.currentTimeMillis()) + ".jpg");
                try {
                    FileOutputStream fileOutputStream4 = new FileOutputStream(file16);
                    bitmap4.compress(Bitmap.CompressFormat.PNG, 800, fileOutputStream4);
                    fileOutputStream4.flush();
                    fileOutputStream4.close();
                } catch (FileNotFoundException e14) {
                    e14.printStackTrace();
                } catch (IOException e15) {
                    e15.printStackTrace();
                } catch (Exception e16) {
                    e16.printStackTrace();
                }
            } catch (Exception e17) {
                e17.printStackTrace();
            }
        } else if (i == 11111) {
            // Same flow as code 1, reading temp5.jpg into the rekomendasi slot and
            // rekomendasiBase64.
            File file17 = new File(Environment.getExternalStorageDirectory().toURI());
            File file18 = null;
            for (File file19 : file17.listFiles() == null ? new File[0] : file17.listFiles()) {
                if (file19.getName().equals("temp5.jpg")) {
                    file18 = file19;
                }
            }
            try {
                BitmapFactory.Options options5 = new BitmapFactory.Options();
                Bitmap bitmap5 = BitmapFactory.decodeFile(file18.getAbsolutePath(), options5);
                bitmap5 = scaleBitmapRekomendasi(bitmap5);
                rekomendasiImage.setImageBitmap(bitmap5);
                encodeRekomendasiBitmap(bitmap5);
                String str6 = Environment.getExternalStorageDirectory() + File.separator + "Phoenix5" + File.separator + "default5";
                file18.delete();
                File file20 = new File(str6, String.valueOf(System.currentTimeMillis()) + ".jpg");
                try {
                    FileOutputStream fileOutputStream5 = new FileOutputStream(file20);
                    bitmap5.compress(Bitmap.CompressFormat.PNG, 800, fileOutputStream5);
                    fileOutputStream5.flush();
                    fileOutputStream5.close();
                } catch (FileNotFoundException e18) {
                    e18.printStackTrace();
                } catch (IOException e19) {
                    e19.printStackTrace();
                } catch (Exception e20) {
                    e20.printStackTrace();
                }
            } catch (Exception e21) {
                e21.printStackTrace();
            }
        } else {
            // Shared by the code 6 and code 2 branches. Codes other than 2 to 6 reach no branch
            // and do nothing.
            Bitmap bitmap6;
            if (i != 2) {
                if (i == 3) {
                    try {
                        if (intent != null) {
                            Uri data = intent.getData();
                            Log.d("onSuccess","Data URL nya"+data);
                            // The "_data" column is the MediaStore file path. The picked URI is
                            // resolved to a path so that BitmapFactory.decodeFile can read it. A
                            // null cursor, or a missing column index of -1, throws and is caught
                            // below.
                            String[] strArr = {"_data"};
                            Cursor query = getContentResolver().query(data, strArr, null, null, null);
                            query.moveToFirst();
                            String string2 = query.getString(query.getColumnIndex(strArr[defaultValue]));
                            query.close();
                            // Gallery picks are scaled, shown and encoded, but unlike the camera
                            // branches no copy is written to storage.
                            Bitmap bitmap7 = BitmapFactory.decodeFile(string2);
                            bitmap7=scaleBitmapKtp(bitmap7);
                            Log.w("path of image from gallery......******************.........", string2 + "");
                            ktpImage.setImageBitmap(bitmap7);
                            encodeKtpBitmap(bitmap7);
                        }
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                } else if (i == 4) {
                    // Same gallery flow as code 3, into the SMU slot.
                    try {
                        if (intent != null) {
                            Uri data2 = intent.getData();
                            Log.d("onSuccess","Data URL nya"+data2);
                            String[] strArr2 = {"_data"};
                            Cursor query2 = getContentResolver().query(data2, strArr2, null, null, null);
                            query2.moveToFirst();
                            String string3 = query2.getString(query2.getColumnIndex(strArr2[defaultValue]));
                            query2.close();
                            Bitmap bitmap8 = BitmapFactory.decodeFile(string3);
                            bitmap8=scaleBitmapSmu(bitmap8);
                            Log.w("path of image from gallery......******************.........", string3 + "");
                            smuImage.setImageBitmap(bitmap8);
                            encodeSmuBitmap(bitmap8);
                        }
                    } catch (Exception e222) {
                        e222.printStackTrace();
                    }
                } else if (i == 5) {
                    // Same gallery flow as code 3, into the surat slot.
                    try {
                        if (intent != null) {
                            Uri data3 = intent.getData();
                            Log.d("onSuccess","Data URL nya"+data3);
                            String[] strArr3 = {"_data"};
                            Cursor query3 = getContentResolver().query(data3, strArr3, null, null, null);
                            query3.moveToFirst();
                            String string4 = query3.getString(query3.getColumnIndex(strArr3[defaultValue]));
                            query3.close();
                            Bitmap bitmap9 = BitmapFactory.decodeFile(string4);
                            bitmap9=scaleBitmapSurat(bitmap9);
                            Log.w("path of image from gallery......******************.........", string4 + "");
                            suratImage.setImageBitmap(bitmap9);
                            encodeSuratBitmap(bitmap9);
                        }
                    } catch (Exception e2222) {
                        e2222.printStackTrace();
                    }
                } else if (i == 6) {
                    // Same gallery flow as code 3, into the rekomendasi slot.
                    try {
                        if (intent != null) {
                            Uri data4 = intent.getData();
                            Log.d("onSuccess","Data URL nya"+data4);
                            String[] strArr4 = {"_data"};
                            Cursor query4 = getContentResolver().query(data4, strArr4, null, null, null);
                            query4.moveToFirst();
                            String string5 = query4.getString(query4.getColumnIndex(strArr4[defaultValue]));
                            query4.close();
                            bitmap6 = BitmapFactory.decodeFile(string5);
                            bitmap6=scaleBitmapRekomendasi(bitmap6);
                            Log.w("path of image from gallery......******************.........", string5 + "");
                            rekomendasiImage.setImageBitmap(bitmap6);
                            encodeRekomendasiBitmap(bitmap6);
                        }
                    } catch (Exception e22222) {
                        e22222.printStackTrace();
                    }
                }
            } else if (intent != null) {
                try {
                    Uri data5 = intent.getData();
                    Log.d("onSuccess","Data URL nya"+data5);
                    String[] strArr5 = {"_data"};
                    Cursor query5 = getContentResolver().query(data5, strArr5, null, null, null);
                    query5.moveToFirst();
                    String string6 = query5.getString(query5.getColumnIndex(strArr5[defaultValue]));
                    query5.close();
                    bitmap6 = BitmapFactory.decodeFile(string6);
                    bitmap6=scaleBitmapPas(bitmap6,800);
                    Log.w("path of image from gallery......******************.........", string6 + "");
                    pasImage.setImageBitmap(bitmap6);
                    encodePasBitmap(bitmap6);
                } catch (Exception e222222) {
                    e222222.printStackTrace();
                }
            }
        }
    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen. The
     * item is still passed to super afterwards, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
