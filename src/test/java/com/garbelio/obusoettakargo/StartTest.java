package com.garbelio.obusoettakargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import backend.Store;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's device check, registration of a new device and the dashboard. */
public class StartTest extends AppTest {

    @Test
    public void unknownDeviceGetsTheRegistrationForm() {
        // An ID no test registers, so the splash check finds no device and must route to the
        // registration form.
        setAndroidId("device-new-1");
        Robolectric.buildActivity(SplashSceenActivity.class).setup();
        MainActivity main = next(MainActivity.class);
        // The save button is there only when the form's layout was inflated.
        assertNotNull(main.findViewById(R.id.btn_simpan));
    }

    @Test
    public void registrationWithACameraPhotoStoresTheCompanyAndOpensTheDashboard() throws Exception {
        setAndroidId("device-reg-1");
        Robolectric.buildActivity(SplashSceenActivity.class).setup();
        MainActivity main = next(MainActivity.class);

        shootWithoutStorage(main, main.profileImage);
        main.profileImage.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(0); // "Ambil Photo"
        // The photo choice must start the camera for a result with the image-capture action.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The result below carries a null Intent, so the activity has to read the picture from
        // this file; it must be written before the result is delivered.
        Files.write(new File(Environment.getExternalStorageDirectory(), "temp.jpg").toPath(), png(Color.BLUE));
        // With the copy's folder there, the preview shows the copy the camera's photo was saved to.
        new File(Environment.getExternalStorageDirectory(), "Phoenix/default").mkdirs();
        // The handler only runs if it gets RESULT_OK.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        // The photo must already be encoded into photodata when the result is handled, before any
        // save.
        assertFalse(main.photodata.isEmpty());
        // The preview is filled asynchronously, so the test polls for it.
        waitFor("the new photo", () -> main.profileImage.getDrawable() != null);

        ((EditText) main.findViewById(R.id.text_nama)).setText("Budi Santoso");
        ((EditText) main.findViewById(R.id.text_perusahaan)).setText("PT Kargo Jaya");
        ((EditText) main.findViewById(R.id.text_alamat)).setText("Jl. Bandara 1");
        ((EditText) main.findViewById(R.id.text_email)).setText("budi@kargo.example");
        ((EditText) main.findViewById(R.id.text_telepon)).setText("0811");
        main.saveButton.performClick();

        // A successful save moves on to the dashboard.
        DashboardActivity dashboard = next(DashboardActivity.class);
        Store.Device device = store.device("device-reg-1");
        assertEquals("Budi Santoso", device.nama);
        assertEquals("PT Kargo Jaya", device.perusahaan);
        // The stored device must name a photo file, and the store must hold that file under
        // fotoPath, so the camera photo reached the server.
        assertFalse(device.fotoFile.isEmpty());
        assertNotNull(store.file(device.fotoPath + "/" + device.fotoFile));
        waitFor("the header", () -> "Budi Santoso".equals(dashboard.nameText.getText().toString()));
    }

    @Test
    public void registrationWithoutANameIsRefusedOnTheForm() {
        setAndroidId("device-reg-2");
        // Built directly, without the splash, so only the form's own check is tested.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.text_perusahaan)).setText("PT Tanpa Nama");
        main.saveButton.performClick();
        // Only the company is filled in, so the empty name must raise the error on inputNama.
        assertEquals("Nama Lengkap Wajib Diisikan !", main.inputNama.getError().toString());
        // No device record shows that the refusal came before any request was sent.
        assertNull(store.device("device-reg-2"));
    }

    @Test
    public void knownDeviceOpensTheDashboardWithItsProfile() {
        DashboardActivity dashboard = startRegistered("device-known-1", "Sari");
        waitFor("the header", () -> "Sari".equals(dashboard.nameText.getText().toString()));
        assertEquals("sari@mail.example", dashboard.emailText.getText().toString());
        // The dashboard keeps the device's mobileId under "androidKey" in the "MyPrefs"
        // preferences.
        assertEquals(store.device("device-known-1").mobileId,
                app.getSharedPreferences("MyPrefs", 0).getString("androidKey", ""));
    }

    @Test
    public void everyCardDrawerItemAndTheProfileTabOpenTheirScreen() {
        DashboardActivity dashboard = startRegistered("device-nav-1", "Nav");
        Object[][] cards = {
                {R.id.pas_orang, PersonelActivity.class}, {R.id.pas_kendaraan, KendaraanActivity.class},
                {R.id.kode_billing, BillingActivity.class}, {R.id.status_bayar, PembayaranActivity.class},
                {R.id.monitoring_orang, MonitoringPasOrangActivity.class},
                {R.id.monitoring_kendaraan, MonitoringPasKendaraanActivity.class},
                {R.id.penerbitan, PenerbitanActivity.class}, {R.id.laporan, LaporanActivity.class}};
        // getNextStartedActivity consumes one started Intent per call, so each click is checked
        // against exactly the activity it started.
        for (Object[] card : cards) {
            dashboard.findViewById((Integer) card[0]).performClick();
            assertEquals(((Class<?>) card[1]).getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // dm_item and app_info both lead to AboutActivity.
        Object[][] drawer = {{R.id.profil_item, ProfileActivity.class}, {R.id.dm_item, AboutActivity.class},
                {R.id.app_info, AboutActivity.class}, {R.id.daftar_asosiasi, DaftarAsosiasiActivity.class}};
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        for (Object[] item : drawer) {
            // Called directly; it must report the item as handled.
            assertTrue(dashboard.onNavigationItemSelected(nav.getMenu().findItem((Integer) item[0])));
            assertEquals(((Class<?>) item[1]).getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // Selecting the profile tab must start ProfilActivity, then put the selection back on Home
        // and leave the bar visible.
        dashboard.bottomNavigation.setSelectedItemId(R.id.navigationProfile);
        assertEquals(ProfilActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.navigationHome, dashboard.bottomNavigation.getSelectedItemId());
        assertEquals(View.VISIBLE, dashboard.bottomNavigation.getVisibility());
    }
}
