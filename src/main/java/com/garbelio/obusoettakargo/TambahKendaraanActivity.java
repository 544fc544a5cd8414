/*
 * Handles the vehicle pass request form. onCreate uses the stored tokenKey to load vehicle types
 * into a spinner, fills two more spinners from array resources, wires a date picker and five photo
 * slots, and on API 23 and up requests camera and storage permissions. Each image view opens a
 * three-item chooser handled by its own listener class. The result returns to onActivityResult,
 * which maps the request code to its slot, scales the image, shows it and stores its Base64 text.
 * The save button validates the form, locks it and sends every value with the androidKey and
 * tokenKey in one request handled by TambahKendaraanSaveCallback.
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
import android.util.Base64;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;

import app.pas.net.JenisKendaraanLoadCallback;
import app.pas.net.TambahKendaraanPasPhotoListener;
import app.pas.net.TambahKendaraanSaveCallback;
import app.pas.net.TambahKendaraanSmuPhotoListener;
import app.pas.net.TambahKendaraanStnkPhotoListener;
import app.pas.net.TambahKendaraanSuratPengantarPhotoListener;
import app.pas.net.TambahKendaraanSuratRekomendasiPhotoListener;

import model.VehicleType;


/**
 * Form for adding a vehicle pass request. The fields, the vehicle type spinner (filled from the
 * server) and five document photos (Pas Kendaraan, STNK, SMU, Surat Pengantar, Surat Rekomendasi)
 * are sent together in one addKendaraan call from the save button. A photo that is never picked is
 * sent as "".
 */
public class TambahKendaraanActivity extends AppCompatActivity {

    /**
     * These fields are public so that the callbacks and the photo listeners in app.pas.net, which
     * receive this activity, can use them.
     */
    public EditText editNomorPolisi, editNomorStnk, editNamaPemohon, editNamaPerusahaan, editKegiatan, editBandara, editJenisPeriode, editLingkupPekerjaan, editJumlahPeriode, editTanggalMulai, editJumlahHari;
    public Spinner spinnerJenisKendaraan;
    public DatePickerDialog datePickerDialog;
    // Filled by JenisKendaraanLoadCallback; the spinner lists jenisKendaraanNames in the same order.
    public ArrayList<VehicleType> jenisKendaraanList = new ArrayList<>();
    public List<String> jenisKendaraanNames = new ArrayList<>();
    /**
     * This is null until the spinner reports a selection. It holds the chosen type's id, not its
     * displayed name.
     */
    public String selectedJenisKendaraanCode;
    // Receives the save reply's "status" (TambahKendaraanSaveCallback).
    public String lastPhotoPath = "";
    public ProgressBar progressBar;
    public Button btnSimpan;

    public ImageView imgStnk, imgSmu, imgPasKendaraan, imgSurat, imgRekomendasi;
    /**
     * Each slot holds its own Base64 text. The text is replaced when a new image for that slot is
     * read, and kept when a read returns null.
     */
    public String stnkPhotoData = "";
    public String smuPhotoData = "";
    public String pasKendaraanPhotoData = "";
    public String suratPhotoData = "";
    public String rekomendasiPhotoData = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_kendaraan);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Tambah Data Pas Kendaraan");

        // The camera intents pass file:// URIs, so the VM policy is reset as on the other forms.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // The token read here is used only for the vehicle type list. The save handler reads the
        // preferences again when tapped.
        SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String tokenKey = preferences.getString("tokenKey", "");

        editNomorPolisi = findViewById(R.id.text_nomor_polisi);
        editNomorStnk = findViewById(R.id.text_nomor_stnk);
        editNamaPemohon = findViewById(R.id.text_nama_pemohon);
        editNamaPerusahaan = findViewById(R.id.text_nama_perusahaan);
        // The read-only fields keep the layout's text, which is sent as it is (only the first
        // character of lingkup pekerjaan and jenis periode).
        editKegiatan = findViewById(R.id.text_kegiatan);
        editKegiatan.setEnabled(false);
        editBandara = findViewById(R.id.text_bandara);
        editBandara.setEnabled(false);
        editJenisPeriode = findViewById(R.id.text_jenis_periode);
        editJenisPeriode.setEnabled(false);
        editLingkupPekerjaan = findViewById(R.id.text_lingkup_pekerjaan);
        editLingkupPekerjaan.setEnabled(false);
        editJumlahPeriode = findViewById(R.id.text_jumlah_periode);
        editJumlahPeriode.setEnabled(false);
        editJumlahHari = findViewById(R.id.text_jumlah_hari);
        editJumlahHari.setEnabled(false);
        editTanggalMulai = findViewById(R.id.text_tanggal_mulai);
        // The start date can only be set through the picker.
        editTanggalMulai.setFocusable(false);
        editTanggalMulai.setKeyListener(null);
        editTanggalMulai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date every time, not on the date already in the
                // field.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(TambahKendaraanActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            // monthOfYear is zero-based, hence the +1. Picking the 5th of March
                            // gives monthOfYear 2 and dayOfMonth 5, which are written as year-3-5.
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Not zero-padded: year-M-d.
                                editTanggalMulai.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        spinnerJenisKendaraan = findViewById(R.id.sp_jenis_kendaraan);
        spinnerJenisKendaraan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // position indexes jenisKendaraanList directly, so the list must already hold the
                // types in the same order as the spinner's names before a selection event arrives.
                selectedJenisKendaraanCode = jenisKendaraanList.get(position).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Panggil API Untuk Mengisi Spinner Jenis Kendaraan
        ApiService.getInstance().getVehicleTypes(tokenKey).enqueue(new JenisKendaraanLoadCallback(this));

        final Spinner spObyekPerusahaan = findViewById(R.id.sp_obyek_perusahaan);
        // Only the first character of the chosen entry is sent on save.
        ArrayAdapter<CharSequence> obyekPerusahaanAdapter = ArrayAdapter.createFromResource(this, R.array.obyek_perusahaan_kendaraan, android.R.layout.simple_spinner_item);
        obyekPerusahaanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spObyekPerusahaan.setAdapter(obyekPerusahaanAdapter);

        // Unlike obyek perusahaan, the chosen jabatan entry is sent whole, not cut to one
        // character.
        final Spinner spDeskripsiPekerjaan = findViewById(R.id.sp_deskripsi_pekerjaan);
        ArrayAdapter<CharSequence> deskripsiPekerjaanAdapter = ArrayAdapter.createFromResource(this, R.array.jabatan, android.R.layout.simple_spinner_item);
        deskripsiPekerjaanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDeskripsiPekerjaan.setAdapter(deskripsiPekerjaanAdapter);

        // All five slots build the same kind of dialog. Only the labels and the listener class
        // differ, and each listener gets this activity and its items array.
        imgStnk = findViewById(R.id.img_stnk);
        imgStnk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Ambil Photo STNK", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(TambahKendaraanActivity.this);
                builder.setTitle("Tambah Photo STNK");
                builder.setItems(items, new TambahKendaraanStnkPhotoListener(TambahKendaraanActivity.this, items));
                builder.show();
            }
        });

        imgSmu = findViewById(R.id.img_smu);
        imgSmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Ambil Photo SMU", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(TambahKendaraanActivity.this);
                builder.setTitle("Tambah Photo SMU");
                builder.setItems(items, new TambahKendaraanSmuPhotoListener(TambahKendaraanActivity.this, items));
                builder.show();
            }
        });

        imgPasKendaraan = findViewById(R.id.img_pas_kendaraan);
        imgPasKendaraan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Ambil Photo Pas Kendaraan", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(TambahKendaraanActivity.this);
                builder.setTitle("Tambah Photo Pas Kendaraan");
                builder.setItems(items, new TambahKendaraanPasPhotoListener(TambahKendaraanActivity.this, items));
                builder.show();
            }
        });

        imgSurat = findViewById(R.id.img_surat);
        imgSurat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Ambil Photo Surat Pengantar", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(TambahKendaraanActivity.this);
                builder.setTitle("Tambah Photo Surat Pengantar");
                builder.setItems(items, new TambahKendaraanSuratPengantarPhotoListener(TambahKendaraanActivity.this, items));
                builder.show();
            }
        });

        imgRekomendasi = findViewById(R.id.img_rekomendasi);
        imgRekomendasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CharSequence[] items = {"Ambil Photo Surat Rekomendasi", "Pilih dari Gallery", "Batal"};
                AlertDialog.Builder builder = new AlertDialog.Builder(TambahKendaraanActivity.this);
                builder.setTitle("Tambah Photo Surat Rekomendasi");
                builder.setItems(items, new TambahKendaraanSuratRekomendasiPhotoListener(TambahKendaraanActivity.this, items));
                builder.show();
            }
        });

        progressBar = findViewById(R.id.progressBarKendaraan);
        btnSimpan = findViewById(R.id.btn_simpan_data);
        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both keys are read at tap time from the same "MyPrefs" file. A missing entry
                // gives "".
                SharedPreferences sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                String androidKey = sharedPref.getString("androidKey", "");
                String token = sharedPref.getString("tokenKey", "");

                String nomorPolisi = editNomorPolisi.getText().toString();
                String nomorStnk = editNomorStnk.getText().toString();
                String namaPemohon = editNamaPemohon.getText().toString();
                String jenisKendaraan = selectedJenisKendaraanCode;
                String namaPerusahaan = editNamaPerusahaan.getText().toString();
                String obyekPerusahaan = spObyekPerusahaan.getSelectedItem().toString().substring(0, 1);
                String kegiatan = editKegiatan.getText().toString();
                String bandara = editBandara.getText().toString();
                String deskripsiPekerjaan = spDeskripsiPekerjaan.getSelectedItem().toString();
                // substring(0, 1) needs at least one character, so these two read-only fields
                // depend on their layout text not being empty.
                String lingkupPekerjaan = editLingkupPekerjaan.getText().toString().substring(0, 1);
                String jenisPeriode = editJenisPeriode.getText().toString().substring(0, 1);
                String jumlahPeriode = editJumlahPeriode.getText().toString();
                String tanggalMulai = editTanggalMulai.getText().toString();
                String jumlahHari = editJumlahHari.getText().toString();

                // The photos are read at tap time, so any slot never filled is still "".
                String stnkPhoto = stnkPhotoData;
                String smuPhoto = smuPhotoData;
                String suratPhoto = suratPhotoData;
                String rekomendasiPhoto = rekomendasiPhotoData;
                String kendaraanPhoto = pasKendaraanPhotoData;

                // Checked in the order of the edit form; only the first empty field gets an error.
                if (nomorPolisi.isEmpty()) {
                    // The vehicle type, both resource spinners, kegiatan, bandara, the jumlah
                    // fields and the photos are not checked, so a request can go out without any
                    // photo.
                    editNomorPolisi.setError("Field Nomor Polisi Belum Diisikan !");
                } else if (nomorStnk.isEmpty()) {
                    editNomorStnk.setError("Field Nomor STNK Belum Diisikan !");
                } else if (namaPerusahaan.isEmpty()) {
                    editNamaPerusahaan.setError("Field Nama Perusahaan Belum Diisikan !");
                } else if (namaPemohon.isEmpty()) {
                    editNamaPemohon.setError("Field Nama Pemohon Belum Diisikan !");
                } else if (lingkupPekerjaan.isEmpty()) {
                    editLingkupPekerjaan.setError("Field Lingkup Kerja Belum Diisikan !");
                } else if (tanggalMulai.isEmpty()) {
                    editTanggalMulai.setError("Field Tanggal Mulai Belum Diisikan !");
                } else {
                    // Proses Panggil API untuk Menambah Data Pas Kendaraan
                    progressBar.setVisibility(View.VISIBLE);
                    // The main inputs and the button are locked so that a second tap cannot send a
                    // second request. The obyek and deskripsi spinners are not locked.
                    editNomorPolisi.setEnabled(false);
                    editNomorStnk.setEnabled(false);
                    spinnerJenisKendaraan.setEnabled(false);
                    editNamaPemohon.setEnabled(false);
                    editNamaPerusahaan.setEnabled(false);
                    editKegiatan.setEnabled(false);
                    editTanggalMulai.setEnabled(false);
                    btnSimpan.setEnabled(false);

                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    // The token goes into Authorization exactly as stored, with the form-encoded
                    // Content-Type alongside it.
                    headers.put("Authorization", token);

                    // The arguments are positional, so their order must follow addKendaraan's
                    // parameters. The photos go STNK, SMU, surat, rekomendasi, and pas kendaraan
                    // last.
                    ApiService.getInstance().addKendaraan(headers, androidKey, nomorPolisi, nomorStnk, namaPemohon, jenisKendaraan, namaPerusahaan, obyekPerusahaan, kegiatan, bandara, deskripsiPekerjaan, lingkupPekerjaan, jenisPeriode, jumlahPeriode, tanggalMulai, jumlahHari, stnkPhoto, smuPhoto, suratPhoto, rekomendasiPhoto, kendaraanPhoto)
                            .enqueue(new TambahKendaraanSaveCallback(TambahKendaraanActivity.this));
                }
            }
        });

        // 23 is Android M, the first version with runtime permissions. Older versions grant them
        // at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermissions();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the form, and any photo text or field input is lost with it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Encodes the photo as Base64 PNG text, the form every photo field is sent in.
     */
    public final String encodePhoto(Bitmap image) {
        // PNG ignores the quality value, and Base64.DEFAULT wraps lines every 76 characters.
        // Nothing is stored here, since onActivityResult assigns the result to the slot's field.
        // The full text is logged.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        Log.d("onSuccess", "Data fotonya adalah " + encoded);
        return encoded;
    }

    /**
     * Scales the bitmap so that its longer side is maxSize, keeping the ratio.
     */
    public final Bitmap scaleBitmap(Bitmap originalBitmap, int maxSize) {
        // Example with maxSize 800: 4000x3000 has a ratio of 1.333 and becomes 800x600, and
        // 3000x4000 becomes 600x800. A square takes the else branch and becomes 800x800. Images
        // smaller than maxSize are enlarged.
        float aspectRatio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();
        int targetWidth, targetHeight;
        if (aspectRatio > 1) {
            targetWidth = maxSize;
            targetHeight = (int) (maxSize / aspectRatio);
        } else {
            targetHeight = maxSize;
            targetWidth = (int) (maxSize * aspectRatio);
        }
        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
    }

    /**
     * Reads the camera shot temp<N>.jpg from the root of external storage, scales it, deletes the
     * temp file and keeps a copy under Phoenix<N>/default<N>. Returns null when it cannot be read.
     */
    public final Bitmap readCameraPhoto(int n, int maxSize) {
        try {
            File f = new File(Environment.getExternalStorageDirectory(), "temp" + n + ".jpg");
            // n picks both names: n = 3 reads temp3.jpg and writes into Phoenix3/default3. A
            // missing or undecodable file makes decodeFile return null and scaleBitmap throw,
            // which ends in the outer catch and returns null.
            Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), new BitmapFactory.Options());
            bitmap = scaleBitmap(bitmap, maxSize);
            // The temp file is deleted before the copy is tried, so a failed copy still removes
            // the shot. The scaled bitmap is returned either way.
            f.delete();
            String path = Environment.getExternalStorageDirectory()
                    + File.separator + "Phoenix" + n
                    + File.separator + "default" + n;
            try {
                // FileOutputStream does not create missing folders. A failure here is printed and
                // does not affect the returned bitmap.
                OutputStream outFile = new FileOutputStream(new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg"));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outFile);
                outFile.flush();
                outFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves the picked gallery image to a file path through the DATA column and scales it.
     * Returns null when nothing was picked or it cannot be read.
     */
    public final Bitmap readGalleryPhoto(Intent data) {
        // A result that carries no intent yields null at once, so the slot keeps its old image.
        if (data == null) {
            return null;
        }
        try {
            Uri selectedImage = data.getData();
            Log.d("onSuccess", "Data URL nya" + selectedImage);
            String[] filePath = {MediaStore.Images.Media.DATA};
            // Only the first row's DATA path is used. A null cursor, a missing column or an
            // undecodable file throws and ends in the catch with null.
            Cursor cursor = getContentResolver().query(selectedImage, filePath, null, null, null);
            cursor.moveToFirst();
            String picturePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
            cursor.close();
            // Gallery images are always scaled to 800, even for the Pas Kendaraan slot, whose
            // camera shots use 400.
            return scaleBitmap(BitmapFactory.decodeFile(picturePath), 800);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //Getting From Camera And Gallery
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera: 1, 11, 111, 1111, 11111 (temp1..temp5.jpg); gallery: 2 to 6, in the order
        // Pas Kendaraan, STNK, SMU, Surat Pengantar, Surat Rekomendasi.
        Bitmap bitmap;
        // Each pair of cases serves one slot. The ternary checks the camera code, and the other
        // code in the pair means the gallery. Example: 111 reads temp3.jpg at 800 into SMU, while
        // 4 reads the gallery image into SMU. Unlisted codes fall through and nothing changes.
        switch (requestCode) {
            case 1:
            case 2:
                bitmap = requestCode == 1 ? readCameraPhoto(1, 400) : readGalleryPhoto(data);
                // A null bitmap leaves both the image view and that slot's Base64 text unchanged.
                if (bitmap != null) {
                    imgPasKendaraan.setImageBitmap(bitmap);
                    pasKendaraanPhotoData = encodePhoto(bitmap);
                }
                break;
            case 11:
            case 3:
                bitmap = requestCode == 11 ? readCameraPhoto(2, 800) : readGalleryPhoto(data);
                if (bitmap != null) {
                    imgStnk.setImageBitmap(bitmap);
                    stnkPhotoData = encodePhoto(bitmap);
                }
                break;
            case 111:
            case 4:
                bitmap = requestCode == 111 ? readCameraPhoto(3, 800) : readGalleryPhoto(data);
                if (bitmap != null) {
                    imgSmu.setImageBitmap(bitmap);
                    smuPhotoData = encodePhoto(bitmap);
                }
                break;
            case 1111:
            case 5:
                bitmap = requestCode == 1111 ? readCameraPhoto(4, 800) : readGalleryPhoto(data);
                if (bitmap != null) {
                    imgSurat.setImageBitmap(bitmap);
                    suratPhotoData = encodePhoto(bitmap);
                }
                break;
            case 11111:
            case 6:
                bitmap = requestCode == 11111 ? readCameraPhoto(5, 800) : readGalleryPhoto(data);
                if (bitmap != null) {
                    imgRekomendasi.setImageBitmap(bitmap);
                    rekomendasiPhotoData = encodePhoto(bitmap);
                }
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("in fragment on request", "Permission callback called-------");
        if (requestCode == 7) {
            // Each permission is preset as granted, so permissions left out of the request because
            // they were already granted pass the check. Only the returned entries overwrite them.
            // Example: if write is denied and the others are preset or granted, the else branch
            // runs.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // An empty grantResults, as after an interrupted request, does nothing.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.d("in fragment on request", "CAMERA & WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE permission granted");
                } else {
                    Log.d("in fragment on request", "Some permissions are not granted ask again ");
                    // The rationale dialog appears only if at least one of the three may still be
                    // asked. Otherwise the toast sends the user to the settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        DialogInterface.OnClickListener rationaleOkListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button asks again. Cancel uses the same
                                // listener and does nothing.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    checkAndRequestPermissions();
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("Camera and Storage Permission required for this app");
                        builder.setPositiveButton("OK", rationaleOkListener);
                        builder.setNegativeButton("Cancel", rationaleOkListener);
                        builder.create().show();
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    //Permission Camera & Storage
    public final boolean checkAndRequestPermissions() {
        // The request asks, in one go under code 7, for whichever of write storage, camera and
        // read storage is not yet granted, in that order. It returns true only when all three were
        // already granted, and false when a request was started. The answer arrives in
        // onRequestPermissionsResult.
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
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 7);
            return false;
        }
        return true;
    }
}
