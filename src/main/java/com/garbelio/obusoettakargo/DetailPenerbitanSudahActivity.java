/*
 * Shows one issued-license record handed over by the launching screen. onCreate inflates the
 * layout, looks up the text and image views, reads an IssuedLicenseItem from the intent and copies
 * its fields into those views. The area label is chosen from areaCode. The photo is fetched by
 * Glide from a URL built from photoPath and photoName. The Up arrow in the action bar closes the
 * screen.
 */
package com.garbelio.obusoettakargo;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import model.IssuedLicenseItem;

import com.bumptech.glide.request.RequestOptions;

public class DetailPenerbitanSudahActivity extends AppCompatActivity {

    public TextView jenis;
    public TextView namaPemohon;
    public TextView nomorIdentitas;
    public TextView namaPerusahaan;
    public TextView jabatan;
    public TextView kegiatan;
    public TextView areaKerja;
    public TextView tanggalMulai;
    public TextView tanggalSelesai;
    public TextView tanggalTerbit;
    public ImageView photo;
    public static final int DEFAULT_CODE = 0;
    /**
     * Record being displayed; it is set once in onCreate from the intent and read only there.
     */
    public IssuedLicenseItem penerbitan;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_penerbitan_sudah);

        final ActionBar supportActionBar = getSupportActionBar();
        // Enabling the Up arrow is what produces the android.R.id.home item that
        // onOptionsItemSelected handles.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("Detail Data Penerbitan Sudah");

        // These lookups must come after setContentView, because findViewById searches only the
        // layout that has already been inflated.
        jenis = findViewById(R.id.tv_item_jenis);
        namaPemohon = findViewById(R.id.tv_item_nama_pemohon);
        nomorIdentitas = findViewById(R.id.tv_item_nomor_identitas);
        namaPerusahaan = findViewById(R.id.tv_item_nama_perusahaan);
        jabatan  = findViewById(R.id.tv_item_jabatan);
        kegiatan  = findViewById(R.id.tv_item_kegiatan);
        areaKerja = findViewById(R.id.tv_item_area_kerja);
        tanggalMulai = findViewById(R.id.tv_item_tanggal_mulai);
        tanggalSelesai = findViewById(R.id.tv_item_tanggal_selesai);
        tanggalTerbit = findViewById(R.id.tv_item_tanggal_terbit);
        photo = findViewById(R.id.img_item_photo);

        // The caller must put an IssuedLicenseItem under exactly this key, since every setText
        // call below reads its fields directly.
        penerbitan = getIntent().getParcelableExtra("extra_penerbitan_sudah");

        jenis.setText(penerbitan.jenis);
        namaPemohon.setText(penerbitan.namaPemohon);
        nomorIdentitas.setText(penerbitan.nomorIdentitas);
        namaPerusahaan.setText(penerbitan.namaPerusahaan);
        jabatan.setText(penerbitan.jabatan);
        kegiatan.setText(penerbitan.kegiatan);

        // Calling equals on the literal means a null areaCode takes the else branch instead of
        // throwing; e.g. "F" shows "Gudang Luar", while any other code or null shows "RPA Gudang".
        if("F".equals(penerbitan.areaCode)){
            areaKerja.setText("Gudang Luar");
        }else{
            areaKerja.setText("RPA Gudang");
        }

        tanggalMulai.setText(penerbitan.tanggalMulai);
        tanggalSelesai.setText(penerbitan.tanggalSelesai);
        tanggalTerbit.setText(penerbitan.tanggalTerbit);

        // The URL is plain concatenation, so photoPath must carry its own leading slash; e.g. path
        // "/foto" and name "a.jpg" append "/foto/a.jpg" to the host.
        String imageUrl = "https://pas-server.example" + penerbitan.photoPath + "/" + penerbitan.photoName;

        // Glide loads off the main thread and ties the request to this activity's lifecycle; the
        // same drawable serves as the placeholder while loading and as the image when loading
        // fails.
        Glide.with(this).load(imageUrl).apply(RequestOptions.circleCropTransform()).centerCrop()
                .placeholder(R.drawable.orang)
                .error(R.drawable.orang)
                .into(photo);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item closes the screen; every item still reaches the superclass so its
        // default handling runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
