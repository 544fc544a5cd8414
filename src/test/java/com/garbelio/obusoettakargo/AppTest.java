/*
 * Base class for Robolectric tests that drive the real app screens against a backend running in
 * the same JVM and reached over HTTPS. Before each test it takes the backend's Store, so tests can
 * seed and inspect server state directly; it also puts Retrofit onto its Android platform,
 * registers a media provider and fixes the night mode. Tests then use next to catch the activity
 * the app launched, and waitFor to pump the main looper until asynchronous replies have landed.
 * startRegistered covers registration, ANDROID_ID and the splash-to-dashboard path in one call.
 */
package com.garbelio.obusoettakargo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;
import backend.Store;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/backend), started in this JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The backend's state: tests write to it to set up a case and read it to check what the app
     * sent.
     */
    protected Store store;
    protected Application app;

    @Before
    public void startBackend() {
        // Taken before any screen starts, so a test can add data that the first screen load will
        // see.
        store = BackendServer.store();
        // Must run before app code touches Retrofit: the platform is chosen in the class's static
        // setup, which runs only once.
        asOnAndroid();
        // Registers MediaProvider under the MediaStore authority, so the app's camera and gallery
        // lookups resolve inside Robolectric.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The dark mode the dashboard sets on the app's first start. Set before, so that the dashboard does
        // not re-create the launcher (still alive under Robolectric), whose second device check would start
        // a second dashboard in the middle of a test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        app = RuntimeEnvironment.getApplication();
        // Android's default hostname verifier checks the name; the plain JVM's refuses every name.
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        // Granted up front so screens take their permitted paths. shootWithoutStorage makes the
        // storage root unreadable in a separate step instead.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Retrofit picks its platform from java.vm.name, which is "Dalvik" on a device: there its callbacks
     * run on the main thread. Under Robolectric it would run them on OkHttp's threads instead.
     */
    static void asOnAndroid() {
        // Saved so the real VM name can be put back even if loading fails.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Loading with initialize set to true runs the static setup now, while the property
            // still reads Dalvik.
            Class.forName("retrofit2.Platform", true, AppTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            // Restored in finally, so everything after this sees the real JVM name again.
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier done) {
        // The deadline is 20 seconds. Each pass idles the looper, checks, then sleeps 20 ms, so a
        // condition that already holds returns after one idle with no sleep.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling first runs the callbacks that network threads posted to the main thread, so
            // the check sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here once the deadline has passed.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity and creates it as Android would from that intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        // One-element array, so the lambda, which can only capture effectively final locals, can
        // hand back the intent it found.
        Intent[] started = new Intent[1];
        // Intents for other apps (the camera, the gallery) have no component and are passed over.
        waitFor("an activity to be started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        // Each poll takes the intent out of the queue, so an intent without a component is
        // dropped, not retried. A different class fails the test at once.
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        // setup drives a fresh instance built from the captured intent through creation, start,
        // resume and visibility, so its views and extras are ready when it is returned.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /**
     * An image's photo dialog, "Ambil Photo", and the camera's reply while the storage root cannot be
     * listed (as without the storage permission). The screen must take it without crashing.
     */
    protected static void shootWithoutStorage(Activity screen, View image) {
        // The click opens the image's dialog, and the first list item is clicked as the camera
        // choice.
        image.performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        // The camera intent the screen started for a result; it is answered below as if the camera
        // had replied.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Path storage = Environment.getExternalStorageDirectory().toPath();
        // Points external storage at a child directory that is not created here, so listing it
        // fails while the reply is handled.
        ShadowEnvironment.setExternalStorageDirectory(storage.resolve("unlisted"));
        try {
            // RESULT_OK with no data intent.
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        } finally {
            // Restored in finally, so later steps see the normal storage root even if the screen
            // throws.
            ShadowEnvironment.setExternalStorageDirectory(storage);
        }
    }

    /** The device as the app sees it: its ANDROID_ID. */
    protected void setAndroidId(String androidId) {
        // Written to the shadowed secure settings, where the app reads this value as the device's
        // ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** A registered company whose device starts the app: splash, device check, dashboard. */
    protected DashboardActivity startRegistered(String androidId, String nama) {
        // Registers the device with values derived from nama: for "Gen" the company is "PT Gen"
        // and the mail name is "gen". The last argument is left empty.
        store.register(androidId, nama, "PT " + nama, "Jl. Bandara", nama.toLowerCase() + "@mail.example", "0812", "");
        // Set after registering and before the splash starts, so the device check finds the record
        // just made.
        setAndroidId(androidId);
        // The splash's own controller is dropped; only the dashboard it launches is returned.
        Robolectric.buildActivity(SplashSceenActivity.class).setup();
        return next(DashboardActivity.class);
    }

    /** The device's media provider, as far as the camera and gallery intents need it. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Answers any method with a file URI built from arg, stored under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A picked image's URI carries its file's path, served as the "_data" column.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // Always exactly one row, whatever the projection, selection or sort.
            cursor.addRow(new Object[] {uri.getPath()});
            return cursor;
        }

        /**
         * The rest of the provider is unused: no type, nothing inserted, deleted or updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * An 8 by 8 PNG filled with one colour, so a test can later compare a pixel of the decoded
     * image with that colour.
     */
    protected static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
