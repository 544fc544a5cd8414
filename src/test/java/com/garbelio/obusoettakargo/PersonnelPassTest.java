/*
 * Drives the personnel pass screens end to end under Robolectric. Each test registers a device,
 * seeds requests in the shared backend store or creates them through the add form, then clicks
 * through the list, add, detail and edit activities and checks both the screens and the store. The
 * helpers build a draft the way the add form stores it, open the detail of the first list row,
 * simulate the camera or gallery for one photo slot, and read a stored photo's colour back. The
 * screens load asynchronously, so checks on lists, photos and toasts wait for their condition
 * rather than assert at once. Tests that stop the backend restart it in a finally block, because
 * later tests need the same server.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;
import backend.Store;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A company's personnel pass requests: the list, adding one with five photos, detail (Kirim, Hapus), edit. */
public class PersonnelPassTest extends AppTest {

    @Test
    public void listShowsOnlyTheCompanysDraftsARowOpensItsDetailAndTheButtonTheForm() {
        DashboardActivity dashboard = startRegistered("pp-list-1", "Lina");
        // A second company whose draft must never appear in the first company's list.
        store.register("pp-list-2", "Other", "PT Other", "", "o@mail.example", "0813", "");
        draft("pp-list-1", "Agus", "3171");
        // The second draft is submitted at once, so a count of exactly one below proves the list
        // filters by state as well as by company.
        store.submit(Store.ORANG, store.device("pp-list-1"), draft("pp-list-1", "Budi", "3172").id);
        draft("pp-list-2", "Citra", "3173");

        dashboard.findViewById(R.id.pas_orang).performClick();
        PersonelActivity list = next(PersonelActivity.class);
        // The adapter fills after a server reply, so the test waits for a non-zero count before
        // asserting exactly one row.
        waitFor("the list", () -> list.personelAdapter.getCount() > 0);
        assertEquals(1, list.personelAdapter.getCount());
        assertEquals("Agus", rowText(list, 0, R.id.tv_line1));
        // Clicking row 0 must open the detail of that same request, which is checked through the
        // name field of the detail.
        shadowOf(list.listView).performItemClick(0);
        assertEquals("Agus", next(DetailPasPersonelActivity.class).namaLengkap.getText().toString());
        list.findViewById(R.id.fab_personel).performClick();
        next(TambahPersonelActivity.class);
    }

    @Test
    public void theFormSendsItsFieldsAndFivePhotosAndTheListShowsTheNewRequest() throws IOException {
        startRegistered("pp-add-1", "Rina").findViewById(R.id.pas_orang).performClick();
        next(PersonelActivity.class).findViewById(R.id.fab_personel).performClick();
        TambahPersonelActivity form = next(TambahPersonelActivity.class);
        form.namaLengkap.setText("Dewi Lestari");
        form.nomorIdentitas.setText("B 1234 XY");
        form.namaPerusahaan.setText("PT Kargo Jaya");
        // The keterangan field is what the form sends as nomor_smu; the spinners are all set to
        // their second entry, which the form sends as "P", "SIM" and "R" in the expected map.
        form.keterangan.setText("SMU-77");
        ((Spinner) form.findViewById(R.id.sp_jenis_kelamin)).setSelection(1);
        ((Spinner) form.findViewById(R.id.sp_identitas)).setSelection(1);
        ((Spinner) form.findViewById(R.id.sp_obyek_perusahaan)).setSelection(1);
        ((Spinner) form.findViewById(R.id.sp_deskripsi_pekerjaan)).setSelection(1);
        // DatePickerDialog months are zero-based, so month index 2 must appear as month 3 in the
        // field. Idling the main looper lets the dialog's listener run before the text is read.
        form.tanggalMulai.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-3-5", form.tanggalMulai.getText().toString());
        // Slots alternate between camera (option 0) and gallery (option 1), and each slot gets its
        // own colour, so a photo stored in the wrong slot fails the colour loop below.
        photo(form, form.imgKtp, 0, Color.RED);
        photo(form, form.imgSmu, 1, Color.GREEN);
        photo(form, form.imgSurat, 0, Color.BLUE);
        photo(form, form.imgRekomendasi, 1, Color.YELLOW);
        photo(form, form.imgPasOrang, 0, Color.CYAN);
        form.simpanButton.performClick();

        PersonelActivity list = next(PersonelActivity.class);
        assertEquals("Data pas orang berhasil disimpan !", ShadowToast.getTextOfLatestToast());
        // Fails if the device has no request or more than one request.
        Store.Pass pass = onlyPass("pp-add-1");
        Map<String, String> sent = new HashMap<>();
        // The keys include fields the test never typed (kegiatan, bandar_udara_nama, jabatan,
        // jenis_periode, pas_expired_value, jumlah_hari), so the form must supply those values
        // itself. Comparing whole maps also fails if any extra key is sent.
        String[] keys = {"nama_lengkap", "jenis_kelamin", "jenis_identitas", "nomor_identitas", "perusahaan_nm",
                "obyek_perusahaan", "kegiatan", "bandar_udara_nama", "jabatan", "lingkup_pekerjaan", "jenis_periode",
                "pas_expired_value", "pas_start_date", "jumlah_hari", "nomor_smu"};
        String[] values = {"Dewi Lestari", "P", "SIM", "B 1234 XY", "PT Kargo Jaya", "R", "Penanganan Kargo",
                "Soekarno-Hatta", "Supervisor", "F", "M", "1", "2024-3-5", "7", "SMU-77"};
        // keys and values are parallel arrays; entry i of one pairs with entry i of the other.
        for (int i = 0; i < keys.length; i++) {
            sent.put(keys[i], values[i]);
        }
        assertEquals(sent, pass.fields);
        // The slot order matches the photo calls above: ktp red, smu green, surat blue,
        // rekomendasi yellow, and foto cyan, which comes from imgPasOrang.
        String[] slots = {"ktp", "smu", "surat", "rekomendasi", "foto"};
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};
        for (int i = 0; i < slots.length; i++) {
            // The slot name is the assertion message, so a failure names the slot that holds the
            // wrong photo.
            assertEquals(slots[i], colors[i], colorOf(pass, slots[i]));
        }
        waitFor("the list", () -> list.personelAdapter.getCount() == 1);
        assertEquals("Dewi Lestari", rowText(list, 0, R.id.tv_line1));
    }

    @Test
    public void theFormRefusesAMissingNameTakesNoShotWithoutStorageAndReopensWhenTheServerIsDown() {
        startRegistered("pp-add-2", "Tono");
        // The form is started directly, with no list activity behind it.
        TambahPersonelActivity form = Robolectric.buildActivity(TambahPersonelActivity.class).setup().get();
        form.nomorIdentitas.setText("3174");
        form.namaPerusahaan.setText("PT Kargo");
        form.simpanButton.performClick();
        // The missing name is refused on the device. The error sits on the name field, the button
        // stays usable, and the store has no request for this device.
        assertEquals("Field Nama Lengkap Belum Diisikan !", form.namaLengkap.getError().toString());
        assertTrue(form.simpanButton.isEnabled());
        assertTrue(store.passes().stream().noneMatch(p -> p.mobileId.equals("pp-add-2")));

        // All five image views are tried, so each slot's click path is covered when storage is
        // unavailable.
        for (ImageView image : new ImageView[] {form.imgKtp, form.imgSmu, form.imgSurat, form.imgRekomendasi, form.imgPasOrang}) {
            shootWithoutStorage(form, image);
        }
        form.namaLengkap.setText("Tono Hadi");
        form.tanggalMulai.setText("2024-3-5");
        // With the server down, the save must fail with the connection toast, hide the progress
        // bar and re-enable the button. The finally block restarts the server even if an assertion
        // throws.
        BackendServer.stop();
        try {
            form.simpanButton.performClick();
            waitFor("the failure", () -> "Koneksi Tidak Stabil !".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, form.progressBar.getVisibility());
            assertTrue(form.simpanButton.isEnabled());
        } finally {
            BackendServer.start();
        }
    }

    @Test
    public void theDetailShowsTheRequestAndItsPhotosKirimSubmitsItAndHapusDeletesIt() {
        startRegistered("pp-detail-1", "Sari");
        // Two drafts are made: the first is sent with Kirim and the second is deleted with Hapus.
        // The nik check below shows that row 0 is the first draft added.
        Store.Pass kirim = draft("pp-detail-1", "Eko", "3175");
        Store.Pass hapus = draft("pp-detail-1", "Fajar", "3176");

        DetailPasPersonelActivity detail = openDetail();
        assertEquals("PT Kargo", detail.namaPerusahaan.getText().toString());
        // These values come from draft(): lingkup_pekerjaan "F" is shown as "Gudang Luar" and
        // jenis_kelamin "L" as "Laki-Laki".
        assertEquals("Gudang Luar", detail.lingkupKerja.getText().toString());
        assertEquals("Laki-Laki", detail.jenisKelamin.getText().toString());
        assertEquals("3175", detail.nik.getText().toString());
        assertEquals("2024-3-5", detail.tanggal.getText().toString());
        // The photos load asynchronously, so the test waits until all five views hold a bitmap
        // cropped to their own width.
        waitFor("the five photos", () -> shown(detail.imgKtp) && shown(detail.imgSmu) && shown(detail.imgSurat)
                && shown(detail.imgRekomendasi) && shown(detail.imgItemPhoto));

        // Kirim marks the request SUBMITTED and returns to the list. The list still has one row,
        // the Hapus draft, so the sent request has left the list.
        detail.kirimButton.performClick();
        PersonelActivity list = next(PersonelActivity.class);
        assertEquals("Data Pas Orang berhasil dikirim !", ShadowToast.getTextOfLatestToast());
        assertEquals(Store.SUBMITTED, store.pass(kirim.id).state);
        waitFor("the list", () -> list.personelAdapter.getCount() > 0);
        assertEquals(1, list.personelAdapter.getCount());

        // Row 0 is now the remaining draft.
        shadowOf(list.listView).performItemClick(0);
        next(DetailPasPersonelActivity.class).hapusButton.performClick();
        PersonelActivity after = next(PersonelActivity.class);
        assertEquals("Data Pas Orang berhasil dihapus !", ShadowToast.getTextOfLatestToast());
        assertNull(store.pass(hapus.id));
        // The expected count is zero, so waiting on the count could pass before loading; the test
        // waits for the progress bar to hide instead.
        waitFor("the list", () -> after.progressBar.getVisibility() == View.GONE);
        assertEquals(0, after.personelAdapter.getCount());
    }

    @Test
    public void kirimAndHapusOfARequestAlreadySentAreRefusedOnTheDetail() {
        startRegistered("pp-detail-2", "Yudi");
        Store.Pass pass = draft("pp-detail-2", "Gita", "3177");
        DetailPasPersonelActivity detail = openDetail();
        // The request is submitted in the store after the detail is open, so the screen still
        // offers Kirim and Hapus for a request the server treats as sent.
        store.submit(Store.ORANG, store.device("pp-detail-2"), pass.id);

        detail.kirimButton.performClick();
        waitFor("the reply", () -> "Data Pas Orang gagal dikirim !".equals(ShadowToast.getTextOfLatestToast()));
        detail.hapusButton.performClick();
        waitFor("the reply", () -> "Data Pas Orang gagal dihapus !".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal closes the detail or starts another activity, and the stored state stays
        // SUBMITTED.
        assertFalse(detail.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Store.SUBMITTED, store.pass(pass.id).state);
    }

    @Test
    public void editLoadsTheStoredRequestAndSavesTheChangeKeepingThePhotosNotRetaken() throws IOException {
        startRegistered("pp-edit-1", "Hadi");
        Store.Pass pass = draft("pp-edit-1", "Indra", "3178");
        // The stored name of the ktp photo is kept, so the test can show an edit that retakes only
        // smu leaves ktp untouched.
        String oldKtp = pass.photos.get("ktp");
        DetailPasPersonelActivity detail = openDetail();
        detail.editButton.performClick();
        EditPersonelActivity form = next(EditPersonelActivity.class);
        // The edit form fills from a server reply, so the test waits for the stored name to
        // appear.
        waitFor("the stored request", () -> "Indra".equals(form.namaLengkap.getText().toString()));
        assertEquals("3178", form.nomorIdentitas.getText().toString());
        assertEquals("2024-3-5", form.tanggalMulai.getText().toString());
        waitFor("the stored photos", () -> shown(form.ktpImage) && shown(form.pasImage));

        form.namaLengkap.setText("Indra Wijaya");
        // The smu photo is replaced through the gallery in green, so its stored colour changes
        // from the draft's red.
        photo(form, form.smuImage, 1, Color.GREEN);
        form.simpanButton.performClick();
        PersonelActivity list = next(PersonelActivity.class);
        assertEquals("Data pas orang berhasil dirubah !", ShadowToast.getTextOfLatestToast());
        assertEquals("Indra Wijaya", store.pass(pass.id).field("nama_lengkap"));
        assertEquals(oldKtp, store.pass(pass.id).photos.get("ktp"));
        assertEquals(Color.GREEN, colorOf(store.pass(pass.id), "smu"));
        waitFor("the list", () -> list.personelAdapter.getCount() == 1);
        assertEquals("Indra Wijaya", rowText(list, 0, R.id.tv_line1));
        shadowOf(list.listView).performItemClick(0);
        assertEquals("Indra Wijaya", next(DetailPasPersonelActivity.class).namaLengkap.getText().toString());
    }

    @Test
    public void anEditRefusedTakesNoShotWithoutStorageAndASaveOrLoadWithTheServerDownReopensTheForm() {
        startRegistered("pp-edit-2", "Joko");
        Store.Pass pass = draft("pp-edit-2", "Kiki", "3179");
        // A second draft holds identity number 3180, so changing the first draft's number to it
        // must be refused as a duplicate.
        draft("pp-edit-2", "Lala", "3180");
        DetailPasPersonelActivity detail = openDetail();
        detail.editButton.performClick();
        EditPersonelActivity form = next(EditPersonelActivity.class);
        waitFor("the stored request", () -> "Kiki".equals(form.namaLengkap.getText().toString()));

        form.nomorIdentitas.setText("3180");
        form.simpanButton.performClick();
        // The button is re-enabled when the reply has arrived; the toast and the unchanged stored
        // number show the edit was refused.
        waitFor("the reply", () -> form.simpanButton.isEnabled());
        assertEquals("Nomor identitas sudah terdaftar !", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("3179", store.pass(pass.id).field("nomor_identitas"));

        for (ImageView image : new ImageView[] {form.pasImage, form.ktpImage, form.smuImage, form.suratImage, form.rekomendasiImage}) {
            shootWithoutStorage(form, image);
        }
        BackendServer.stop();
        try {
            form.simpanButton.performClick();
            waitFor("the failure", () -> "Koneksi Tidak Stabil !".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, form.progressBar.getVisibility());
            // Opening the edit again from the detail, which is still open, checks a load with the
            // server down. Its toast differs from the save failure's.
            detail.editButton.performClick();
            EditPersonelActivity unloaded = next(EditPersonelActivity.class);
            waitFor("the failure", () -> "Ada Kesalahan Koneksi !".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, unloaded.progressBar.getVisibility());
        } finally {
            BackendServer.start();
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A draft request of the device as the add form stores it, with five (red) photos. */
    private Store.Pass draft(String androidId, String nama, String nomor) {
        // Only these seven fields are set; the detail assertions in the tests read their values
        // back.
        Map<String, String> values = new HashMap<>();
        values.put("nama_lengkap", nama);
        values.put("jenis_kelamin", "L");
        values.put("jenis_identitas", "KTP");
        values.put("nomor_identitas", nomor);
        values.put("perusahaan_nm", "PT Kargo");
        values.put("lingkup_pekerjaan", "F");
        values.put("pas_start_date", "2024-3-5");
        Map<String, String> photos = new HashMap<>();
        for (String slot : new String[] {"ktp", "smu", "surat", "rekomendasi", "foto"}) {
            // Each slot gets a base64-encoded red PNG, which is the form in which addPass receives
            // photos.
            photos.put(slot, Base64.getEncoder().encodeToString(png(Color.RED)));
        }
        return store.addPass(Store.ORANG, store.device(androidId), values, photos);
    }

    /** The list screen, then the detail of its first row. */
    private DetailPasPersonelActivity openDetail() {
        // This relies on a device registered and started earlier in the test, because the list
        // loads that device's requests.
        PersonelActivity list = Robolectric.buildActivity(PersonelActivity.class).setup().get();
        waitFor("the list", () -> list.personelAdapter.getCount() > 0);
        shadowOf(list.listView).performItemClick(0);
        return next(DetailPasPersonelActivity.class);
    }

    private Store.Pass onlyPass(String androidId) {
        // reduce throws as soon as a second match exists, and get() throws NoSuchElementException
        // when there is none, so exactly one request passes.
        return store.passes().stream().filter(p -> p.mobileId.equals(androidId)).reduce((a, b) -> {
            throw new AssertionError("more than one request");
        }).get();
    }

    private static String rowText(PersonelActivity list, int row, int id) {
        // The adapter inflates a fresh row, with no recycled view, and the text view with the
        // given id is read from it.
        View view = list.personelAdapter.getView(row, null, list.listView);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Takes a photo through an image's dialog as a device would: option 0, the camera, writes the
     * file the intent names; option 1, the gallery, hands back a content URI whose "_data" is the file.
     */
    private static void photo(Activity form, View image, int option, int color) throws IOException {
        image.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(option);
        // This is the last activity the form started for a result, which is either the camera or
        // the gallery intent.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        File file;
        Intent result = null;
        if (option == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            // For the camera, the photo goes to the file named in EXTRA_OUTPUT and the result
            // carries no data intent.
            file = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            // The file name comes from the colour in hex, so Color.GREEN gives
            // "gallery-ff00ff00.png" and different colours never overwrite each other.
            file = new File(Environment.getExternalStorageDirectory(), "gallery-" + Integer.toHexString(color) + ".png");
            // The content URI is the MediaStore authority followed by the file's absolute path.
            result = new Intent().setData(Uri.parse("content://" + MediaStore.AUTHORITY + file.getAbsolutePath()));
        }
        // The bytes are written before the result is delivered, so the form finds the file when it
        // handles RESULT_OK.
        Files.write(file.toPath(), png(color));
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** The colour of a photo as the stand-in stores it. */
    private int colorOf(Store.Pass pass, String slot) {
        // The stored file is found under the request's photoPath, joined by "/" to the name
        // recorded for the slot.
        byte[] bytes = store.file(pass.photoPath + "/" + pass.photos.get(slot)).bytes;
        // The top-left pixel is the value compared with the colour the photo was written with.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0);
    }

    /** Glide has put a loaded photo into the view (cropped to its size), not the placeholder or error image. */
    private static boolean shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == view.getWidth();
    }
}
