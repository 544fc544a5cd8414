package com.garbelio.obusoettakargo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import androidx.core.app.ActivityCompat;

import model.InfoItem;

import androidx.core.content.ContextCompat;

import api.ApiInterface;
import api.ApiService;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

/**
 * Same screen and flow as the download detail, but for an InfoItem, which also shows a
 * description. onCreate fills the views and requests storage permissions on API 23 and up. A
 * button click queues a Retrofit downloadFile call whose result goes to a DetailInfoCallback built
 * with this activity. DetailInfoTask writes the body to the public Downloads directory under the
 * URL's last path segment and reports progress through the infoTask field, so that field must hold
 * the running task first.
 */
public class DetailInfoActivity extends AppCompatActivity {
    public static final int REQUEST_NONE;

    static {
        REQUEST_NONE = 0;
    }

    public Button downloadButton;
    public String downloadUrl;
    public String fileName;
    public TextView titleView;
    public TextView descriptionView;
    public TextView publishDateView;
    public TextView progressPercentView;
    public ProgressBar progressBar;
    public InfoItem infoItem;
    public DetailInfoTask infoTask;

    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_detail_info);
        final ActionBar supportActionBar = this.getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("Detail Informasi");
        // 23 is API level M, the first with runtime permission prompts.
        if (Build.VERSION.SDK_INT >= 23) {
            this.checkStoragePermission();
        }
        this.titleView = (TextView) this.findViewById(R.id.tv_item_judul_info);
        this.descriptionView = (TextView) this.findViewById(R.id.tv_item_deskripsi_info);
        this.publishDateView = (TextView) this.findViewById(R.id.tv_item_tanggal_publish);
        this.downloadButton = (Button) this.findViewById(R.id.btn_download);
        // The intent must carry an InfoItem under "extra_info"; without it this is null and the
        // next line throws.
        this.infoItem = this.getIntent().getParcelableExtra("extra_info");
        this.titleView.setText(this.infoItem.title);
        this.descriptionView.setText(this.infoItem.description);
        this.publishDateView.setText(this.infoItem.publishDate);
        this.progressPercentView = (TextView) this.findViewById(R.id.txtProgressPercent);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        this.downloadButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public void onClick(final View view) {
                DetailInfoActivity.this.downloadUrl = DetailInfoActivity.this.infoItem.url;
                // Everything after the last '/' becomes the file name, for example "x/y/info.pdf"
                // gives "info.pdf"; a URL with no '/' is used whole.
                DetailInfoActivity.this.fileName = DetailInfoActivity.this.downloadUrl.substring(DetailInfoActivity.this.downloadUrl.lastIndexOf('/') + 1);
                // Each click builds its own callback and client; repeated clicks queue repeated
                // requests and overwrite fileName.
                final DetailInfoCallback detailInfoCallback = new DetailInfoCallback(DetailInfoActivity.this);
                final Retrofit.Builder retrofitFactoryBuilder = new Retrofit.Builder();
                retrofitFactoryBuilder.baseUrl(ApiService.BASE_URL);
                retrofitFactoryBuilder.addConverterFactory(ScalarsConverterFactory.create());
                // Platform default certificate and hostname checks
                final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
                retrofitFactoryBuilder.client(httpClientBuilder.build());
                // The call runs asynchronously and its result is handed to detailInfoCallback.
                retrofitFactoryBuilder.build().create(ApiInterface.class).downloadFile(DetailInfoActivity.this.downloadUrl).enqueue(detailInfoCallback);
            }
        });
    }

    public final void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        Log.d("in fragment on request", "Permission callback called-------");
        // 7 is the request code that checkStoragePermission uses, so results of other requests are
        // ignored.
        if (n != 7) {
            return;
        }
        final HashMap<String, Integer> hashMap = (HashMap<String, Integer>) new HashMap<String, Integer>();
        // 0 is PERMISSION_GRANTED. Both are preset to granted because only missing permissions are
        // requested, and a permission already held is absent from the result arrays.
        hashMap.put("android.permission.WRITE_EXTERNAL_STORAGE", 0);
        hashMap.put("android.permission.READ_EXTERNAL_STORAGE", 0);
        // An empty result array means the request was cancelled, so nothing further happens.
        if (array2.length <= 0) {
            return;
        }
        for (int i = 0; i < array.length; ++i) {
            hashMap.put(array[i], array2[i]);
        }
        if (hashMap.get("android.permission.WRITE_EXTERNAL_STORAGE") == 0 && hashMap.get("android.permission.READ_EXTERNAL_STORAGE") == 0) {
            Log.d("in fragment on request", "CAMERA & WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE permission granted");
            return;
        }
        Log.d("in fragment on request", "Some permissions are not granted ask again ");
        // When neither permission may show a rationale, the user has asked not to be prompted
        // again, so a long toast (length 1) sends them to settings instead.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            Toast.makeText((Context) this, (CharSequence) "Go to settings and enable permissions", 1).show();
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder((Context) this);
        builder.setMessage("Camera and Storage Permission required for this app");
        final DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                // -1 is BUTTON_POSITIVE; OK re-requests the missing permissions, while Cancel does
                // nothing.
                if (n == -1) {
                    DetailInfoActivity.this.checkStoragePermission();
                }
            }
        };
        builder.setPositiveButton("OK", onClickListener);
        builder.setNegativeButton("Cancel", onClickListener);
        builder.create().show();
    }

    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // 16908332 is android.R.id.home, the action bar up arrow, which closes this screen.
        if (menuItem.getItemId() == 16908332) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns true only if both permissions are already granted (0); otherwise it asks for the
     * missing ones with request code 7 and returns false before the user has answered.
     */
    public final boolean checkStoragePermission() {
        final int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        final int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        final ArrayList<String> list = new ArrayList<String>();
        if (writePermission != 0) {
            list.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (readPermission != 0) {
            list.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (!list.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) this, list.toArray(new String[list.size()]), 7);
            return false;
        }
        return true;
    }

    public final class DetailInfoTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, String> {

        public final String doInBackground(final ResponseBody... array) {
            final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile(), DetailInfoActivity.this.fileName);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            // Errors while reading or writing are caught inside and reported as the (-1, -1)
            // failure pair; the outer catch only logs an IOException thrown while closing the
            // streams.
            try {
                try {
                    inputStream = array[0].byteStream();
                    outputStream = new FileOutputStream(file);
                    final byte[] buffer = new byte[4096];
                    // This is -1 when the server gives no length, and then no percentage can be
                    // shown.
                    final long fileSize = array[0].contentLength();
                    Log.d("DownloadDetailActivity", "File Size=" + fileSize);
                    int n = 0;
                    while (true) {
                        final int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                        n += read;
                        final Pair<Integer, Long> pair = new Pair<Integer, Long>(n, fileSize);
                        // Progress goes through the activity's infoTask field, so it must refer to
                        // this task, or this call throws.
                        DetailInfoActivity.this.infoTask.updateProgress(pair);
                        // Dividing by a float keeps fractions; 1024 of 4096 bytes logs 0.25.
                        Log.d("DownloadDetailActivity", "Progress: " + n + "/" + fileSize + " >>>> " + n / (float) fileSize);
                    }
                    outputStream.flush();
                    Log.d("DownloadDetailActivity", file.getParent());
                    // The (100, 100) pair signals completion, so the UI shows the success toast
                    // and a full bar.
                    final Pair<Integer, Long> pair2 = new Pair<Integer, Long>(100, 100L);
                    DetailInfoActivity.this.infoTask.updateProgress(pair2);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    final Pair<Integer, Long> pair3 = new Pair<Integer, Long>(-1, -1L);
                    DetailInfoActivity.this.infoTask.updateProgress(pair3);
                    Log.d("DownloadDetailActivity", "File gagal disimpan !");
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (IOException ex2) {
                ex2.printStackTrace();
                Log.d("DownloadDetailActivity", "Gagal dalam penyimpanan file !");
            }
            return null;
        }

        public final void onPreExecute() {
            super.onPreExecute();
        }

        public final void onPostExecute(final String s) {
        }

        public final void updateProgress(final Pair<Integer, Long> pair) {
            // Forwards the pair to onProgressUpdate on the main thread.
            this.publishProgress((Pair<Integer, Long>) pair);
        }

        public final void onProgressUpdate(final Pair<Integer, Long>... array) {
            if (array[0].first == 100) {
                Toast.makeText(DetailInfoActivity.this.getApplicationContext(), "File berhasil di download", 0).show();
            }
            // Only a positive total gives a percentage, so an unknown length (-1) and the failure
            // pair leave the bar unchanged.
            if (array[0].second > 0L) {
                final double downloaded = array[0].first;
                final double total = array[0].second;
                // For 3000 of 12000 bytes this is 3000.0 / 12000 * 100 = 25; the int cast
                // truncates.
                final int n = (int) (downloaded / total * 100.0);
                DetailInfoActivity.this.progressBar.setProgress(n);
                DetailInfoActivity.this.progressPercentView.setText("Download Progress " + n + " %");
            }
            // The failure pair (-1, -1) produces only this short toast (length 0).
            if (array[0].first == -1) {
                Toast.makeText(DetailInfoActivity.this.getApplicationContext(), "File gagal didownload", 0).show();
            }
        }
    }
}
