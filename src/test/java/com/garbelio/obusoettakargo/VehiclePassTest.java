package com.garbelio.obusoettakargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import backend.BackendServer;
import backend.Store;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The vehicle pass list, the add form with its five photos, detail (kirim/hapus) and edit. */
public class VehiclePassTest extends AppTest {

    @Test
    public void listShowsOnlyTheCompanysRequestsAndOpensTheirDetailAndTheForm() {
        DashboardActivity dashboard = startRegistered("veh-list-1", "Lina");
        addRequest("veh-list-1", "B 1001 LI", "1");
        // A second device of another company with its own request; the list of veh-list-1 must
        // leave it out.
        store.register("veh-list-2", "Other", "PT Other", "", "o@mail.example", "0813", "");
        addRequest("veh-list-2", "B 1002 OT", "1");
        KendaraanActivity list = openList(dashboard);
        assertEquals(1, list.adapter.getCount());
        assertEquals("B 1001 LI", row(list, 0, R.id.tv_line1));
        // Clicking the single row must open the detail of that plate.
        shadowOf(list.listView).performItemClick(0);
        assertEquals("B 1001 LI", next(DetailPasKendaraanActivity.class).nopolText.getText().toString());
        list.findViewById(R.id.fab_kendaraan).performClick();
        next(TambahKendaraanActivity.class);
    }

    @Test
    public void addingWithFivePhotosStoresTheRequestAndShowsItOnTheList() throws Exception {
        // Seeded before the form opens, so the spinner can load the truck type.
        vehicleTypes();
        DashboardActivity dashboard = startRegistered("veh-add-1", "Andi");
        openList(dashboard).findViewById(R.id.fab_kendaraan).performClick();
        TambahKendaraanActivity form = next(TambahKendaraanActivity.class);
        String truck = store.vehicleType("2").name;
        // The spinner's names load asynchronously, so the index is looked up only once the truck
        // type is present.
        waitFor("the vehicle types", () -> form.jenisKendaraanNames.contains(truck));
        form.spinnerJenisKendaraan.setSelection(form.jenisKendaraanNames.indexOf(truck));
        form.editNomorPolisi.setText("B 2002 AN");
        // Fills the start date as 2030-1-15 through the date picker.
        fill(form.editNomorStnk, form.editNamaPemohon, form.editNamaPerusahaan, form.editTanggalMulai);
        ImageView[] images = {form.imgStnk, form.imgSmu, form.imgSurat, form.imgRekomendasi, form.imgPasKendaraan};
        // A different colour per slot, so the stored files can be matched back to the slot they
        // were shot into.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};
        for (int i = 0; i < images.length; i++) {
            takePhoto(form, images[i], colors[i]);
        }
        form.btnSimpan.performClick();

        // A successful save returns to the list, which is waited on until it has loaded.
        KendaraanActivity list = loaded(next(KendaraanActivity.class));
        assertEquals("Data pas kendaraan berhasil disimpan !", ShadowToast.getTextOfLatestToast());
        assertEquals("B 2002 AN", row(list, 0, R.id.tv_line1));
        // The adapter's id is a string; it is parsed to look the request up in the store.
        Store.Pass pass = store.pass(Integer.parseInt(list.adapter.getItem(0).id));
        assertEquals("2", pass.field("jenis_kendaraan_id"));
        // Picker values 2030, month 0, day 15 are stored unpadded as "2030-1-15".
        assertEquals("2030-1-15", pass.field("pas_start_date"));
        // Same order as images: stnk red, smu green, surat blue, rekomendasi yellow, and foto
        // (imgPasKendaraan) cyan.
        String[] slots = {"stnk", "smu", "surat", "rekomendasi", "foto"};
        for (int i = 0; i < slots.length; i++) {
            byte[] file = store.file(pass.photoPath + "/" + pass.photos.get(slots[i])).bytes;
            // The first pixel of each stored file must be the colour shot into its slot, e.g. the
            // smu file decodes to GREEN.
            assertEquals(slots[i], colors[i], BitmapFactory.decodeByteArray(file, 0, file.length).getPixel(0, 0));
        }
    }

    @Test
    public void addIsRefusedOnTheFormWithoutAPlateAndByTheServerForAPlateAlreadyRequested() {
        DashboardActivity dashboard = startRegistered("veh-add-2", "Budi");
        // One request with this plate is already on file for the device.
        addRequest("veh-add-2", "B 6006 BU", "1");
        openList(dashboard).findViewById(R.id.fab_kendaraan).performClick();
        TambahKendaraanActivity form = next(TambahKendaraanActivity.class);
        waitFor("the vehicle types", () -> !form.jenisKendaraanNames.isEmpty());
        fill(form.editNomorStnk, form.editNamaPemohon, form.editNamaPerusahaan, form.editTanggalMulai);
        form.btnSimpan.performClick();
        // Every other field is filled, so this error can only come from the missing plate.
        assertEquals("Field Nomor Polisi Belum Diisikan !", form.editNomorPolisi.getError().toString());

        // A lower-case plate must still be refused as the same plate.
        form.editNomorPolisi.setText("b 6006 bu");
        form.btnSimpan.performClick();
        waitFor("the refusal", () -> "Nomor polisi sudah terdaftar !".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form must be usable again, with nothing started and no second
        // request stored.
        assertTrue(form.btnSimpan.isEnabled() && form.editNomorPolisi.isEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, store.passes().stream().filter(p -> p.mobileId.equals("veh-add-2")).count());
    }

    @Test
    public void detailShowsTheTypeAndPhotosThenKirimSubmitsAndHapusDeletes() {
        DashboardActivity dashboard = startRegistered("veh-det-1", "Dewi");
        // Two drafts of types 1 and 2; the list shows them in the store's order, so position 0 is
        // the first one.
        int sent = addRequest("veh-det-1", "B 3003 DE", "1");
        int deleted = addRequest("veh-det-1", "B 3004 DE", "2");
        shadowOf(openList(dashboard).listView).performItemClick(0);
        DetailPasKendaraanActivity detail = next(DetailPasKendaraanActivity.class);
        assertEquals("Sedan / Pick Up /Jeep", detail.jenisKendaraanText.getText().toString());
        // Polls until Glide has finished loading the stored STNK photo.
        waitFor("the STNK photo", () -> shown(detail.stnkImage));
        detail.kirimDataButton.performClick();

        KendaraanActivity list = loaded(next(KendaraanActivity.class));
        assertEquals("Data Pas Kendaraan berhasil dikirim !", ShadowToast.getTextOfLatestToast());
        // Kirim moves the request to SUBMITTED, which takes it off the draft list, leaving one
        // row.
        assertEquals(Store.SUBMITTED, store.pass(sent).state);
        assertEquals(1, list.adapter.getCount());
        shadowOf(list.listView).performItemClick(0);
        DetailPasKendaraanActivity second = next(DetailPasKendaraanActivity.class);
        assertEquals("Truck / Bus / Tangki", second.jenisKendaraanText.getText().toString());
        second.hapusDataButton.performClick();

        list = loaded(next(KendaraanActivity.class));
        assertEquals("Data Pas Kendaraan berhasil dihapus !", ShadowToast.getTextOfLatestToast());
        // Hapus removes the request from the store altogether.
        assertNull(store.pass(deleted));
        assertEquals(0, list.adapter.getCount());
    }

    @Test
    public void hapusOfARequestSentMeanwhileIsRefusedAndTheDetailStaysAsWhenTheServerIsDown() {
        DashboardActivity dashboard = startRegistered("veh-det-2", "Fajar");
        int id = addRequest("veh-det-2", "B 3005 FA", "1");
        shadowOf(openList(dashboard).listView).performItemClick(0);
        DetailPasKendaraanActivity detail = next(DetailPasKendaraanActivity.class);
        // Submitted straight in the store while the detail still shows it as a draft.
        store.submit(Store.KENDARAAN, store.device("veh-det-2"), id);
        detail.hapusDataButton.performClick();
        waitFor("the refusal", () -> "Data Pas Kendaraan gagal dihapus !".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must hide the progress bar again and keep the detail open.
        assertEquals(View.GONE, detail.progressBar.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Store.SUBMITTED, store.pass(id).state);

        // With the server down, both buttons must give the generic failure toast and hide the
        // progress bar.
        BackendServer.stop();
        try {
            for (View button : new View[] {detail.kirimDataButton, detail.hapusDataButton}) {
                // Cleared before each click, so the wait only accepts a toast that this click
                // produced.
                ShadowToast.reset();
                button.performClick();
                waitFor("the failure", () -> "Ada sesuatu yang salah !".equals(ShadowToast.getTextOfLatestToast()));
                assertEquals(View.GONE, detail.progressBar.getVisibility());
            }
        } finally {
            // Restarted even when an assertion fails, so later tests find a server.
            BackendServer.start();
        }
    }

    @Test
    public void editLoadsTheStoredRequestAndSavesTheNewValues() {
        DashboardActivity dashboard = startRegistered("veh-edit-1", "Eko");
        int id = addRequest("veh-edit-1", "B 4004 EK", "1");
        // The stored STNK file name, kept to check that an edit without a new photo leaves it
        // alone.
        String stnk = store.pass(id).photos.get("stnk");
        EditKendaraanActivity edit = openEdit(dashboard, "B 4004 EK");
        // The form must be filled from the stored request: "Pemohon " plus the plate, and the
        // seeded start date.
        assertEquals("Pemohon B 4004 EK", edit.namaPemohonText.getText().toString());
        assertEquals("2030-1-1", edit.tanggalMulaiText.getText().toString());
        String truck = store.vehicleType("2").name;
        waitFor("the vehicle types", () -> edit.jenisKendaraanNames.contains(truck));
        edit.jenisKendaraanSpinner.setSelection(edit.jenisKendaraanNames.indexOf(truck));
        edit.nomorPolisiText.setText("B 4005 EK");
        edit.namaPemohonText.setText("Eko Baru");
        edit.btnSimpanData.performClick();

        KendaraanActivity list = loaded(next(KendaraanActivity.class));
        assertEquals("Data pas kendaraan berhasil dirubah !", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.btnSimpanData.isEnabled()); // code "200": the form is not opened again
        assertEquals("B 4005 EK", row(list, 0, R.id.tv_line1));
        assertEquals("Eko Baru", row(list, 0, R.id.tv_line2));
        // The type chosen by name is stored as its code "2".
        assertEquals("2", store.pass(id).field("jenis_kendaraan_id"));
        assertEquals(stnk, store.pass(id).photos.get("stnk"));
    }

    @Test
    public void editToAPlateAlreadyRequestedIsRefusedAndTheFormOpensAgainAndTakesNoShotWithoutStorage() {
        DashboardActivity dashboard = startRegistered("veh-edit-2", "Gita");
        int id = addRequest("veh-edit-2", "B 4006 GI", "1");
        // The second plate is the one the first request is edited to.
        addRequest("veh-edit-2", "B 4007 GI", "1");
        EditKendaraanActivity edit = openEdit(dashboard, "B 4006 GI");
        waitFor("the vehicle types", () -> !edit.jenisKendaraanNames.isEmpty());
        edit.nomorPolisiText.setText("B 4007 GI");
        edit.btnSimpanData.performClick();
        waitFor("the refusal", () -> "Nomor polisi sudah terdaftar !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, edit.progressBarKendaraan.getVisibility());
        // The refused edit must leave the form open and usable, and the stored plate unchanged.
        assertTrue(edit.btnSimpanData.isEnabled() && edit.nomorPolisiText.isEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("B 4006 GI", store.pass(id).field("nomor_polisi"));
        // Every photo slot is tried with storage unavailable; the form must stay open afterwards.
        for (ImageView image : new ImageView[] {edit.imgPasKendaraan, edit.imgStnk, edit.imgSmu, edit.imgSurat, edit.imgRekomendasi}) {
            shootWithoutStorage(edit, image);
        }
        assertFalse(edit.isFinishing());
    }

    /** A draft request of the device's company, as the add form stores it, with a red STNK photo. */
    private int addRequest(String androidId, String nopol, String type) {
        // Makes type codes 1 and 2 resolve to names on the detail and edit screens.
        vehicleTypes();
        Map<String, String> v = new HashMap<>();
        v.put("nomor_polisi", nopol);
        v.put("nomor_stnk", "STNK " + nopol);
        v.put("nama_pemohon", "Pemohon " + nopol);
        v.put("perusahaan_nm", "PT Angkut");
        v.put("pas_start_date", "2030-1-1");
        v.put("jenis_kendaraan_id", type);
        v.put("lingkup_pekerjaan", "G");
        // Only the STNK slot is filled, with a red PNG Base64-encoded as the form sends it.
        Map<String, String> photos = Collections.singletonMap("stnk", Base64.getEncoder().encodeToString(png(Color.RED)));
        // The store's id of the new request, used by callers to read it back.
        return store.addPass(Store.KENDARAAN, store.device(androidId), v, photos).id;
    }

    /** The back office's vehicle types (the detail screen names codes 1 and 2 itself). */
    private void vehicleTypes() {
        String[][] types = {{"1", "Sedan / Pick Up /Jeep"}, {"2", "Truck / Bus / Tangki"}, {"3", "Kontainer / Tronton"}};
        for (String[] t : types) {
            // Adds only missing codes, so repeated calls create no duplicates.
            if (store.vehicleType(t[0]) == null) {
                store.addVehicleType(t[0], t[1]);
            }
        }
    }

    private KendaraanActivity openList(DashboardActivity dashboard) {
        dashboard.findViewById(R.id.pas_kendaraan).performClick();
        return loaded(next(KendaraanActivity.class));
    }

    private static KendaraanActivity loaded(KendaraanActivity list) {
        // Loading is over once the list hides its progress bar.
        waitFor("the list", () -> list.progressBar.getVisibility() == View.GONE);
        return list;
    }

    private static String row(KendaraanActivity list, int position, int id) {
        // Builds the row view from the adapter without a recycled view, and reads one TextView of
        // it.
        return ((TextView) list.adapter.getView(position, null, list.listView).findViewById(id)).getText().toString();
    }

    /** From the list, the detail of the request with that plate, then its edit button; waits for the stored request in the form. */
    private EditKendaraanActivity openEdit(DashboardActivity dashboard, String nopol) {
        KendaraanActivity list = openList(dashboard);
        // Assumes at most two rows: position 0 when it holds the plate, otherwise 1.
        shadowOf(list.listView).performItemClick(list.adapter.getItem(0).nomorPolisi.equals(nopol) ? 0 : 1);
        next(DetailPasKendaraanActivity.class).editDataButton.performClick();
        EditKendaraanActivity edit = next(EditKendaraanActivity.class);
        // The form loads the request asynchronously; the plate text appears once it has arrived.
        waitFor("the stored request", () -> nopol.equals(edit.nomorPolisiText.getText().toString()));
        return edit;
    }

    /** The other required fields; the start date through its picker (2030-1-15). */
    private static void fill(TextView stnk, TextView pemohon, TextView perusahaan, TextView tanggal) {
        stnk.setText("STNK 77");
        pemohon.setText("Pemohon Baru");
        perusahaan.setText("PT Angkut");
        tanggal.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 0 is January.
        picker.updateDate(2030, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-thread work, so the date set by the picker's listener is there
        // when the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image's photo dialog, "Ambil Photo ...", and the camera writing a photo of one colour. */
    private static void takePhoto(Activity form, ImageView image, int color) throws Exception {
        image.performClick();
        // Item 0 is the camera choice.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        // The output URI the activity gave the camera; the PNG is written to its path before
        // RESULT_OK is delivered with no data.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(Paths.get(out.getPath()), png(color));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Whether the view shows the image Glide loaded for it (not its placeholder or error image). */
    private static boolean shown(ImageView view) {
        // Reads the Glide request kept on the view; it is null when no load was started.
        Request request = new DrawableImageViewTarget(view).getRequest();
        // isComplete is false while the load runs and after it fails.
        return request != null && request.isComplete();
    }
}
