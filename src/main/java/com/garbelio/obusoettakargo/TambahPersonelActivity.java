/*
 * Runs a form screen that adds a personnel pass record: it collects text fields, four spinner
 * choices, a start date and up to five document photos, then posts them all in one form-encoded
 * request. Each photo's image view opens a three-option dialog, and that dialog's listener is
 * given this activity. Results come back through onActivityResult, where the request code picks
 * the image view, the resize method and the encode method to use. The encode methods store their
 * output in the ktpData, smuData, pasData, suratData and rekomendasiData fields, and the save
 * button reads those fields when it builds the request. A photo is therefore sent only if its
 * branch finished before save is pressed. Camera and storage permissions are requested at startup
 * under request code 7, and onRequestPermissionsResult handles that answer.
 */
package com.garbelio.obusoettakargo;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.media.c_2;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import api.ApiService;

import app.pas.net.AddPersonnelLetterPhotoListener;
import app.pas.net.AddPersonnelRecommendationPhotoListener;
import app.pas.net.AddPersonnelSmuPhotoListener;
import app.pas.net.TambahPersonelKtpPhotoListener;
import app.pas.net.TambahPersonelPhotoDialogListener;
import app.pas.net.TambahPersonelSaveCallback;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import api.ApiInterface;

import okhttp3.OkHttpClient;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class TambahPersonelActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public EditText namaLengkap, nomorIdentitas, keterangan,
            namaPerusahaan, kegiatan, bandara, jenisPeriode,
            lingkupPekerjaan, jumlahPeriode, tanggalMulai, jumlahHari;
    public ImageView imgKtp, imgSmu, imgPasOrang, imgSurat, imgRekomendasi;
    /**
     * The five photo data fields start as empty strings, so save sends "" for any photo not yet
     * chosen. Each one is overwritten only by its matching encode method.
     */
    public String lastPhotoPath, ktpData = "", smuData = "", pasData = "", suratData = "", rekomendasiData = "";
    public ProgressBar progressBar;
    public Button simpanButton;

    /**
     * Held in a field and replaced with a new dialog on every click of the start-date field.
     */
    public DatePickerDialog datePickerDialog;

    /**
     * Wires every view and listener in one pass. The four spinners are locals that the save
     * listener captures, so they are read at click time rather than stored on the activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_personel);

        ActionBar actionBar = this.getSupportActionBar();
        // The up arrow enabled here is handled in onOptionsItemSelected through android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Tambah Data Pas Personel");

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        namaLengkap = findViewById(R.id.text_nama_lengkap);
        nomorIdentitas = findViewById(R.id.text_nomor_identitas);
        keterangan = findViewById(R.id.text_keterangan);
        namaPerusahaan = findViewById(R.id.text_nama_perusahaan);
        kegiatan = findViewById(R.id.text_kegiatan);
        // These disabled fields cannot be edited by the user, but their text is still read and
        // sent on save.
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
        // Not focusable and no key listener, so the keyboard never opens and the value can only
        // come from the picker below.
        tanggalMulai.setFocusable(false);
        tanggalMulai.setKeyListener(null);
        tanggalMulai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on a date picked earlier.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                datePickerDialog = new DatePickerDialog(TambahPersonelActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // DatePicker months are zero-based, hence +1. Parts are not
                                // zero-padded: month index 2 and day 5 give "<year>-3-5".
                                tanggalMulai.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);

                            }
                        }, year, month, day);
                datePickerDialog.show();
            }
        });

        // Each spinner takes its items from an array resource. The selected item's text is what
        // gets sent on save.
        Spinner spinnerJenisKelamin = findViewById(R.id.sp_jenis_kelamin);
        ArrayAdapter<CharSequence> adapterJenisKelamin = ArrayAdapter.createFromResource(this,
                R.array.jenis_kelamin, android.R.layout.simple_spinner_item);
        adapterJenisKelamin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerJenisKelamin.setAdapter(adapterJenisKelamin);

        Spinner spinnerIdentitas = findViewById(R.id.sp_identitas);
        ArrayAdapter<CharSequence> adapterIdentitas = ArrayAdapter.createFromResource(this,
                R.array.jenis_identitas, android.R.layout.simple_spinner_item);
        adapterIdentitas.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerIdentitas.setAdapter(adapterIdentitas);

        Spinner spinnerObyekPerusahaan = findViewById(R.id.sp_obyek_perusahaan);
        ArrayAdapter<CharSequence> adapterObyekPerusahaan = ArrayAdapter.createFromResource(this,
                R.array.obyek_perusahaan, android.R.layout.simple_spinner_item);
        adapterObyekPerusahaan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerObyekPerusahaan.setAdapter(adapterObyekPerusahaan);

        Spinner spinnerDeskPekerjaan = findViewById(R.id.sp_deskripsi_pekerjaan);
        ArrayAdapter<CharSequence> adapterDeskPekerjaan = ArrayAdapter.createFromResource(this,
                R.array.jabatan, android.R.layout.simple_spinner_item);
        adapterDeskPekerjaan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDeskPekerjaan.setAdapter(adapterDeskPekerjaan);

        jumlahHari = findViewById(R.id.text_jumlah_hari);
        jumlahHari.setEnabled(false);

        imgKtp = findViewById(R.id.img_ktp);
        imgKtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same pattern repeats for all five images: option labels plus a listener
                // class that receives this activity and the labels. What each option does is
                // decided inside that listener.
                final CharSequence[] options = {"Ambil Photo KTP", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder build = new AlertDialog.Builder(TambahPersonelActivity.this);
                // dialog title
                build.setTitle("Tambah Photo KTP");
                build.setItems(options, new TambahPersonelKtpPhotoListener(TambahPersonelActivity.this, options));
                build.show();
            }
        });

        imgSmu = findViewById(R.id.img_smu);
        imgSmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"Ambil Photo SMU", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder build = new AlertDialog.Builder(TambahPersonelActivity.this);
                build.setTitle("Tambah Photo SMU");
                build.setItems(options, new AddPersonnelSmuPhotoListener(TambahPersonelActivity.this, options));
                build.show();
            }
        });

        imgPasOrang = findViewById(R.id.img_pas_orang);
        imgPasOrang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"Ambil Photo Pas", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder build = new AlertDialog.Builder(TambahPersonelActivity.this);
                build.setTitle("Tambah Photo Pas");
                build.setItems(options, new TambahPersonelPhotoDialogListener(TambahPersonelActivity.this, options));
                build.show();
            }
        });

        imgSurat = findViewById(R.id.img_surat);
        imgSurat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"Ambil Photo Surat Pengantar", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder build = new AlertDialog.Builder(TambahPersonelActivity.this);
                build.setTitle("Tambah Photo Surat Pengantar");
                build.setItems(options, new AddPersonnelLetterPhotoListener(TambahPersonelActivity.this, options));
                build.show();
            }
        });

        imgRekomendasi = findViewById(R.id.img_rekomendasi);
        imgRekomendasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] options = {"Ambil Photo Surat Rekomendasi", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder build = new AlertDialog.Builder(TambahPersonelActivity.this);
                build.setTitle("Tambah Photo Surat Rekomendasi");
                build.setItems(options, new AddPersonnelRecommendationPhotoListener(TambahPersonelActivity.this, options));
                build.show();
            }
        });

        progressBar = findViewById(R.id.progressBarPersonel);
        simpanButton = findViewById(R.id.btn_simpan_data);
        simpanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys are read on each click and default to "" when absent. androidKey goes
                // into the request body and tokenKey into the Authorization header.
                SharedPreferences sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                String android_key = sharedPref.getString("androidKey", "");
                String token_key = sharedPref.getString("tokenKey", "");

                String nama = namaLengkap.getText().toString();
                String jkel = spinnerJenisKelamin.getSelectedItem().toString();
                String identitas = spinnerIdentitas.getSelectedItem().toString();
                String nomor = nomorIdentitas.getText().toString();
                String perusahaan = namaPerusahaan.getText().toString();
                String objek_perusahaan = spinnerObyekPerusahaan.getSelectedItem().toString().substring(0, 1);
                String kegiatanStr = kegiatan.getText().toString();
                String bandaraStr = bandara.getText().toString();
                String deskripsi_pekerjaan = spinnerDeskPekerjaan.getSelectedItem().toString();
                String lingkup_pekerjaan = lingkupPekerjaan.getText().toString().substring(0, 1);
                String jenis_periode = jenisPeriode.getText().toString().substring(0, 1);
                String jumlah_periode = jumlahPeriode.getText().toString();
                String tanggal_mulai = tanggalMulai.getText().toString();
                String jumlah_hari = jumlahHari.getText().toString();
                String keteranganStr = keterangan.getText().toString();

                // Only the first empty field in this order gets an error and nothing is sent:
                // name, identity number, company, work scope, start date. No other field is
                // checked.
                if (nama.isEmpty()) {
                    namaLengkap.setError("Field Nama Lengkap Belum Diisikan !");
                } else if (nomor.isEmpty()) {
                    nomorIdentitas.setError("Field Nomor Identitas Belum Diisikan !");
                } else if (perusahaan.isEmpty()) {
                    namaPerusahaan.setError("Field Nama Perusahaan Belum Diisikan !");
                } else if (lingkup_pekerjaan.isEmpty()) {
                    lingkupPekerjaan.setError("Field Lingkup Kerja Belum Diisikan !");
                } else if (tanggal_mulai.isEmpty()) {
                    tanggalMulai.setError("Field Tanggal Mulai Belum Diisikan !");
                } else {
                    // Snapshots whatever the encode methods have stored so far. Photos still
                    // pending in onActivityResult are not included.
                    String ktp = ktpData;
                    String smu = smuData;
                    String surat_pengantar = suratData;
                    String surat_rekomendasi = rekomendasiData;
                    String pas = pasData;

                    // Shows progress and disables inputs and the button while the request is in
                    // flight, which also blocks a second submit. Nothing in this class enables
                    // them again.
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

                    // Headers go in as a map. Authorization carries the stored token exactly as
                    // saved, with no prefix added.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("Authorization", token_key);

                    // A new Retrofit instance is built on every save. The scalars converter lets
                    // String and primitive bodies be used directly.
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(ApiService.BASE_URL);
                    builder.addConverterFactory(ScalarsConverterFactory.create());

                    OkHttpClient.Builder clientBuilder;
                    // Any exception from creating the builder is rethrown unchecked, which ends
                    // this click handler.
                    try {
                        clientBuilder = new OkHttpClient.Builder();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                    builder.client(clientBuilder.build());

                    ApiInterface api = builder.build().create(ApiInterface.class);
                    // The argument order must match ApiInterface.addPersonel. enqueue runs
                    // asynchronously, and the outcome is handled by TambahPersonelSaveCallback,
                    // which receives this activity.
                    api.addPersonel(headers,
                            android_key, nama, jkel, identitas, nomor, perusahaan, objek_perusahaan, kegiatanStr, bandaraStr, deskripsi_pekerjaan, lingkup_pekerjaan, jenis_periode, jumlah_periode,
                            tanggal_mulai, jumlah_hari, keteranganStr, ktp, smu, surat_pengantar, surat_rekomendasi, pas)
                            .enqueue(new TambahPersonelSaveCallback(TambahPersonelActivity.this));
                }
            }
        });

        // Runtime permissions exist only from API 23 (M). The boolean result is ignored here; any
        // answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }
    }

    /**
     * The home (up) item finishes the activity. super is still called for every item.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the bitmap, PNG format, quality 100, a fresh stream and Base64.DEFAULT to c_2.d, and
     * stores the result in ktpData so the next save sends it. It then hands that value and
     * "onSuccess" to c_2.i and returns the stored string.
     */
    public final String encodeKtp(final Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ktpData = c_2.d(bmp, Bitmap.CompressFormat.PNG, 100, baos, Base64.DEFAULT);
        c_2.i(c_2.h("Data fotonya adalah "), ktpData, "onSuccess");

        return ktpData;
    }

    /**
     * Same steps as encodeKtp, writing smuData instead.
     */
    public final String encodeSmu(final Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        smuData = c_2.d(bmp, Bitmap.CompressFormat.PNG, 100, baos, Base64.DEFAULT);
        c_2.i(c_2.h("Data fotonya adalah "), smuData, "onSuccess");

        return smuData;
    }

    /**
     * Same steps as encodeKtp, writing suratData instead.
     */
    public final String encodeSurat(final Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        suratData = c_2.d(bmp, Bitmap.CompressFormat.PNG, 100, baos, Base64.DEFAULT);
        c_2.i(c_2.h("Data fotonya adalah "), suratData, "onSuccess");

        return suratData;
    }

    /**
     * Same steps as encodeKtp, writing rekomendasiData instead.
     */
    public final String encodeRekomendasi(final Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        rekomendasiData = c_2.d(bmp, Bitmap.CompressFormat.PNG, 100, baos, Base64.DEFAULT);
        c_2.i(c_2.h("Data fotonya adalah "), rekomendasiData, "onSuccess");

        return rekomendasiData;
    }

    /**
     * Same steps as encodeKtp, writing pasData instead.
     */
    public final String encodePas(final Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        pasData = c_2.d(bmp, Bitmap.CompressFormat.PNG, 100, baos, Base64.DEFAULT);
        c_2.i(c_2.h("Data fotonya adalah "), pasData, "onSuccess");

        return pasData;
    }

    /**
     * Request codes come in pairs per image: 1 and 2 for pas, 11 and 3 for KTP, 111 and 4 for SMU,
     * 1111 and 5 for the cover letter, 11111 and 6 for the recommendation letter. The
     * repeated-ones codes read a temp file from storage; the single digits read an intent URI.
     * resultCode is not consulted. Errors are caught and printed, leaving the previous image and
     * data in place.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // Starts as the external storage root and switches to temp1.jpg if that file is found
            // there. If it is missing, decoding the directory gives null, the resize call throws,
            // and the outer catch leaves imgPasOrang and pasData unchanged.
            File file1 = new File(Environment.getExternalStorageDirectory().toURI());
            File[] fArray1 = file1.listFiles();
            int len1 = fArray1 == null ? 0 : fArray1.length;
            for (int i = 0; i < len1; i++) {
                File f = fArray1[i];
                if (f.getName().equals("temp1.jpg")) {
                    file1 = f;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap pas1 = BitmapFactory.decodeFile(file1.getAbsolutePath(), options);
                // 800 is passed as maxSize, but resizePasBitmap uses its own constant.
                pas1 = resizePasBitmap(pas1, 800);
                imgPasOrang.setImageBitmap(pas1);
                encodePas(pas1);

                // Runs after encoding, so a failed write cannot affect pasData. The temp file is
                // deleted, then the bitmap is written under Phoenix1/default1 with a
                // millisecond-timestamp name. The directory is not created here; if it is absent,
                // the FileNotFoundException is only printed.
                String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix1" + File.separator + "default1";
                file1.delete();
                OutputStream fOut = null;
                file1 = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                try {
                    fOut = new FileOutputStream(file1);
                    pas1.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            Uri selectedImageUri;
            // No intent data means nothing to load, so the current image and data stay as they
            // are.
            if (data != null) {
                try {
                    selectedImageUri = data.getData();
                    Log.d("onSuccess", "Data URL nya" + selectedImageUri);

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Resolves a file path through the MediaStore DATA column. A null cursor, an
                    // empty result or a missing column throws, and the catch below absorbs it.
                    Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();

                    Bitmap pas1 = BitmapFactory.decodeFile(picturePath);

                    pas1 = resizePasBitmap(pas1, 800);

                    Log.w("path of image from gallery......******************.........", picturePath + "");
                    imgPasOrang.setImageBitmap(pas1);
                    encodePas(pas1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 3) {
            // Same gallery path as code 2, but targets imgKtp, resizeKtpBitmap and encodeKtp.
            if (data != null) {
                try {
                    Uri selectedImageUri = data.getData();
                    Log.d("onSuccess", "Data URL nya" + selectedImageUri);
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();

                    Bitmap ktp = BitmapFactory.decodeFile(picturePath);
                    ktp = resizeKtpBitmap(ktp);
                    Log.w("path of image from gallery......******************.........", picturePath + "");
                    imgKtp.setImageBitmap(ktp);
                    encodeKtp(ktp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 11) {
            // Same camera path as code 1, using temp2.jpg and Phoenix2/default2 for the KTP image.
            File file2 = new File(Environment.getExternalStorageDirectory().toURI());
            File[] fArray2 = file2.listFiles();
            int len2 = fArray2 == null ? 0 : fArray2.length;
            for (int i = 0; i < len2; i++) {
                File f = fArray2[i];
                if (f.getName().equals("temp2.jpg")) {
                    file2 = f;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap ktp = BitmapFactory.decodeFile(file2.getAbsolutePath(), options);
                ktp = resizeKtpBitmap(ktp);
                imgKtp.setImageBitmap(ktp);
                encodeKtp(ktp);

                String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix2" + File.separator + "default2";
                file2.delete();
                OutputStream fOut = null;
                file2 = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                try {
                    fOut = new FileOutputStream(file2);
                    ktp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 4) {
            // Same gallery path as code 2, for the SMU image.
            if (data != null) {
                try {
                    Uri selectedImageUri = data.getData();
                    Log.d("onSuccess", "Data URL nya" + selectedImageUri);
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();

                    Bitmap smu = BitmapFactory.decodeFile(picturePath);
                    smu = resizeSmuBitmap(smu);
                    Log.w("path of image from gallery......******************.........", picturePath + "");
                    imgSmu.setImageBitmap(smu);
                    encodeSmu(smu);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 111) {
            // Same camera path as code 1, using temp3.jpg and Phoenix3/default3 for the SMU image.
            File file3 = new File(Environment.getExternalStorageDirectory().toURI());
            File[] fArray3 = file3.listFiles();
            int len3 = fArray3 == null ? 0 : fArray3.length;
            for (int i = 0; i < len3; i++) {
                File f = fArray3[i];
                if (f.getName().equals("temp3.jpg")) {
                    file3 = f;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap smu = BitmapFactory.decodeFile(file3.getAbsolutePath(), options);
                smu = resizeSmuBitmap(smu);
                imgSmu.setImageBitmap(smu);
                encodeSmu(smu);

                String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix3" + File.separator + "default3";
                file3.delete();
                OutputStream fOut = null;
                file3 = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                try {
                    fOut = new FileOutputStream(file3);
                    smu.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 5) {
            // Same gallery path as code 2, for the cover-letter image.
            if (data != null) {

                try {
                    Uri selectedImageUri = data.getData();
                    Log.d("onSuccess", "Data URL nya" + selectedImageUri);
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();

                    Bitmap surat = BitmapFactory.decodeFile(picturePath);
                    surat = resizeSuratBitmap(surat);
                    Log.w("path of image from gallery......******************.........", picturePath + "");
                    imgSurat.setImageBitmap(surat);
                    encodeSurat(surat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1111) {
            // Same camera path as code 1, using temp4.jpg and Phoenix4/default4 for the
            // cover-letter image.
            File file4 = new File(Environment.getExternalStorageDirectory().toURI());
            File[] fArray4 = file4.listFiles();
            int len4 = fArray4 == null ? 0 : fArray4.length;
            for (int i = 0; i < len4; i++) {
                File f = fArray4[i];
                if (f.getName().equals("temp4.jpg")) {
                    file4 = f;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap surat = BitmapFactory.decodeFile(file4.getAbsolutePath(), options);
                surat = resizeSuratBitmap(surat);
                imgSurat.setImageBitmap(surat);
                encodeSurat(surat);

                String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix4" + File.separator + "default4";
                file4.delete();
                OutputStream fOut = null;
                file4 = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                try {
                    fOut = new FileOutputStream(file4);
                    surat.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 6) {
            // Same gallery path as code 2, for the recommendation-letter image.
            if (data != null) {

                try {
                    Uri selectedImageUri = data.getData();
                    Log.d("onSuccess", "Data URL nya" + selectedImageUri);
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();

                    Bitmap rekomendasi = BitmapFactory.decodeFile(picturePath);
                    rekomendasi = resizeRekomendasiBitmap(rekomendasi);
                    Log.w("path of image from gallery......******************.........", picturePath + "");
                    imgRekomendasi.setImageBitmap(rekomendasi);
                    encodeRekomendasi(rekomendasi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 11111) {
            // Same camera path as code 1, using temp5.jpg and Phoenix5/default5 for the
            // recommendation-letter image.
            File file5 = new File(Environment.getExternalStorageDirectory().toURI());
            File[] fArray5 = file5.listFiles();
            int len5 = fArray5 == null ? 0 : fArray5.length;
            for (int i = 0; i < len5; i++) {
                File f = fArray5[i];
                if (f.getName().equals("temp5.jpg")) {
                    file5 = f;
                    break;
                }
            }
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap rekomendasi = BitmapFactory.decodeFile(file5.getAbsolutePath(), options);
                rekomendasi = resizeRekomendasiBitmap(rekomendasi);
                imgRekomendasi.setImageBitmap(rekomendasi);
                encodeRekomendasi(rekomendasi);

                String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix5" + File.separator + "default5";
                file5.delete();
                OutputStream fOut = null;
                file5 = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                try {
                    fOut = new FileOutputStream(file5);
                    rekomendasi.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final Bitmap resizePasBitmap(Bitmap image, int maxSize) {
        // always scales to 800, whatever maxSize is
        float bitmapRatio = (float)image.getWidth() / (float)image.getHeight();
        int finalWidth;
        int finalHeight;
        // The longer side becomes 800 and the other keeps the ratio, truncated by the int cast.
        // 1600x1200 gives ratio 1.33 and 800x600; 1200x1600 gives 600x800; a square takes the else
        // branch and becomes 800x800. Images smaller than 800 are enlarged, and a null image
        // throws.
        if (bitmapRatio > 1) {
            finalWidth = 800;
            finalHeight = (int) (800 / bitmapRatio);
        } else {
            finalHeight = 800;
            finalWidth = (int) (800 * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
    }

    /**
     * Identical arithmetic to resizePasBitmap, with 800 held in a local.
     */
    public final Bitmap resizeKtpBitmap(Bitmap image) {
        int maxSize = 800;
        float bitmapRatio = (float)image.getWidth() / (float)image.getHeight();
        int finalWidth;
        int finalHeight;
        if (bitmapRatio > 1) {
            finalWidth = maxSize;
            finalHeight = (int) (maxSize / bitmapRatio);
        } else {
            finalHeight = maxSize;
            finalWidth = (int) (maxSize * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
    }

    /**
     * Identical arithmetic to resizeKtpBitmap.
     */
    public final Bitmap resizeSmuBitmap(Bitmap image) {
        int maxSize = 800;
        float bitmapRatio = (float)image.getWidth() / (float)image.getHeight();
        int finalWidth;
        int finalHeight;
        if (bitmapRatio > 1) {
            finalWidth = maxSize;
            finalHeight = (int) (maxSize / bitmapRatio);
        } else {
            finalHeight = maxSize;
            finalWidth = (int) (maxSize * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
    }

    /**
     * Identical arithmetic to resizeKtpBitmap.
     */
    public final Bitmap resizeSuratBitmap(Bitmap image) {
        int maxSize = 800;
        float bitmapRatio = (float)image.getWidth() / (float)image.getHeight();
        int finalWidth;
        int finalHeight;
        if (bitmapRatio > 1) {
            finalWidth = maxSize;
            finalHeight = (int) (maxSize / bitmapRatio);
        } else {
            finalHeight = maxSize;
            finalWidth = (int) (maxSize * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
    }

    /**
     * Identical arithmetic to resizeKtpBitmap.
     */
    public final Bitmap resizeRekomendasiBitmap(Bitmap image) {
        int maxSize = 800;
        float bitmapRatio = (float)image.getWidth() / (float)image.getHeight();
        int finalWidth;
        int finalHeight;
        if (bitmapRatio > 1) {
            finalWidth = maxSize;
            finalHeight = (int) (maxSize / bitmapRatio);
        } else {
            finalHeight = maxSize;
            finalWidth = (int) (maxSize * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
    }

    /**
     * Only request code 7 is handled, which is the code requestStoragePermissions uses.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.d("in fragment on request", "Permission callback called-------");
        if (requestCode == 7) {

            // Pre-filled as granted, so permissions left out of this request because they were
            // already held still count as granted. If only CAMERA was asked for and denied, CAMERA
            // alone is denied and the else branch runs.
            final Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initial
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            if (grantResults.length > 0) {
                // Pairs each permission with the grant result at the same index.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                ) {
                    Log.d("in fragment on request", "CAMERA & WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE permission granted");
                    // else at least one of the permissions is not granted
                } else {
                    Log.d("in fragment on request", "Some permissions are not granted ask again ");
                    // if a rationale can be shown, explain why the permissions are needed and ask again
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            ) {

                        // OK calls requestStoragePermissions again. Cancel shares this listener
                        // but does nothing, since only BUTTON_POSITIVE is acted on.
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    requestStoragePermissions();
                                }
                            }
                        };

                        // Show permission explanation dialog...
                        AlertDialog.Builder bld = new AlertDialog.Builder(this);
                        // dialog message
                        bld.setMessage("Camera and Storage Permission required for this app");
                        // button listeners
                        bld.setPositiveButton("OK", listener);
                        bld.setNegativeButton("Cancel", listener);
                        bld.create().show();
                    }
                    // otherwise the user has to enable the permissions in the settings
                    else {
                        // Reached when no rationale is to be shown for any of the three
                        // permissions. Only a toast appears; no new request is made.
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        }
    }

    /*Checks and requests all permission which are required by app, if not available*/
    public final boolean requestStoragePermissions() {
        // Adds only the missing permissions, in the order write storage, camera, read storage. It
        // returns true when all are already granted. Otherwise it requests the missing ones under
        // code 7 and returns false before the user has answered.
        int permissionCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 7);
            return false;
        } else {
            return true;
        }
    }
}
