/*
 * Shows one rejected vehicle-pass monitoring record, taken as a MonitoringItem parcelable from the
 * launching intent, on a read-only screen. onCreate binds the views, copies the item's fields into
 * them, maps the area code to a label and starts an asynchronous photo load; the up arrow closes
 * the screen.
 */
package com.garbelio.obusoettakargo;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import model.MonitoringItem;

import com.bumptech.glide.request.RequestOptions;

public class DetailMonitoringPasKendaraanRejectActivity extends AppCompatActivity {
    public static final int DEFAULT_ZERO = 0;
    /**
     * Filled once in onCreate; if the intent lacks the extra this stays null and the first setText
     * that reads it throws NullPointerException.
     */
    public MonitoringItem pasKendaraanData;
    public TextView namaPemohonText;
    public TextView nomorPolisiText;
    public TextView namaPerusahaanText;
    public TextView jabatanText;
    public TextView kegiatanText;
    public TextView areaKerjaText;
    public TextView tanggalMulaiText;
    public TextView tanggalSelesaiText;
    public TextView statusPengajuanText;
    public ImageView photoImage;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_monitoring_pas_kendaraan_reject);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Detail Monitoring Pas Kendaraan Reject");

        namaPemohonText = findViewById(R.id.tv_item_nama_pemohon);
        nomorPolisiText = findViewById(R.id.tv_item_nomor_polisi);
        namaPerusahaanText = findViewById(R.id.tv_item_nama_perusahaan);
        jabatanText = findViewById(R.id.tv_item_jabatan);
        kegiatanText = findViewById(R.id.tv_item_kegiatan);
        areaKerjaText = findViewById(R.id.tv_item_area_kerja);
        tanggalMulaiText = findViewById(R.id.tv_item_tanggal_mulai);
        tanggalSelesaiText = findViewById(R.id.tv_item_tanggal_selesai);
        statusPengajuanText = findViewById(R.id.tv_item_status_pengajuan);
        photoImage = findViewById(R.id.img_item_photo);

        // Mendapatkan data parcelable dari intent
        pasKendaraanData = getIntent().getParcelableExtra("extra_monitoring_pas_kendaraan_reject");

        // Mengatur nilai komponen UI dengan data yang diperoleh
        namaPemohonText.setText(pasKendaraanData.namaPemohon);
        nomorPolisiText.setText(pasKendaraanData.nomorPolisi);
        namaPerusahaanText.setText(pasKendaraanData.namaPerusahaan);
        jabatanText.setText(pasKendaraanData.jabatan);
        kegiatanText.setText(pasKendaraanData.kegiatan);

        // Calling equals on the literal keeps a null code safe: null, like any value other than
        // "F", shows the second label.
        if ("F".equals(pasKendaraanData.areaKerja)) {
            areaKerjaText.setText("Gudang Luar");
        } else {
            areaKerjaText.setText("RPA Gudang");
        }

        tanggalMulaiText.setText(pasKendaraanData.tanggalMulai);
        tanggalSelesaiText.setText(pasKendaraanData.tanggalSelesai);
        // Status and note are joined with spaced parentheses, so "X" and "Y" give "X ( Y )"; a
        // null part prints as "null".
        statusPengajuanText.setText(pasKendaraanData.statusPengajuan+" ( "+pasKendaraanData.keteranganStatus+" )");

        // Menampilkan gambar photo using Glide library
        String photoUrl = "https://otban-wil1.dephub.go.id" + pasKendaraanData.photoPath + "/" + pasKendaraanData.photoFile;
        // The URL is the fixed host, then photoPath, a slash and photoFile; Glide loads it tied to
        // this activity's lifecycle and shows the same drawable while loading and on failure.
        Glide.with(this)
                .load(photoUrl)
                .apply(RequestOptions.circleCropTransform())
                .centerCrop()
                .placeholder(R.drawable.orang)
                .error(R.drawable.orang)
                .into(photoImage);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up finishes the activity; the event still goes to the superclass, whose answer is
            // returned.
            finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
