package com.garbelio.obusoettakargo;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import model.MonitoringItem;

import com.bumptech.glide.request.RequestOptions;

/**
 * Read-only detail screen for one vehicle pass monitoring record. onCreate reads a MonitoringItem
 * from the launching intent, copies its fields into the text views, maps the work area code to a
 * label and loads the applicant photo with Glide. The up arrow closes the screen.
 */
public class DetailMonitoringPasKendaraanActivity extends AppCompatActivity {
    public static final int REQUEST_NONE;

    static {
        REQUEST_NONE = 0;
    }

    public MonitoringItem monitoringItem;
    public TextView applicantNameView;
    public TextView policeNumberView;
    public TextView companyView;
    public TextView positionView;
    public TextView activityView;
    public TextView workAreaView;
    public TextView startDateView;
    public TextView endDateView;
    public TextView statusView;
    public ImageView photoView;

    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_detail_monitoring_pas_kendaraan);
        final ActionBar supportActionBar = this.getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("Detail Monitoring Pas Kendaraan");
        this.applicantNameView = (TextView) this.findViewById(R.id.tv_item_nama_pemohon);
        this.policeNumberView = (TextView) this.findViewById(R.id.tv_item_nomor_polisi);
        this.companyView = (TextView) this.findViewById(R.id.tv_item_nama_perusahaan);
        this.positionView = (TextView) this.findViewById(R.id.tv_item_jabatan);
        this.activityView = (TextView) this.findViewById(R.id.tv_item_kegiatan);
        this.workAreaView = (TextView) this.findViewById(R.id.tv_item_area_kerja);
        this.startDateView = (TextView) this.findViewById(R.id.tv_item_tanggal_mulai);
        this.endDateView = (TextView) this.findViewById(R.id.tv_item_tanggal_selesai);
        this.statusView = (TextView) this.findViewById(R.id.tv_item_status_pengajuan);
        this.photoView = (ImageView) this.findViewById(R.id.img_item_photo);
        // The intent must carry the record under "extra_monitoring_pas_kendaraan"; a missing extra
        // leaves this null and the following setText calls throw.
        this.monitoringItem = this.getIntent().getParcelableExtra("extra_monitoring_pas_kendaraan");
        this.applicantNameView.setText(this.monitoringItem.applicantName);
        this.policeNumberView.setText(this.monitoringItem.policeNumber);
        this.companyView.setText(this.monitoringItem.company);
        this.positionView.setText(this.monitoringItem.position);
        this.activityView.setText(this.monitoringItem.activity);
        // Only the exact code "F" gives "Gudang Luar"; any other value, including null, shows "RPA
        // Gudang", because equals is called on the literal.
        if ("F".equals(this.monitoringItem.workArea)) {
            this.workAreaView.setText((CharSequence) "Gudang Luar");
        } else {
            this.workAreaView.setText((CharSequence) "RPA Gudang");
        }
        this.startDateView.setText(this.monitoringItem.startDate);
        this.endDateView.setText(this.monitoringItem.endDate);
        // Status and its description are joined as "A ( B )" for status A and description B.
        this.statusView.setText(this.monitoringItem.status + " ( " + this.monitoringItem.statusDescription + " )");
        // The image URL is a fixed host prefix, then imageDirectory, "/" and imageName; while
        // loading, and if loading fails, the same placeholder drawable is shown.
        Glide.with((Context) this).load("https://portal.example" + this.monitoringItem.imageDirectory + "/" + this.monitoringItem.imageName).apply(RequestOptions.circleCropTransform()).centerCrop().placeholder(R.drawable.orang).error(R.drawable.orang).into(this.photoView);
    }

    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // 16908332 is android.R.id.home, the action bar up arrow.
        if (menuItem.getItemId() == 16908332) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
