/*
 * Shows one person-pass monitoring record, taken as a MonitoringPasOrangItem parcelable from the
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

import model.MonitoringPasOrangItem;

import com.bumptech.glide.request.RequestOptions;

public class DetailMonitoringPasOrangActivity extends AppCompatActivity {
    public static final int DEFAULT_ZERO = 0;
    /**
     * Set once in onCreate from the "extra_monitoring_pas_orang" extra; when that extra is absent
     * this is null and the first setText that reads it throws NullPointerException.
     */
    public MonitoringPasOrangItem pasOrangData;
    public TextView namaPemohonText;
    public TextView nomorIdentitasText;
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
        setContentView(R.layout.activity_detail_monitoring_pas_orang);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Detail Monitoring Pas Orang");

        namaPemohonText = findViewById(R.id.tv_item_nama_pemohon);
        nomorIdentitasText = findViewById(R.id.tv_item_nomor_identitas);
        namaPerusahaanText = findViewById(R.id.tv_item_nama_perusahaan);
        jabatanText = findViewById(R.id.tv_item_jabatan);
        kegiatanText = findViewById(R.id.tv_item_kegiatan);
        areaKerjaText = findViewById(R.id.tv_item_area_kerja);
        tanggalMulaiText = findViewById(R.id.tv_item_tanggal_mulai);
        tanggalSelesaiText = findViewById(R.id.tv_item_tanggal_selesai);
        statusPengajuanText = findViewById(R.id.tv_item_status_pengajuan);
        photoImage = findViewById(R.id.img_item_photo);

        // Mendapatkan data parcelable dari intent
        pasOrangData = getIntent().getParcelableExtra("extra_monitoring_pas_orang");

        // Mengatur nilai komponen UI dengan data yang diperoleh
        namaPemohonText.setText(pasOrangData.namaPemohon);
        // Number and identity type share one line, so number "N" with type "T" shows "N ( T )".
        nomorIdentitasText.setText(pasOrangData.nomorIdentitas+" ( "+pasOrangData.jenisIdentitas+" )");
        namaPerusahaanText.setText(pasOrangData.namaPerusahaan);
        jabatanText.setText(pasOrangData.jabatan);
        kegiatanText.setText(pasOrangData.kegiatan);

        // The literal-first equals treats a null code like any code other than "F" and shows the
        // second label.
        if ("F".equals(pasOrangData.areaKerja)) {
            areaKerjaText.setText("Gudang Luar");
        } else {
            areaKerjaText.setText("RPA Gudang");
        }

        tanggalMulaiText.setText(pasOrangData.tanggalMulai);
        tanggalSelesaiText.setText(pasOrangData.tanggalSelesai);
        // Same format as the identity line: status "S" with note "K" shows "S ( K )"; a null part
        // appears as "null".
        statusPengajuanText.setText(pasOrangData.statusPengajuan+" ( "+pasOrangData.keteranganStatus+" )");

        // Menampilkan gambar photo using Glide library
        String photoUrl = "https://otban-wil1.dephub.go.id" + pasOrangData.photoPath + "/" + pasOrangData.photoFile;
        // The photo URL is the fixed host, photoPath, a slash and photoFile; Glide loads it
        // asynchronously, bound to this activity, with the same drawable as placeholder and error
        // image.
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
            // Finishing on up does not consume the event: it is still passed to the superclass,
            // whose result is returned.
            finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
