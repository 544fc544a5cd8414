/*
 * Tests the issuance screens and the report of issued passes against a running backend store.
 * Passes are seeded through the same steps the back office takes: send, approve, bill, pay, and
 * optionally issue. Each pass's stage decides which tab or report row it lands in. Detail screens
 * are then checked field by field, including dates the store stamps with today's date and photos
 * Glide loads from the stored images.
 */
package com.garbelio.obusoettakargo;

import static com.garbelio.obusoettakargo.MonitoringTest.fragment;
import static com.garbelio.obusoettakargo.MonitoringTest.photoShown;
import static com.garbelio.obusoettakargo.MonitoringTest.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import backend.BackendServer;
import backend.Store;

import java.time.LocalDate;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.listing.PenerbitanBelumFragment;
import app.listing.PenerbitanSudahFragment;

/** Issuance (not yet issued, issued) and the report of issued passes with their full detail. */
public class IssuanceTest extends AppTest {
    /**
     * Send and issue dates are stamped with the current date, so the expected value is taken from
     * the clock rather than written out.
     */
    private final String today = LocalDate.now().toString();

    @Test
    public void issuanceTabsListPaidAndIssuedPassesWithTheirDates() {
        DashboardActivity dashboard = startRegistered("terbit-1", "Citra");
        // Fajar is paid but not issued, Gita is paid and issued, and Hadi is only approved. Each
        // tab expects a count of 1, so an approved but unbilled pass belongs in neither tab.
        paid("terbit-1", Store.ORANG, "Fajar", "3172001");
        store.issuePass(paid("terbit-1", Store.KENDARAAN, "Gita", "B 4321 GH").id);
        store.approve(send(store, "terbit-1", Store.ORANG, "Hadi", "3172003", "F").id);

        dashboard.findViewById(R.id.penerbitan).performClick();
        PenerbitanActivity penerbitan = next(PenerbitanActivity.class);
        // The tab fragments are found among those the pager has already created, so both tabs can
        // be read without switching tabs.
        PenerbitanBelumFragment belum = fragment(penerbitan, PenerbitanBelumFragment.class);
        waitFor("the unissued list", () -> belum.adapter.getCount() == 1);
        shadowOf(belum.listView).performItemClick(0);
        DetailPenerbitanBelumActivity unissued = next(DetailPenerbitanBelumActivity.class);
        assertEquals("Pas Orang", unissued.jenis.getText().toString());
        assertEquals("Fajar", unissued.namaPemohon.getText().toString());
        assertEquals("3172001", unissued.nomorIdentitas.getText().toString());
        assertEquals("Gudang Luar", unissued.areaKerja.getText().toString());
        // The start date is shown exactly as the form sent it, unpadded, while the end date is
        // zero-padded. With start 2025-3-1 and 5 days, the end is 2025-03-05, so the start day
        // itself counts as day one.
        assertEquals("2025-03-05", unissued.tanggalSelesai.getText().toString());
        // The send date shown here is the one the store recorded when the draft was submitted.
        assertEquals(today, unissued.tanggalKirim.getText().toString());
        photoShown(unissued.imgItemPhoto);

        PenerbitanSudahFragment sudah = fragment(penerbitan, PenerbitanSudahFragment.class);
        waitFor("the issued list", () -> sudah.adapter.getCount() == 1);
        shadowOf(sudah.listView).performItemClick(0);
        DetailPenerbitanSudahActivity issued = next(DetailPenerbitanSudahActivity.class);
        assertEquals("Pas Kendaraan", issued.jenis.getText().toString());
        assertEquals("Gita", issued.namaPemohon.getText().toString());
        assertEquals("B 4321 GH", issued.nomorIdentitas.getText().toString());
        assertEquals("2025-3-1", issued.tanggalMulai.getText().toString());
        assertEquals(today, issued.tanggalTerbit.getText().toString());
        photoShown(issued.photo);
    }

    @Test
    public void reportListsIssuedPassesAndEachRowShowsTheWholePass() {
        DashboardActivity dashboard = startRegistered("laporan-1", "Dewi");
        // Indra and Joni are issued, while Belum is paid but never issued. The report must
        // therefore hold exactly two rows, in issue order.
        store.issuePass(paid("laporan-1", Store.ORANG, "Indra", "3173001").id);
        store.issuePass(paid("laporan-1", Store.KENDARAAN, "Joni", "B 2468 JK").id);
        paid("laporan-1", Store.ORANG, "Belum", "3173003");

        dashboard.findViewById(R.id.laporan).performClick();
        LaporanActivity laporan = next(LaporanActivity.class);
        waitFor("the report", () -> laporan.adapter.getCount() == 2);
        shadowOf(laporan.listView).performItemClick(0);
        DetailPasOrangTerbitActivity orang = next(DetailPasOrangTerbitActivity.class);
        // The detail fetches the pass from the server after it opens, so the test waits for the
        // name before reading the other fields.
        waitFor("the person pass", () -> "Indra".equals(orang.namaLengkap.getText().toString()));
        // Appending an empty string turns each CharSequence into a String. Joining the fields into
        // one string lets a single assertion show every mismatch at once.
        String[] shown = {orang.namaPerusahaan.getText() + "", orang.obyekPerusahaan.getText() + "",
                orang.namaKegiatan.getText() + "", orang.deskripsiPekerjaan.getText() + "", orang.lingkupKerja.getText() + "",
                orang.bandara.getText() + "", orang.jenisKelamin.getText() + "", orang.identitas.getText() + "",
                orang.nik.getText() + "", orang.keterangan.getText() + "", orang.jenisPeriode.getText() + "",
                orang.jumlahPeriode.getText() + "", orang.tanggal.getText() + "", orang.tanggalAkhir.getText() + "",
                orang.tanggalTerbit.getText() + ""};
        // Codes from the draft come back as display text: jenis_kelamin L as Laki-Laki,
        // jenis_periode H as Harian, and work area F as Gudang Luar.
        assertEquals(String.join("|", "PT Kargo", "Ekspedisi", "Bongkar muat", "Staf Gudang", "Gudang Luar", "Soekarno-Hatta",
                "Laki-Laki", "KTP", "3173001", "SMU-77", "Harian", "5", "2025-3-1", "2025-03-05", today), String.join("|", shown));
        // The draft fills all five photo slots, so every image view must end up showing a stored
        // picture.
        for (ImageView image : new ImageView[] {orang.imgItemPhoto, orang.imgKtp, orang.imgSmu, orang.imgSurat, orang.imgRekomendasi}) {
            photoShown(image);
        }

        shadowOf(laporan.listView).performItemClick(1);
        DetailPasKendaraanTerbitActivity kendaraan = next(DetailPasKendaraanTerbitActivity.class);
        waitFor("the vehicle pass", () -> "Joni".equals(kendaraan.namaText.getText().toString()));
        shown = new String[] {kendaraan.nopolText.getText() + "", kendaraan.nomorStnkText.getText() + "",
                kendaraan.jenisKendaraanText.getText() + "", kendaraan.perusahaanText.getText() + "",
                kendaraan.obyekPerusahaanText.getText() + "", kendaraan.namaKegiatanText.getText() + "",
                kendaraan.deskripsiPekerjaanText.getText() + "", kendaraan.lingkupKerjaText.getText() + "",
                kendaraan.bandaraText.getText() + "", kendaraan.jenisPeriodeText.getText() + "",
                kendaraan.jumlahPeriodeText.getText() + "", kendaraan.tanggalMulaiText.getText() + "",
                kendaraan.tanggalAkhirText.getText() + "", kendaraan.tanggalTerbitText.getText() + ""};
        // The STNK number and Truk come from the draft helper, which derives STNK-plus-plate and
        // registers vehicle type TRK as Truk.
        assertEquals(String.join("|", "B 2468 JK", "STNK-B 2468 JK", "Truk", "PT Kargo", "Ekspedisi", "Bongkar muat",
                "Staf Gudang", "Gudang Luar", "Soekarno-Hatta", "Harian", "5", "2025-3-1", "2025-03-05", today), String.join("|", shown));
        for (ImageView image : new ImageView[] {kendaraan.photoImage, kendaraan.stnkImage, kendaraan.smuImage,
                kendaraan.suratImage, kendaraan.rekomendasiImage}) {
            photoShown(image);
        }
    }

    @Test
    public void aReportDetailThatCannotReachTheServerSaysSo() {
        DashboardActivity dashboard = startRegistered("laporan-2", "Eka");
        store.issuePass(paid("laporan-2", Store.ORANG, "Kiki", "3174001").id);
        dashboard.findViewById(R.id.laporan).performClick();
        LaporanActivity laporan = next(LaporanActivity.class);
        waitFor("the report", () -> laporan.adapter.getCount() == 1);
        // The server is stopped only after the list has loaded, so just the detail's own request
        // fails.
        BackendServer.stop();
        try {
            shadowOf(laporan.listView).performItemClick(0);
            DetailPasOrangTerbitActivity orang = next(DetailPasOrangTerbitActivity.class);
            waitFor("the message", () -> "Ada Kesalahan Koneksi !".equals(ShadowToast.getTextOfLatestToast()));
            // On a failed request the spinner must be hidden and the fields left empty, not filled
            // with stale data.
            assertEquals(View.GONE, orang.progressBar.getVisibility());
            assertEquals("", orang.namaLengkap.getText().toString());
        } finally {
            // The server is static and shared by later tests, so the finally block restarts it
            // even when an assertion fails.
            BackendServer.start();
        }
    }

    /** A sent pass the back office approved, billed and saw paid. */
    private Store.Pass paid(String androidId, String tipe, String nama, String nomor) {
        Store.Pass p = store.approve(send(store, androidId, tipe, nama, nomor, "F").id);
        // The billing covers only this pass, for the device that sent it, and is marked paid
        // straight away. The returned pass is the approved one, whose id issuePass takes.
        store.payBilling(store.generateBilling(store.device(androidId), Collections.singletonList(p.id)).id, null);
        return p;
    }
}
