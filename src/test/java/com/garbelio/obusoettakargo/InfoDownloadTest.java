/*
 * Tests the drawer's Info and Download entries end to end: data published into the backend store
 * appears in the list screens, a row opens its detail screen, and the detail's button saves the
 * attachment into the public Downloads folder. Each test starts a registered dashboard, picks a
 * drawer item through the open helper, waits for the asynchronously loaded list, then taps a row.
 * The download helper checks the finished file byte for byte against what was published.
 */
package com.garbelio.obusoettakargo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The drawer's Info and Download screens, their detail, and the download into Downloads. */
public class InfoDownloadTest extends AppTest {

    @Test
    public void infoDrawerItemListsPublishedItemsAndTheDetailDownloadsTheAttachment() throws Exception {
        byte[] pdf = "%PDF-1.4 jadwal".getBytes(StandardCharsets.US_ASCII);
        // Two items are published in this order, and the list is expected to keep that order: row
        // 0 is Jadwal Layanan and row 1 is Tarif Baru.
        store.publishInfo("Jadwal Layanan", "Gudang buka 24 jam", "jadwal.pdf", pdf);
        store.publishInfo("Tarif Baru", "Tarif pas berubah", "tarif.txt", "tarif".getBytes(StandardCharsets.US_ASCII));
        InfoActivity info = open(startRegistered("info-1", "Ina"), R.id.info_item, InfoActivity.class);
        assertEquals("Informasi", info.getSupportActionBar().getTitle());
        // The list fills after a backend request, so the count is polled rather than read at once.
        waitFor("the info list", () -> info.adapter.getCount() == 2);
        assertEquals("Tarif Baru", info.adapter.getItem(1).title);

        shadowOf(info.listView).performItemClick(0);
        DetailInfoActivity detail = next(DetailInfoActivity.class);
        assertEquals("Jadwal Layanan", detail.titleView.getText().toString());
        assertEquals("Gudang buka 24 jam", detail.descriptionView.getText().toString());
        // The detail must show the same publish date string that the list row's item carries.
        assertEquals(info.adapter.getItem(0).publishDate, detail.publishDateView.getText().toString());
        download(detail.downloadButton, "jadwal.pdf", pdf);
        assertEquals("Download Progress 100 %", detail.progressPercentView.getText().toString());
    }

    @Test
    public void downloadDrawerItemListsFilesAndTheDetailDownloadsTheFile() throws Exception {
        byte[] form = "formulir pas".getBytes(StandardCharsets.US_ASCII);
        store.publishDownload("Formulir Pas", "formulir.txt", form);
        DownloadActivity download = open(startRegistered("dl-1", "Dodi"), R.id.download_item, DownloadActivity.class);
        assertEquals("Galeri Download File", download.getSupportActionBar().getTitle());
        waitFor("the download list", () -> download.adapter.getCount() == 1);

        shadowOf(download.listView).performItemClick(0);
        DetailDownloadActivity detail = next(DetailDownloadActivity.class);
        assertEquals("Formulir Pas", detail.fileNameView.getText().toString());
        download(detail.downloadButton, "formulir.txt", form);
        assertEquals(100, detail.progressBar.getProgress());
    }

    /**
     * Drives the drawer the way a menu tap does, by handing the real menu item to the dashboard's
     * listener, then returns the activity that this started.
     */
    private <T extends Activity> T open(DashboardActivity dashboard, int item, Class<T> screen) {
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        dashboard.onNavigationItemSelected(nav.getMenu().findItem(item));
        return next(screen);
    }

    /** A tap on the button saves the file's bytes under its name in the Downloads folder (which a device has). */
    private void download(View button, String name, byte[] content) throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Creating the folder first lets the saved file land in Downloads here as it would on a
        // device.
        downloads.mkdirs();
        button.performClick();
        // The success toast marks the end of the write, so waiting for it comes before the file is
        // read back.
        waitFor("the download", () -> "File berhasil di download".equals(ShadowToast.getTextOfLatestToast()));
        // A byte-for-byte match shows the attachment was stored under its own name with nothing
        // added or cut.
        assertArrayEquals(content, Files.readAllBytes(new File(downloads, name).toPath()));
    }
}
