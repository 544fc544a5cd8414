/*
 * Shows a pending issuance record taken from the "extra_penerbitan_belum" parcelable extra,
 * together with the applicant's photo. Most fields are copied as they are, and only the work-area
 * code is turned into a label. The screen is read-only: apart from the Glide image load it makes
 * no network call, and the up arrow finishes it.
 */
package com.garbelio.obusoettakargo;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import model.PendingPermit;

import com.bumptech.glide.request.RequestOptions;

public class DetailPenerbitanBelumActivity extends AppCompatActivity {

    public TextView jenis, namaPemohon, nomorIdentitas, namaPerusahaan, jabatan,
            kegiatan, areaKerja, tanggalMulai, tanggalSelesai, tanggalKirim;

    public ImageView imgItemPhoto;

    public PendingPermit penerbitanBelum;

    public static final int requestCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_penerbitan_belum);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle("Detail Data Penerbitan Belum");

        jenis = findViewById(R.id.tv_item_jenis);
        namaPemohon = findViewById(R.id.tv_item_nama_pemohon);
        nomorIdentitas = findViewById(R.id.tv_item_nomor_identitas);
        namaPerusahaan = findViewById(R.id.tv_item_nama_perusahaan);
        jabatan = findViewById(R.id.tv_item_jabatan);
        kegiatan = findViewById(R.id.tv_item_kegiatan);
        areaKerja = findViewById(R.id.tv_item_area_kerja);
        tanggalMulai = findViewById(R.id.tv_item_tanggal_mulai);
        tanggalSelesai = findViewById(R.id.tv_item_tanggal_selesai);
        tanggalKirim = findViewById(R.id.tv_item_tanggal_kirim);

        imgItemPhoto = findViewById(R.id.img_item_photo);

        // A missing extra leaves this null, and the next line then throws.
        penerbitanBelum = getIntent().getParcelableExtra("extra_penerbitan_belum");

        jenis.setText(penerbitanBelum.jenis);
        namaPemohon.setText(penerbitanBelum.namaPemohon);
        nomorIdentitas.setText(penerbitanBelum.nomorIdentitas);
        namaPerusahaan.setText(penerbitanBelum.namaPerusahaan);
        jabatan.setText(penerbitanBelum.jabatan);
        kegiatan.setText(penerbitanBelum.kegiatan);

        // Calling equals on the literal tolerates null, so a null code or any code other than "F"
        // shows "RPA Gudang"; only "F" shows "Gudang Luar".
        if ("F".equals(penerbitanBelum.areaKerja)) {

            areaKerja.setText("Gudang Luar");


        } else {

            areaKerja.setText("RPA Gudang");

        }

        tanggalMulai.setText(penerbitanBelum.tanggalMulai);
        tanggalSelesai.setText(penerbitanBelum.tanggalSelesai);
        tanggalKirim.setText(penerbitanBelum.tanggalKirim);

        // The photo URL is the base, then pathFoto, then "/" and fileFoto, with no slash between
        // the base and the path.
        final String URL = "https://portal.example";
        String imgUrl = URL + penerbitanBelum.pathFoto + "/" + penerbitanBelum.fileFoto;

        // The orang drawable fills the view while loading and on any load failure.
        Glide.with(DetailPenerbitanBelumActivity.this)
                .load(imgUrl)
                .apply(RequestOptions.circleCropTransform())
                .centerCrop()
                .placeholder(R.drawable.orang)
                .error(R.drawable.orang)
                .into(imgItemPhoto);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the up arrow; every other item goes only to the superclass.
        if (item.getItemId() == android.R.id.home) {

            finish();

        }

        return super.onOptionsItemSelected(item);

    }

}
