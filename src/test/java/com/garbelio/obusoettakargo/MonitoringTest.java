/*
 * Tests the monitoring screens for person and vehicle passes: the in-process and rejected tabs,
 * and each row's detail. Passes are seeded in the backend store through static helpers that
 * IssuanceTest also imports. The helpers build a draft with fixed form values and five photos, and
 * can also submit it. The tests check how stored codes and states come back as text, and that
 * Glide replaces each placeholder with the stored picture.
 */
package com.garbelio.obusoettakargo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.Store;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.listing.MonitoringPasKendaraanFragment;
import app.listing.MonitoringPasKendaraanRejectFragment;
import app.listing.MonitoringPasOrangFragment;
import app.listing.MonitoringPasOrangRejectFragment;

/** The monitoring screens of person and vehicle passes, in process and rejected. */
public class MonitoringTest extends AppTest {

    @Test
    public void personPassesInProcessAndRejectedShowTheirDetail() {
        DashboardActivity dashboard = startRegistered("mon-orang-1", "Ani");
        // Joko is sent, Rina is sent and then rejected, and Draf is only drafted. Each tab expects
        // one row, so an unsent draft shows in neither.
        send(store, "mon-orang-1", Store.ORANG, "Joko", "3171001", "F");
        store.reject(send(store, "mon-orang-1", Store.ORANG, "Rina", "3171002", "G").id, "Foto buram");
        draft(store, "mon-orang-1", Store.ORANG, "Draf", "3171003", "F");

        dashboard.findViewById(R.id.monitoring_orang).performClick();
        MonitoringPasOrangActivity monitoring = next(MonitoringPasOrangActivity.class);
        MonitoringPasOrangFragment inProcess = fragment(monitoring, MonitoringPasOrangFragment.class);
        waitFor("the in-process list", () -> inProcess.adapter.getCount() == 1);
        shadowOf(inProcess.listView).performItemClick(0);
        DetailMonitoringPasOrangActivity detail = next(DetailMonitoringPasOrangActivity.class);
        assertEquals("Joko", detail.namaPemohonText.getText().toString());
        // The identity number is shown together with the identity type from the draft, in
        // parentheses.
        assertEquals("3171001 ( KTP )", detail.nomorIdentitasText.getText().toString());
        assertEquals("Gudang Luar", detail.areaKerjaText.getText().toString());
        // The start date is shown as the form sent it. The end, five days on counting the start
        // day, is zero-padded as 2025-03-05.
        assertEquals("2025-3-1", detail.tanggalMulaiText.getText().toString());
        assertEquals("2025-03-05", detail.tanggalSelesaiText.getText().toString());
        assertEquals("Diajukan ( Menunggu verifikasi )", detail.statusPengajuanText.getText().toString());
        photoShown(detail.photoImage);

        MonitoringPasOrangRejectFragment rejected = fragment(monitoring, MonitoringPasOrangRejectFragment.class);
        waitFor("the rejected list", () -> rejected.adapter.getCount() == 1);
        shadowOf(rejected.listView).performItemClick(0);
        DetailMonitoringPasOrangRejectActivity reject = next(DetailMonitoringPasOrangRejectActivity.class);
        assertEquals("Rina", reject.namaPemohonText.getText().toString());
        // Area code G is shown as RPA Gudang, just as F is shown as Gudang Luar.
        assertEquals("RPA Gudang", reject.areaKerjaText.getText().toString());
        // The rejection reason given to the store is shown inside the status.
        assertEquals("Ditolak ( Foto buram )", reject.statusPengajuanText.getText().toString());
        photoShown(reject.photoImage);
    }

    @Test
    public void vehiclePassesInProcessAndRejectedShowTheirDetail() {
        DashboardActivity dashboard = startRegistered("mon-kend-1", "Budi");
        // Dedi is approved but not billed. He still belongs to the in-process tab, with a status
        // saying billing is pending.
        store.approve(send(store, "mon-kend-1", Store.KENDARAAN, "Dedi", "B 1234 CD", "F").id);
        store.reject(send(store, "mon-kend-1", Store.KENDARAAN, "Eko", "B 5678 EF", "F").id, "STNK kadaluarsa");

        dashboard.findViewById(R.id.monitoring_kendaraan).performClick();
        MonitoringPasKendaraanActivity monitoring = next(MonitoringPasKendaraanActivity.class);
        MonitoringPasKendaraanFragment inProcess = fragment(monitoring, MonitoringPasKendaraanFragment.class);
        waitFor("the in-process list", () -> inProcess.adapter.getCount() == 1);
        shadowOf(inProcess.listView).performItemClick(0);
        DetailMonitoringPasKendaraanActivity detail = next(DetailMonitoringPasKendaraanActivity.class);
        assertEquals("Dedi", detail.applicantNameView.getText().toString());
        assertEquals("B 1234 CD", detail.policeNumberView.getText().toString());
        assertEquals("Staf Gudang", detail.positionView.getText().toString());
        assertEquals("Gudang Luar", detail.workAreaView.getText().toString());
        assertEquals("2025-03-05", detail.endDateView.getText().toString());
        assertEquals("Disetujui ( Menunggu penagihan )", detail.statusView.getText().toString());
        photoShown(detail.photoView);

        MonitoringPasKendaraanRejectFragment rejected = fragment(monitoring, MonitoringPasKendaraanRejectFragment.class);
        waitFor("the rejected list", () -> rejected.adapter.getCount() == 1);
        shadowOf(rejected.listView).performItemClick(0);
        DetailMonitoringPasKendaraanRejectActivity reject = next(DetailMonitoringPasKendaraanRejectActivity.class);
        assertEquals("Eko", reject.namaPemohonText.getText().toString());
        assertEquals("B 5678 EF", reject.nomorPolisiText.getText().toString());
        assertEquals("2025-3-1", reject.tanggalMulaiText.getText().toString());
        assertEquals("Ditolak ( STNK kadaluarsa )", reject.statusPengajuanText.getText().toString());
        photoShown(reject.photoImage);
    }

    /** A tab's fragment, once the activity's pager has made it. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The search does not wait. If the pager has not yet created the fragment, the test fails
        // at once. If two fragments of the type exist, the first in the manager's list is
        // returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Glide put the stored picture in place of the placeholder (the placeholder and error drawables carry their resource id). */
    static void photoShown(ImageView image) {
        // Glide loads in the background, so the view is polled. Both checks are needed: a drawable
        // built from a resource reports its id, while a bitmap decoded from the stored bytes
        // reports -1.
        waitFor("the photo", () -> image.getDrawable() instanceof BitmapDrawable
                && shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
    }

    /** A pass the company saved and sent (kirim), as the app's form and send requests store it. */
    static Store.Pass send(Store store, String androidId, String tipe, String nama, String nomor, String area) {
        // Submits the new draft by id for the same device, so the pass moves from draft to sent.
        return store.submit(tipe, store.device(androidId), draft(store, androidId, tipe, nama, nomor, area).id);
    }

    /**
     * Builds a pass the way the app's form stores it. The field keys differ by pass type, and the
     * fields from perusahaan_nm onward are shared. The pass is stored as a draft only.
     */
    static Store.Pass draft(Store store, String androidId, String tipe, String nama, String nomor, String area) {
        Map<String, String> v = new HashMap<>();
        if (tipe.equals(Store.ORANG)) {
            v.put("nama_lengkap", nama);
            v.put("jenis_kelamin", "L");
            v.put("jenis_identitas", "KTP");
            v.put("nomor_identitas", nomor);
            v.put("nomor_smu", "SMU-77");
        } else {
            // The vehicle type is added only when missing, so several vehicle drafts in one store
            // reuse the same TRK entry.
            if (store.vehicleType("TRK") == null) {
                store.addVehicleType("TRK", "Truk");
            }
            v.put("nama_pemohon", nama);
            v.put("nomor_polisi", nomor);
            v.put("nomor_stnk", "STNK-" + nomor);
            v.put("jenis_kendaraan_id", "TRK");
        }
        v.put("perusahaan_nm", "PT Kargo");
        v.put("obyek_perusahaan", "Ekspedisi");
        v.put("kegiatan", "Bongkar muat");
        v.put("bandar_udara_nama", "Soekarno-Hatta");
        v.put("jabatan", "Staf Gudang");
        v.put("lingkup_pekerjaan", area);
        // Period code H with a value of 5 is shown as Harian and 5. jumlah_hari of 5 from 2025-3-1
        // gives the end date 2025-03-05.
        v.put("jenis_periode", "H");
        v.put("pas_expired_value", "5");
        v.put("jumlah_hari", "5");
        v.put("pas_start_date", "2025-3-1");
        Map<String, String> photos = new HashMap<>();
        // All five slots get the same red PNG, Base64-encoded. The second slot is ktp for a person
        // pass and stnk for a vehicle pass.
        for (String slot : new String[] {"foto", tipe.equals(Store.ORANG) ? "ktp" : "stnk", "smu", "surat", "rekomendasi"}) {
            photos.put(slot, Base64.getEncoder().encodeToString(png(Color.RED)));
        }
        return store.addPass(tipe, store.device(androidId), v, photos);
    }
}
