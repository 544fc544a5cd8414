/*
 * Exercises profile editing from the bottom navigation tab and from the drawer, the night mode the
 * dashboard applies when it starts, and the drawer's About and Daftar Asosiasi screens. Each
 * profile test waits for the asynchronous load and replaces the photo through the camera path. It
 * then shows that a save sent with a wrong token is refused and can be retried, saves for real,
 * and checks the device record in the store. The night-mode tests clear AppCompat's registry of
 * live delegates before and after they run, because a mode change recreates every registered
 * activity.
 */
package com.garbelio.obusoettakargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.listing.ProfileFragment;

import backend.Store;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen, dark mode, and the drawer's About and Daftar Asosiasi screens. */
public class ProfileTest extends AppTest {

    @Test
    public void profileTabLoadsTheProfileAndSavesAnEditWithANewPhotoThatTheDashboardShows() throws Exception {
        // The device is registered with a red photo before the app starts, so the profile image
        // can be shown to replace its placeholder.
        store.register("prof-1", "Rina", "PT Rina", "Jl. Bandara", "rina@mail.example", "0812",
                Base64.encodeToString(png(Color.RED), Base64.DEFAULT));
        DashboardActivity dashboard = startRegistered("prof-1", "Rina");
        dashboard.bottomNavigation.setSelectedItemId(R.id.navigationProfile);
        ProfilActivity profil = next(ProfilActivity.class);
        assertEquals("Profil", profil.getSupportActionBar().getTitle());
        // The placeholder is captured before the load finishes, so shows() can tell the loaded
        // photo apart from it.
        Drawable placeholder = profil.profileImage.getDrawable();
        waitFor("the profile", () -> "Rina".equals(profil.fullNameField.getText().toString())
                && shows(profil.profileImage, placeholder));
        assertEquals("PT Rina", profil.companyNameField.getText().toString());
        assertEquals("Jl. Bandara", profil.addressField.getText().toString());
        assertEquals("rina@mail.example", profil.emailField.getText().toString());
        assertEquals("0812", profil.phoneField.getText().toString());

        profil.profileImage.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(0); // "Ambil Photo"
        Intent camera = shadowOf(profil).getNextStartedActivityForResult().intent;
        // The shot is written to temp.jpg in external storage, not to a path read from the intent,
        // and then RESULT_OK is delivered with no data.
        Files.write(new File(Environment.getExternalStorageDirectory(), "temp.jpg").toPath(), png(Color.GREEN));
        shadowOf(profil).receiveResult(camera, Activity.RESULT_OK, null);
        // The old photo file name is read before saving, so the test can prove the save stored a
        // new file.
        String oldPhoto = store.device("prof-1").fotoFile;
        profil.fullNameField.setText("Rina Wati");
        refusedForItsToken(profil.saveButton);
        profil.saveButton.performClick();
        // The button stays disabled while the request is in flight.
        assertFalse(profil.saveButton.isEnabled());
        waitFor("the reply", () -> "Data Profil Berhasil Dirubah !".equals(ShadowToast.getTextOfLatestToast()));
        Store.Device device = store.device("prof-1");
        assertEquals("Rina Wati", device.nama);
        assertFalse(oldPhoto.equals(device.fotoFile));
        shadowOf(profil).clickMenuItem(android.R.id.home);
        assertTrue(profil.isFinishing());

        // Starting again from the splash screen shows that the dashboard header reads the saved
        // name and the new photo file.
        Robolectric.buildActivity(SplashSceenActivity.class).setup();
        DashboardActivity again = next(DashboardActivity.class);
        Drawable header = again.profileImage.getDrawable();
        waitFor("the header", () -> "Rina Wati".equals(again.nameText.getText().toString())
                && shows(again.profileImage, header));
        assertEquals(device.fotoFile, again.fotoFile);
    }

    @Test
    public void drawerProfileShowsTheProfileFragmentWhichRefusesAnEmptyNameAndSavesANewPhoto() throws Exception {
        DashboardActivity dashboard = startRegistered("prof-2", "Dewi");
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        // The drawer item is selected by a direct call, without opening the drawer.
        dashboard.onNavigationItemSelected(nav.getMenu().findItem(R.id.profil_item));
        ProfileActivity host = next(ProfileActivity.class);
        // The host activity puts the fragment straight into android.R.id.content.
        ProfileFragment profile = (ProfileFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor("the profile", () -> "Dewi".equals(profile.nameInput.getText().toString()));
        assertEquals("PT Dewi", profile.companyInput.getText().toString());
        assertEquals("dewi@mail.example", profile.emailInput.getText().toString());
        profile.nameInput.setText("");
        profile.saveButton.performClick();
        assertEquals("Nama Lengkap Wajib Diisikan !", profile.nameInput.getError().toString());
        // The empty name is refused on the device: the error is on the field and the button stays
        // enabled.
        assertTrue(profile.saveButton.isEnabled());

        shootWithoutStorage(host, profile.profileImage);
        profile.profileImage.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(0); // "Ambil Photo"
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        Files.write(new File(Environment.getExternalStorageDirectory(), "temp.jpg").toPath(), png(Color.BLUE));
        // With the copy's folder there, the preview shows the copy the camera's photo was saved to.
        new File(Environment.getExternalStorageDirectory(), "Phoenix/default").mkdirs();
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
        // The test waits for any drawable, because the preview loads asynchronously.
        waitFor("the new photo", () -> profile.profileImage.getDrawable() != null);
        profile.nameInput.setText("Dewi Sari");
        refusedForItsToken(profile.saveButton);
        profile.saveButton.performClick();
        assertFalse(profile.saveButton.isEnabled());
        waitFor("the reply", () -> "Data Profil Berhasil Dirubah !".equals(ShadowToast.getTextOfLatestToast()));
        Store.Device device = store.device("prof-2");
        assertEquals("Dewi Sari", device.nama);
        assertFalse(device.fotoFile.isEmpty());
    }

    @Test
    public void dashboardIsDarkByDefault() throws Exception {
        forgetEarlierActivities();
        // The mode is set to NO first, so the YES read after startup can only come from the
        // dashboard setting it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        DashboardActivity dark = startRegistered("dark-1", "Gelap");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, dark.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // In dark mode the light-status-bar flag must be clear.
        assertEquals(0, dark.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        forgetEarlierActivities();
    }

    @Test
    public void dashboardIsLightWhenTheStoredPreferenceSaysSo() throws Exception {
        forgetEarlierActivities();
        try {
            // commit() writes the preference synchronously, so the dashboard reads false when it
            // starts.
            app.getSharedPreferences("pas-kargo-dark-mode", 0).edit().putBoolean("IsNightMode", false).commit();
            DashboardActivity light = startRegistered("dark-2", "Terang");
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
            assertEquals(Configuration.UI_MODE_NIGHT_NO, light.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
            // This is exact equality, so the light-status-bar flag must be the only flag set.
            assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light.getWindow().getDecorView().getSystemUiVisibility());
        } finally {
            forgetEarlierActivities();
            // The default is restored to YES for the tests that follow.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    @Test
    public void drawerOpensAboutAndDaftarAsosiasiAndUpReturnsToTheDashboard() {
        DashboardActivity dashboard = startRegistered("drawer-1", "Laci");
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        // Each row holds the menu id, the activity class, the expected action bar title and the
        // expected heading text.
        Object[][] screens = {{R.id.app_info, AboutActivity.class, "Tentang Aplikasi", "OBU Soetta Kargo"},
                {R.id.daftar_asosiasi, DaftarAsosiasiActivity.class, "Daftar Asosiasi", "Daftar Asosiasi"}};
        for (Object[] screen : screens) {
            dashboard.onNavigationItemSelected(nav.getMenu().findItem((Integer) screen[0]));
            @SuppressWarnings("unchecked")
            AppCompatActivity shown = next((Class<AppCompatActivity>) screen[1]);
            assertEquals(screen[2], shown.getSupportActionBar().getTitle());
            ViewGroup content = shown.findViewById(android.R.id.content);
            // The heading is the first child of the first child of the layout's root under
            // content, so a change to the layout's nesting breaks this lookup.
            TextView heading = (TextView) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
            assertEquals(screen[3], heading.getText().toString());
            shadowOf(shown).clickMenuItem(android.R.id.home);
            assertTrue(shown.isFinishing());
        }
        // Opening and closing both screens leaves the dashboard running.
        assertFalse(dashboard.isFinishing());
    }

    /** A save the server refuses (code 401: the stored token is not the device's) says so and can be sent again. */
    private void refusedForItsToken(View saveButton) {
        // The real token is kept and a wrong one is written, then the real token is restored after
        // the refusal, so the next save can succeed.
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", 0);
        String token = prefs.getString("tokenKey", "");
        prefs.edit().putString("tokenKey", "salah").commit();
        saveButton.performClick();
        waitFor("the refusal", () -> "Data Profil Gagal Dirubah !".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the button is enabled again, so the same save can be retried.
        assertTrue(saveButton.isEnabled());
        prefs.edit().putString("tokenKey", token).commit();
    }

    /** Glide clears the view when a load starts and leaves it empty when the load fails. */
    private static boolean shows(ImageView view, Drawable placeholder) {
        return view.getDrawable() != null && view.getDrawable() != placeholder;
    }

    /**
     * A night-mode change makes AppCompat recreate every live AppCompat activity; under Robolectric the
     * activities of earlier tests never die, and recreating them all at once breaks the looper. So the
     * light test starts and ends with none registered, and leaves the default (dark) mode as it found it.
     */
    private static void forgetEarlierActivities() throws Exception {
        // The field is private and static in AppCompatDelegate, so it is read by reflection with a
        // null receiver.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }
}
