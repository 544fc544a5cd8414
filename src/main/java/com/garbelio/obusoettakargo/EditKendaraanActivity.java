/*
 * Edits an existing vehicle pass record. On creation the screen wires up its form and starts two
 * asynchronous Retrofit requests: one for the vehicle types that feed the type spinner, and one
 * for the current record named by the dataId extra. On API 23 and above it also asks for camera
 * and storage permissions. Tapping any of the five document images opens a chooser dialog, and the
 * camera or gallery result comes back through onActivityResult, where the bitmap is scaled, shown
 * and encoded into that image's string field. Save checks the required fields in a fixed order,
 * locks the form and sends every text value plus the five encoded strings in one update request.
 */
package com.garbelio.obusoettakargo;

import android.Manifest;
import android.app.DatePickerDialog;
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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

import app.pas.net.EditVehicleResponseCallback;
import app.pas.net.VehicleTypeLoadCallback;
import app.pas.net.EditKendaraanPasPhotoListener;
import app.pas.net.EditKendaraanStnkPhotoListener;
import app.pas.net.EditKendaraanSmuPhotoListener;
import app.pas.net.EditKendaraanSuratPengantarPhotoListener;
import app.pas.net.EditKendaraanSuratRekomendasiPhotoListener;
import listener.SaveClickListener;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import model.VehicleType;

import api.ApiInterface;
import api.ApiService;

import okhttp3.OkHttpClient;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

/**
 * State lives in public fields, and every callback and dialog-listener class used here is
 * constructed with this activity. Those classes can therefore reach the same views and strings
 * that the save handler reads.
 */
public class EditKendaraanActivity extends AppCompatActivity {

    public EditText nomorPolisiText, nomorStnkText, namaPemohonText, namaPerusahaanText, kegiatanText, bandaraText, jenisPeriodeText, lingkupPekerjaanText, jumlahPeriodeText, tanggalMulaiText, jumlahHariText;
    public Spinner jenisKendaraanSpinner;
    public DatePickerDialog datePickerDialog;
    /**
     * Never assigned within this class, yet the type spinner's item listener indexes it by
     * position. It must be filled, in the same order as the spinner's entries, before any
     * selection is made.
     */
    public ArrayList<VehicleType> jenisKendaraanList;
    public List<String> jenisKendaraanNames = new ArrayList<>();
    /**
     * Code of the chosen vehicle type. It stays null until the spinner reports a selection, and it
     * is sent on save as it is, without any check.
     */
    public String selectedJenisKendaraanCode;

    // Declaration Other Purpose
    public String lastNomorPolisi, lastNomorStnk, lastNamaPemohon, lastNamaPerusahaan, lastKegiatan, lastBandara, lastJenisPeriode, lastLingkupPekerjaan, lastJumlahPeriode, lastTanggalMulai, lastJumlahHari;
    public String lastJenisKendaraan, lastObyekPerusahaan, lastDeskripsiPekerjaan, lastPhotoPath, lastPhotoStnk, lastPhotoSmu, lastPhotoPasKendaraan, lastPhotoSurat, lastPhotoRekomendasi, lastStatus, lastMessage;
    public Button btnSimpanData;

    //Declaration Progress
    public ProgressBar progressBarKendaraan;

    //Declaration Insert Photo
    public ImageView imgStnk, imgSmu, imgPasKendaraan, imgSurat, imgRekomendasi;
    public String photoPathTemp;
    /**
     * Each of the five photo strings starts empty and is replaced only by its matching encode
     * method. On save, any image the user did not change since the screen opened is therefore sent
     * as an empty string.
     */
    public String stnkPhotoData = "";
    public String smuPhotoData = "";
    public String pasKendaraanPhotoData = "";
    public String suratPhotoData = "";
    public String rekomendasiPhotoData = "";
    public ArrayList<String> photoPaths = new ArrayList<String>();

    // Flags passed to the photo encoder
    public static final int noFlagCode = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_kendaraan);

        ActionBar actionBar = getSupportActionBar();
        // Showing the Up arrow routes taps on it to onOptionsItemSelected as the home item, and
        // that method closes the screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Edit Data Pas Kendaraan");


        // A builder with nothing enabled yields a VM policy with no detections. Setting it
        // replaces whatever VM policy was active for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Credentials for the two startup requests come from these preferences: the id from key
        // androidKey and the token from key tokenKey, each empty when absent. The save handler
        // does not use them; it reads its own values from Intent extras.
        SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String androidId = preferences.getString("androidKey", "");
        String androidKey = preferences.getString("tokenKey", "");

        nomorPolisiText = (EditText) findViewById(R.id.text_nomor_polisi);
        nomorStnkText = (EditText) findViewById(R.id.text_nomor_stnk);
        namaPemohonText = (EditText) findViewById(R.id.text_nama_pemohon);
        namaPerusahaanText = (EditText) findViewById(R.id.text_nama_perusahaan);
        kegiatanText = (EditText) findViewById(R.id.text_kegiatan);
        // The activity-detail fields are disabled so the user cannot type into them; only code can
        // change their text.
        kegiatanText.setEnabled(false);
        bandaraText = (EditText) findViewById(R.id.text_bandara);
        bandaraText.setEnabled(false);
        jenisPeriodeText = (EditText) findViewById(R.id.text_jenis_periode);
        jenisPeriodeText.setEnabled(false);
        lingkupPekerjaanText = (EditText) findViewById(R.id.text_lingkup_pekerjaan);
        lingkupPekerjaanText.setEnabled(false);
        jumlahPeriodeText = (EditText) findViewById(R.id.text_jumlah_periode);
        jumlahPeriodeText.setEnabled(false);
        tanggalMulaiText = (EditText) findViewById(R.id.text_tanggal_mulai);
        // With no focus and no key listener, the date field takes no keyboard input. The picker
        // opened by the click handler is the only way to change it.
        tanggalMulaiText.setFocusable(false);
        tanggalMulaiText.setKeyListener(null);
        tanggalMulaiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                // The picker always opens on today's date, not on the date already shown in the
                // field.
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                datePickerDialog = new DatePickerDialog(EditKendaraanActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            // monthOfYear is zero-based, hence the +1. The parts are not
                            // zero-padded, so year Y with month index 2 and day 5 becomes Y-3-5.
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                tanggalMulaiText.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();
            }


        });



        jenisKendaraanSpinner = (Spinner) findViewById(R.id.sp_jenis_kendaraan);
        jenisKendaraanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // The position indexes jenisKendaraanList directly, so that list and the spinner's
                // adapter must hold the same items in the same order. If the list is still null
                // when a selection fires, this line throws.
                VehicleType folder = jenisKendaraanList.get(position);
                selectedJenisKendaraanCode = folder.code;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        // Panggil API Untuk Mengisi Spinner Jenis Kendaraan
        Retrofit.Builder typeBuilder = new Retrofit.Builder();
        // Each of the three requests in this class gets its own Retrofit instance and OkHttp
        // client. Every one uses the scalars converter, which handles String and primitive bodies.
        typeBuilder.baseUrl(ApiService.BASE_URL);
        typeBuilder.addConverterFactory(ScalarsConverterFactory.create());
        typeBuilder.client(createClientBuilder().build());
        ApiInterface apiService = typeBuilder.build().create(ApiInterface.class);
        // The type list loads asynchronously; VehicleTypeLoadCallback, which is given this
        // activity, handles the result.
        apiService.getVehicleTypes(androidKey).enqueue(new VehicleTypeLoadCallback(this));

        Spinner sp_obyek_perusahaan = (Spinner) findViewById(R.id.sp_obyek_perusahaan);
        // Entries come from a string array resource. The save handler sends only the first
        // character of the selected entry through substring(0,1), so every entry must be
        // non-empty.
        ArrayAdapter<CharSequence> obyekPerusahaanAdapter = ArrayAdapter.createFromResource(this, R.array.obyek_perusahaan_kendaraan, android.R.layout.simple_spinner_item);
        obyekPerusahaanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_obyek_perusahaan.setAdapter(obyekPerusahaanAdapter);

        Spinner sp_deskripsi_pekerjaan = (Spinner) findViewById(R.id.sp_deskripsi_pekerjaan);
        // Entries come from the jabatan array, and save sends the selected entry's full text.
        ArrayAdapter<CharSequence> deskripsiPekerjaanAdapter = ArrayAdapter.createFromResource(this, R.array.jabatan, android.R.layout.simple_spinner_item);
        deskripsiPekerjaanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_deskripsi_pekerjaan.setAdapter(deskripsiPekerjaanAdapter);

        jumlahHariText = (EditText) findViewById(R.id.text_jumlah_hari);
        // Disabled like the other detail fields, so only code can set the day count.
        jumlahHariText.setEnabled(false);

        imgStnk = (ImageView) findViewById(R.id.img_stnk);
        imgStnk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser's items go to EditKendaraanStnkPhotoListener, which acts on the
                // choice. The onActivityResult branches that fill the STNK image are request code
                // 11 for a camera file and 3 for a gallery pick.
                final CharSequence[] items = {"Ambil Photo STNK", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(EditKendaraanActivity.this);
                builder.setTitle("Tambah Photo STNK");
                builder.setItems(items, new EditKendaraanStnkPhotoListener(EditKendaraanActivity.this, items));
                builder.show();
            }
        });

        imgSmu = (ImageView) findViewById(R.id.img_smu);
        imgSmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The onActivityResult branches that fill the SMU image are request code 111 for a
                // camera file and 4 for a gallery pick.
                final CharSequence[] items = {"Ambil Photo SMU", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(EditKendaraanActivity.this);
                builder.setTitle("Tambah Photo SMU");
                builder.setItems(items, new EditKendaraanSmuPhotoListener(EditKendaraanActivity.this, items));
                builder.show();

            }
        });

        imgPasKendaraan = (ImageView) findViewById(R.id.img_pas_kendaraan);
        imgPasKendaraan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The onActivityResult branches that fill the vehicle pass image are request code
                // 1 for a camera file and 2 for a gallery pick.
                final CharSequence[] items = {"Ambil Photo Pas Kendaraan", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(EditKendaraanActivity.this);
                builder.setTitle("Tambah Photo Pas Kendaraan");
                builder.setItems(items, new EditKendaraanPasPhotoListener(EditKendaraanActivity.this, items));
                builder.show();
            }
        });

        imgSurat = (ImageView) findViewById(R.id.img_surat);

        imgSurat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The onActivityResult branches that fill the cover letter image are request code
                // 1111 for a camera file and 5 for a gallery pick.
                final CharSequence[] items = {"Ambil Photo Surat Pengantar", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(EditKendaraanActivity.this);
                builder.setTitle("Tambah Photo Surat Pengantar");
                builder.setItems(items, new EditKendaraanSuratPengantarPhotoListener(EditKendaraanActivity.this, items));
                builder.show();
            }
        });


        imgRekomendasi = (ImageView) findViewById(R.id.img_rekomendasi);

        imgRekomendasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The onActivityResult branches that fill the recommendation letter image are
                // request code 11111 for a camera file and 6 for a gallery pick.
                final CharSequence[] items = {"Ambil Photo Surat Rekomendasi", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(EditKendaraanActivity.this);
                builder.setTitle("Tambah Photo Surat Rekomendasi");
                builder.setItems(items, new EditKendaraanSuratRekomendasiPhotoListener(EditKendaraanActivity.this, items));
                builder.show();
            }
        });




        progressBarKendaraan = (ProgressBar) findViewById(R.id.progressBarKendaraan);
        btnSimpanData = (Button) findViewById(R.id.btn_simpan_data);


        final Intent intent = getIntent();
        // A missing dataId extra yields null, and that null goes to the detail request unchanged.
        String dataId = intent.getStringExtra("dataId");
        Log.d("Data", "Data Idnya adalah " + dataId);
        // The progress bar is shown before the detail request starts; nothing in this method hides
        // it again.
        progressBarKendaraan.setVisibility(View.VISIBLE);

        Retrofit.Builder builderEdit = new Retrofit.Builder();
        builderEdit.baseUrl(ApiService.BASE_URL);
        builderEdit.addConverterFactory(ScalarsConverterFactory.create());
        builderEdit.client(createClientBuilder().build());
        ApiInterface apiEditKendaraan = builderEdit.build().create(ApiInterface.class);
        // Loads the record being edited. The response is handled by SaveClickListener, constructed
        // with this activity.
        apiEditKendaraan.getVehicleDetail(androidId, androidKey, dataId).enqueue(new SaveClickListener(this));



        btnSimpanData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Credentials for the update come from the Intent extras androidId and token, not
                // from the preferences used at startup. A missing extra yields null.
                final Intent intent = getIntent();
                String androidId = intent.getStringExtra("androidId");
                Log.d("Data", "Data androidnya adalah " + androidId);
                String androidKey = intent.getStringExtra("token");
                String dataId = intent.getStringExtra("dataId");
                Log.d("Data", "Data Idnya adalah " + dataId);
                // The previous plate number is sent alongside the plate as it stands now, which
                // the user may have edited.
                String nomorPolisiLama = intent.getStringExtra("nomorPolisiLama");
                Log.d("Nopol", "Data Nopolnya adalah " + nomorPolisiLama);

                String nomorPolisi = nomorPolisiText.getText().toString();
                String nomorStnk = nomorStnkText.getText().toString();
                String namaPemohon = namaPemohonText.getText().toString();
                // Still null if no type has been selected yet; the checks below do not cover it.
                String jenisKendaraan = selectedJenisKendaraanCode;
                String namaPerusahaan = namaPerusahaanText.getText().toString();
                String obyekPerusahaan = sp_obyek_perusahaan.getSelectedItem().toString().substring(0,1);
                String kegiatan = kegiatanText.getText().toString();
                String bandara = bandaraText.getText().toString();
                String deskripsiPekerjaan = sp_deskripsi_pekerjaan.getSelectedItem().toString();
                // Only the first character is sent. Empty text stays empty; the check below says this
                // field must already hold at least one character when save is pressed.
                String lingkupPekerjaan = lingkupPekerjaanText.getText().toString().substring(0,Math.min(1, lingkupPekerjaanText.length()));
                // Same one-character rule as above; empty text stays empty.
                String jenisPeriode = jenisPeriodeText.getText().toString().substring(0,Math.min(1, jenisPeriodeText.length()));
                String jumlahPeriode = jumlahPeriodeText.getText().toString();
                String tanggalMulai = tanggalMulaiText.getText().toString();
                String jumlahHari = jumlahHariText.getText().toString();

                // These hold the latest encoded image for each slot, or an empty string if no
                // image was chosen for it.
                String stnkPhoto = stnkPhotoData;
                String smuPhoto = smuPhotoData;
                String suratPhoto = suratPhotoData;
                String rekomendasiPhoto = rekomendasiPhotoData;
                String kendaraanPhoto = pasKendaraanPhotoData;

                // The checks run in order and only the first empty field gets an error. With the
                // plate filled but STNK and company both empty, only the STNK field is marked. The
                // type, both local spinners, the period fields and the photos are not checked at
                // all.
                if (nomorPolisi.isEmpty()) {
                    nomorPolisiText.setError("Field Nomor Polisi Belum Diisikan !");

                } else if (nomorStnk.isEmpty()){
                    nomorStnkText.setError("Field Nomor STNK Belum Diisikan !");
                } else if (namaPerusahaan.isEmpty()){
                    namaPerusahaanText.setError("Field Nama Perusahaan Belum Diisikan !");
                } else if (namaPemohon.isEmpty()){
                    namaPemohonText.setError("Field Nama Pemohon Belum Diisikan !");
                } else if (lingkupPekerjaan.isEmpty()){
                    lingkupPekerjaanText.setError("Field Lingkup Kerja Belum Diisikan !");
                } else if (tanggalMulai.isEmpty()){
                    tanggalMulaiText.setError("Field Tanggal Mulai Belum Diisikan !");
                } else {
                    // Proses Panggil API untuk Merubah Data Pas Kendaraan
                    progressBarKendaraan.setVisibility(View.VISIBLE);
                    // The text fields, the type spinner and the save button are disabled before
                    // the request, so a second tap cannot send a duplicate update. Nothing in this
                    // method enables them again.
                    nomorPolisiText.setEnabled(false);
                    nomorStnkText.setEnabled(false);
                    jenisKendaraanSpinner.setEnabled(false);
                    namaPemohonText.setEnabled(false);
                    namaPerusahaanText.setEnabled(false);
                    kegiatanText.setEnabled(false);
                    bandaraText.setEnabled(false);
                    jenisPeriodeText.setEnabled(false);
                    lingkupPekerjaanText.setEnabled(false);
                    jumlahPeriodeText.setEnabled(false);
                    tanggalMulaiText.setEnabled(false);
                    btnSimpanData.setEnabled(false);
                    // Two header-named entries go into a map that is passed as the first argument
                    // to updateVehicle. The Authorization value is the token extra and may be
                    // null, which HashMap accepts.
                    HashMap<String,String> params = new HashMap<>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    params.put("Authorization",androidKey);
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(ApiService.BASE_URL);
                    builder.addConverterFactory(ScalarsConverterFactory.create());
                    builder.client(createClientBuilder().build());

                    ApiInterface apiService2 = builder.build().create(ApiInterface.class);
                    // The arguments must follow the parameter order of ApiInterface.updateVehicle
                    // exactly. Because every value is a String, swapping two of them would still
                    // compile but would send the wrong fields.
                    apiService2.updateVehicle(params,androidId,dataId,nomorPolisi,nomorPolisiLama,nomorStnk,namaPemohon,jenisKendaraan,namaPerusahaan,obyekPerusahaan,kegiatan,bandara,deskripsiPekerjaan,lingkupPekerjaan,jenisPeriode,jumlahPeriode,tanggalMulai,jumlahHari,stnkPhoto,smuPhoto,suratPhoto,rekomendasiPhoto,kendaraanPhoto)
                            .enqueue(new EditVehicleResponseCallback(EditKendaraanActivity.this));
                }

            }
        });

        // Runtime permission requests exist only from API 23; earlier versions grant manifest
        // permissions at install. The boolean result is ignored here.
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermissions();
        }



    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.d("in fragment on request", "Permission callback called-------");
        switch (requestCode) {
            // 7 is the request code that checkAndRequestPermissions uses.
            case 7: {

                // All three start as granted, so permissions left out of the request because they
                // were already held count as granted. The loop then overwrites only the
                // permissions actually requested. For example, if only CAMERA was asked for and
                // denied, the map ends with both storage permissions granted and camera denied,
                // and the denied branch runs.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all permissions
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for all permissions
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("in fragment on request", "CAMERA & WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE permission granted");
                    } else {
                        Log.d("in fragment on request", "Some permissions are not granted ask again ");
                        //permission is denied but may still be asked again, so explain the usage and ask again
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                            DialogInterface.OnClickListener rationaleOkListener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both buttons share this listener, but only the positive
                                    // button requests again. Cancel just closes the dialog. The
                                    // repeated request asks only for permissions that are still
                                    // missing.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {

                                        checkAndRequestPermissions();
                                    }
                                }

                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(EditKendaraanActivity.this);
                            builder.setMessage("Camera and Storage Permission required for this app");
                            builder.setPositiveButton("OK", rationaleOkListener);
                            builder.setNegativeButton("Cancel", rationaleOkListener);

                            AlertDialog alert = builder.create();

                            alert.show();

                        }
                        //permission is denied (and never ask again is  checked)
                        else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Compresses the bitmap as PNG at quality 100 through c_2.d and stores the result in
     * pasKendaraanPhotoData, the field the save handler sends; the same string is returned.
     * Calling it again replaces the earlier value. The image is not resized here; callers scale it
     * first.
     */
    public final String encodePasKendaraanPhoto(Bitmap image) {
        Bitmap mResizedBitmap = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        pasKendaraanPhotoData = c_2.d(mResizedBitmap, Bitmap.CompressFormat.PNG, 100, baos, noFlagCode);
        c_2.i(c_2.h("Data fotonya adalah "), pasKendaraanPhotoData, "onSuccess");
        return pasKendaraanPhotoData;
    }

    /**
     * Same steps as encodePasKendaraanPhoto, but the result goes into stnkPhotoData.
     */
    public final String encodeStnkPhoto(Bitmap image) {
        Bitmap mResizedBitmap = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        stnkPhotoData = c_2.d(mResizedBitmap, Bitmap.CompressFormat.PNG, 100, baos, noFlagCode);
        c_2.i(c_2.h("Data fotonya adalah "), stnkPhotoData, "onSuccess");
        return stnkPhotoData;
    }

    /**
     * Same steps as encodePasKendaraanPhoto, but the result goes into smuPhotoData.
     */
    public final String encodeSmuPhoto(Bitmap image) {
        Bitmap mResizedBitmap = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        smuPhotoData = c_2.d(mResizedBitmap, Bitmap.CompressFormat.PNG, 100, baos, noFlagCode);
        c_2.i(c_2.h("Data fotonya adalah "), smuPhotoData, "onSuccess");
        return smuPhotoData;
    }

    /**
     * Same steps as encodePasKendaraanPhoto, but the result goes into suratPhotoData.
     */
    public final String encodeSuratPhoto(Bitmap image) {
        Bitmap mResizedBitmap = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        suratPhotoData = c_2.d(mResizedBitmap, Bitmap.CompressFormat.PNG, 100, baos, noFlagCode);
        c_2.i(c_2.h("Data fotonya adalah "), suratPhotoData, "onSuccess");
        return suratPhotoData;
    }

    /**
     * Same steps as encodePasKendaraanPhoto, but the result goes into rekomendasiPhotoData.
     */
    public final String encodeRekomendasiPhoto(Bitmap image) {
        Bitmap mResizedBitmap = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        rekomendasiPhotoData = c_2.d(mResizedBitmap, Bitmap.CompressFormat.PNG, 100, baos, noFlagCode);
        c_2.i(c_2.h("Data fotonya adalah "), rekomendasiPhotoData, "onSuccess");
        return rekomendasiPhotoData;
    }

    /**
     * Every call returns a separate builder with nothing set beyond OkHttp's defaults, so each
     * request built in this class gets its own client.
     */
    public static OkHttpClient.Builder createClientBuilder() {
        // Uses the platform's default certificate and host name verification
        return new OkHttpClient.Builder();
    }

    //Permission Camera & Storage
    public final boolean checkAndRequestPermissions() {
        // Returns true only when camera, write storage and read storage are all granted. Otherwise
        // it requests just the missing ones under code 7 and returns false at once; the outcome
        // arrives later in onRequestPermissionsResult.
        int camerapermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        int writepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int readpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (writepermission != PackageManager.PERMISSION_GRANTED) {

            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (camerapermission != PackageManager.PERMISSION_GRANTED) {

            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (readpermission != PackageManager.PERMISSION_GRANTED) {

            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The array holds exactly the missing permissions, for example only CAMERA when both
            // storage permissions are already held.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 7);
            return false;
        }

        return true;
    }

    //Scalling photo Pas Kendaraan
    public final Bitmap scaleBitmapToWidth(Bitmap originalBitmap, int targetWidth) {
        // The longer side becomes targetWidth and the other side keeps the aspect ratio, truncated
        // by the int cast. With target 400, landscape 1600x800 gives ratio 2 and height 200, so
        // the result is 400x200. Portrait 800x1600 gives ratio 0.5, height 400 and width 200. A
        // square image takes the else branch and comes out at targetWidth on both sides.
        float aspectRatio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();
        int targetHeight;

        if (aspectRatio > 1) {
            // Width is greater than height
            targetHeight = (int) (targetWidth / aspectRatio);
        } else {
            // Height is greater than or equal to width
            targetHeight = targetWidth;
            // In this branch the parameter's value has already become the height, so the width is
            // derived from it afterwards.
            targetWidth = (int) (targetWidth * aspectRatio);
        }

        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
    }

    //Scalling photo Stnk
    public final Bitmap scaleBitmapForStnk(Bitmap originalBitmap) {
        // The longer side is fixed at 800 and the other side scales by the aspect ratio,
        // truncated. 3000x2000 gives ratio 1.5 and 800x533. 2000x3000 gives ratio about 0.667 and
        // 533x800.
        int baseSize = 800;

        // Calculate the aspect ratio of the original bitmap
        float aspectRatio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();

        int targetWidth, targetHeight;
        if (aspectRatio > 1) {
            // Width is greater than height
            targetWidth = baseSize;
            targetHeight = (int) (baseSize / aspectRatio);
        } else {
            // Height is greater than or equal to width
            targetHeight = baseSize;
            targetWidth = (int) (baseSize * aspectRatio);
        }

        // Scale the bitmap
        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
    }

    //Scalling photo Smu
    public final Bitmap scaleBitmapForSmu(Bitmap originalBitmap) {
        // Same 800-pixel rule as the STNK scaler. For example, 2400x1200 gives ratio 2 and
        // 800x400.
        int baseSize = 800;

        // Calculate the aspect ratio of the original bitmap
        float aspectRatio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();

        int targetWidth, targetHeight;
        if (aspectRatio > 1) {
            // Width is greater than height
            targetWidth = baseSize;
            targetHeight = (int) (baseSize / aspectRatio);
        } else {
            // Height is greater than or equal to width
            targetHeight = baseSize;
            targetWidth = (int) (baseSize * aspectRatio);
        }

        // Scale the bitmap
        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
    }

    //Scalling photo Surat
    public final Bitmap scaleBitmapForSurat(Bitmap originalBitmap) {
        // Same 800-pixel rule. A square 1000x1000 takes the else branch and becomes 800x800.
        int baseSize = 800;

        // Calculate the aspect ratio of the original bitmap
        float aspectRatio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();

        int targetWidth, targetHeight;
        if (aspectRatio > 1) {
            // Width is greater than height
            targetWidth = baseSize;
            targetHeight = (int) (baseSize / aspectRatio);
        } else {
            // Height is greater than or equal to width
            targetHeight = baseSize;
            targetWidth = (int) (baseSize * aspectRatio);
        }

        // Scale the bitmap
        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
    }

    //Scalling photo Rekomendasi
    public final Bitmap scaleBitmapForRekomendasi(Bitmap originalBitmap) {
        // Same 800-pixel rule. For example, 1000x4000 gives ratio 0.25 and 200x800.
        int baseSize = 800;

        // Calculate the aspect ratio of the original bitmap
        float aspectRatio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();

        int targetWidth, targetHeight;
        if (aspectRatio > 1) {
            // Width is greater than height
            targetWidth = baseSize;
            targetHeight = (int) (baseSize / aspectRatio);
        } else {
            // Height is greater than or equal to width
            targetHeight = baseSize;
            targetWidth = (int) (baseSize * aspectRatio);
        }

        // Scale the bitmap
        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
    }

    //Getting From Camera And Gallery
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is never checked, so each branch runs whatever the started activity returned.
        // Codes 1, 11, 111, 1111 and 11111 read a camera temp file, and codes 2 to 6 read a
        // gallery pick; any other code does nothing. An exception inside a branch is caught and
        // printed, leaving that slot's image and encoded string unchanged.
        switch (requestCode) {
            //Logic Pas Kendaraan Camera
            case 1: {
                // Starts as the external storage root and becomes temp1.jpg only if that file sits
                // directly inside it. listFiles can return null, hence the empty-array fallback.
                // Without a match, f stays the directory, decodeFile returns null, and scaling
                // throws into the outer catch.
                File f = new File(Environment.getExternalStorageDirectory().toURI());

                Log.d("Data", "Data filenya adalah " + f);
                for (File temp : f.listFiles() == null ? new File[0] : f.listFiles()) {
                    if (temp.getName().equals("temp1.jpg")) {
                        f = temp;
                        break;
                    }
                }
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

                    Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), bitmapOptions);

                    // Camera images for this slot are scaled to 400 on the longer side, while
                    // gallery images for it use 800.
                    bitmap = scaleBitmapToWidth(bitmap, 400);
                    imgPasKendaraan.setImageBitmap(bitmap);
                    // Encoding happens before the temp file is deleted and the copy is written, so
                    // a failure while writing the copy does not change the data sent on update.
                    encodePasKendaraanPhoto(bitmap);

                    // A copy goes under Phoenix1/default1, named by the current time in
                    // milliseconds. The directory is not created here, so when it is missing the
                    // FileOutputStream constructor throws and only the stack trace is printed.
                    String path = Environment.getExternalStorageDirectory()
                            + File.separator + "Phoenix1"
                            + File.separator + "default1";
                    // The temp file is deleted once decoded, so a later result with the same code
                    // finds temp1.jpg only if a new one was written in the meantime.
                    f.delete();
                    OutputStream outFile1 = null;
                    File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    try {
                        outFile1 = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 800, outFile1);
                        outFile1.flush();
                        outFile1.close();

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
                break;
            }
            //Logic STNK Camera
            case 11: {

                // Same flow as case 1, but with temp2.jpg, the 800-pixel STNK scaler, imgStnk and
                // a copy under Phoenix2/default2.
                File f = new File(Environment.getExternalStorageDirectory()
                        .toURI());
                for (File temp : f.listFiles() == null ? new File[0] : f.listFiles()) {
                    if (temp.getName().equals("temp2.jpg")) {
                        f = temp;
                        break;
                    }
                }

                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

                    Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(),
                            bitmapOptions);
                    bitmap = scaleBitmapForStnk(bitmap);
                    imgStnk.setImageBitmap(bitmap);
                    encodeStnkPhoto(bitmap);
                    String path = Environment.getExternalStorageDirectory()
                            + File.separator + "Phoenix2"
                            + File.separator + "default2";
                    f.delete();
                    OutputStream outFile = null;
                    File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    try {
                        outFile = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 800, outFile);
                        outFile.flush();
                        outFile.close();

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
                break;

            }
            //Logic SMU Camera
            case 111:

                // Same flow as case 1, but with temp3.jpg, the SMU scaler, imgSmu and a copy under
                // Phoenix3/default3.
                File f1 = new File(Environment.getExternalStorageDirectory()
                        .toURI());

                for (File temp : f1.listFiles() == null ? new File[0] : f1.listFiles()) {
                    if (temp.getName().equals("temp3.jpg")) {
                        f1 = temp;
                        break;
                    }
                }

                try {
                    BitmapFactory.Options bitmapOptions1 = new BitmapFactory.Options();

                    Bitmap bitmap = BitmapFactory.decodeFile(f1.getAbsolutePath(),
                            bitmapOptions1);
                    bitmap = scaleBitmapForSmu(bitmap);
                    imgSmu.setImageBitmap(bitmap);
                    encodeSmuPhoto(bitmap);

                    String path = Environment.getExternalStorageDirectory()
                            + File.separator + "Phoenix3"
                            + File.separator + "default3";
                    f1.delete();
                    OutputStream outFile = null;
                    File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    try {
                        outFile = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 800, outFile);
                        outFile.flush();
                        outFile.close();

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

                break;

            //Logic Surat Pengantar Camera
            case 1111:

                // Same flow as case 1, but with temp4.jpg, the cover letter scaler, imgSurat and a
                // copy under Phoenix4/default4.
                File f2 = new File(Environment.getExternalStorageDirectory()
                        .toURI());

                for (File temp : f2.listFiles() == null ? new File[0] : f2.listFiles()) {
                    if (temp.getName().equals("temp4.jpg")) {
                        f2 = temp;
                        break;
                    }
                }

                try {
                    BitmapFactory.Options bitmapOptions2 = new BitmapFactory.Options();

                    Bitmap bitmap = BitmapFactory.decodeFile(f2.getAbsolutePath(),
                            bitmapOptions2);
                    bitmap = scaleBitmapForSurat(bitmap);
                    imgSurat.setImageBitmap(bitmap);
                    encodeSuratPhoto(bitmap);

                    String path = Environment.getExternalStorageDirectory()
                            + File.separator + "Phoenix4"
                            + File.separator + "default4";
                    f2.delete();
                    OutputStream outFile = null;
                    File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    try {
                        outFile = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 800, outFile);
                        outFile.flush();
                        outFile.close();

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

                break;
            //Logic Surat Rekomendasi Camera
            case 11111:

                // Same flow as case 1, but with temp5.jpg, the recommendation scaler,
                // imgRekomendasi and a copy under Phoenix5/default5.
                File f3 = new File(Environment.getExternalStorageDirectory()
                        .toURI());

                for (File temp : f3.listFiles() == null ? new File[0] : f3.listFiles()) {
                    if (temp.getName().equals("temp5.jpg")) {
                        f3 = temp;
                        break;
                    }
                }

                try {
                    BitmapFactory.Options bitmapOptions3 = new BitmapFactory.Options();

                    Bitmap bitmap = BitmapFactory.decodeFile(f3.getAbsolutePath(),
                            bitmapOptions3);
                    bitmap = scaleBitmapForRekomendasi(bitmap);
                    imgRekomendasi.setImageBitmap(bitmap);
                    encodeRekomendasiPhoto(bitmap);
                    String path = Environment.getExternalStorageDirectory()
                            + File.separator + "Phoenix5"
                            + File.separator + "default5";
                    f3.delete();
                    OutputStream outFile = null;
                    File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    try {
                        outFile = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 800, outFile);
                        outFile.flush();
                        outFile.close();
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

                break;
            //Logic Photo Pas Kendaraan Gallery
            case 2:
                // When the picker returns no Intent the branch is skipped. Otherwise the URI is
                // resolved to a file path through the MediaStore DATA column. A null cursor, or a
                // URI without that column (getColumnIndex returns -1), throws and lands in the
                // catch.
                if (data != null) {
                    try {
                        Uri selectedImage = data.getData();
                        Log.d("onSuccess", "Data URL nya" + selectedImage);
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage,
                                filePath, null, null, null);
                        cursor.moveToFirst();
                        String picturePath = cursor.getString(cursor
                                .getColumnIndex(filePath[0]));
                        cursor.close();
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);

                        // Gallery images for this slot use 800 on the longer side, twice the
                        // camera size.
                        bitmap = scaleBitmapToWidth(bitmap, 800);
                        Log.w("path of image from gallery......******************.........",
                                picturePath + "");
                        imgPasKendaraan.setImageBitmap(bitmap);
                        encodePasKendaraanPhoto(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            //Logic Photo STNK Gallery
            case 3:
                // Same flow as case 2, but with the STNK scaler, filling imgStnk and
                // stnkPhotoData.
                if (data != null) {
                    try {
                        Uri selectedImage = data.getData();
                        Log.d("onSuccess", "Data URL nya" + selectedImage);
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage,
                                filePath, null, null, null);
                        cursor.moveToFirst();
                        String picturePath = cursor.getString(cursor
                                .getColumnIndex(filePath[0]));
                        cursor.close();
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                        bitmap = scaleBitmapForStnk(bitmap);
                        Log.w("path of image from gallery......******************.........",
                                picturePath + "");
                        imgStnk.setImageBitmap(bitmap);
                        encodeStnkPhoto(bitmap);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            //Logic Photo SMU Gallery
            case 4:
                // Same flow as case 2, but with the SMU scaler, filling imgSmu and smuPhotoData.
                if (data != null) {
                    try {
                        Uri selectedImage = data.getData();
                        Log.d("onSuccess", "Data URL nya" + selectedImage);
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage,
                                filePath, null, null, null);
                        cursor.moveToFirst();
                        String picturePath = cursor.getString(cursor
                                .getColumnIndex(filePath[0]));
                        cursor.close();
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                        bitmap = scaleBitmapForSmu(bitmap);
                        Log.w("path of image from gallery......******************.........", picturePath + "");
                        imgSmu.setImageBitmap(bitmap);
                        encodeSmuPhoto(bitmap);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            //Logic Photo Surat Pengantar Gallery
            case 5:
                // Same flow as case 2, but with the cover letter scaler, filling imgSurat and
                // suratPhotoData.
                if (data != null) {
                    try {
                        Uri selectedImage = data.getData();
                        Log.d("onSuccess", "Data URL nya" + selectedImage);
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage,
                                filePath, null, null, null);
                        cursor.moveToFirst();
                        String picturePath = cursor.getString(cursor
                                .getColumnIndex(filePath[0]));
                        cursor.close();
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                        bitmap = scaleBitmapForSurat(bitmap);
                        Log.w("path of image from gallery......******************.........", picturePath + "");
                        imgSurat.setImageBitmap(bitmap);
                        encodeSuratPhoto(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            //Logic Photo Surat Rekomemdasi Gallery
            case 6:
                // Same flow as case 2, but with the recommendation scaler, filling imgRekomendasi
                // and rekomendasiPhotoData.
                if (data != null) {
                    try {
                        Uri selectedImage = data.getData();
                        Log.d("onSuccess", "Data URL nya" + selectedImage);
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage,
                                filePath, null, null, null);
                        cursor.moveToFirst();
                        String picturePath = cursor.getString(cursor
                                .getColumnIndex(filePath[0]));
                        cursor.close();
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                        bitmap = scaleBitmapForRekomendasi(bitmap);
                        Log.w("path of image from gallery......******************.........", picturePath + "");
                        imgRekomendasi.setImageBitmap(bitmap);
                        encodeRekomendasiPhoto(bitmap);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    // Action Bar
    @Override
    public final boolean onOptionsItemSelected (MenuItem item) {
            // The Up arrow closes the screen. Every item, including this one, still reaches super
            // and returns its result.
            if (item.getItemId() == android.R.id.home){
                finish();
            } return super.onOptionsItemSelected(item);
    }

}
