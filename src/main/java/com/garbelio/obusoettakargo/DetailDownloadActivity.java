/*
 * Shows one downloadable item and saves its file into the public Downloads directory. onCreate
 * fills the views from the DownloadItem in the launching intent and asks for storage permissions
 * on API 23 and up. Each click on the download button builds a Retrofit client and queues a
 * downloadFile call, with a DetailDownloadCallback that is given this activity. DetailDownloadTask
 * streams a ResponseBody to disk and reports progress as (bytes so far, content length) pairs,
 * which onProgressUpdate turns into a percentage. The task reads fileName from the activity and
 * reports progress through the downloadTask field, so both must be set before it runs.
 */
package com.garbelio.obusoettakargo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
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
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import androidx.core.app.ActivityCompat;

import model.DownloadItem;

import androidx.core.content.ContextCompat;

import api.ApiInterface;
import api.ApiService;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

public class DetailDownloadActivity extends AppCompatActivity {
    public DownloadItem downloadItem;
    public TextView fileNameView, publishDateView;
    public Button downloadButton;
    /**
     * Both are set on each button click; the background task reads fileName to name the output
     * file.
     */
    public String downloadUrl, fileName;
    public TextView progressPercentView;
    public ProgressBar progressBar;
    public static final int REQUEST_NONE = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_download);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Detail File Download");

        // Runtime permission requests exist only from API 23 (M); older devices grant storage
        // access at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkStoragePermission();
        }

        fileNameView = findViewById(R.id.tv_item_nama_file);
        publishDateView = findViewById(R.id.tv_item_tanggal_publish);
        downloadButton = findViewById(R.id.btn_download);
        // The launching intent must carry a DownloadItem under "extra_download"; if it is absent
        // this is null and the setText calls below throw.
        downloadItem = getIntent().getParcelableExtra("extra_download");

        fileNameView.setText(downloadItem.title);
        publishDateView.setText(downloadItem.publishDate);

        //set progress text percent
        progressPercentView = findViewById(R.id.txtProgressPercent);
        progressBar = findViewById(R.id.progressBar);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadUrl = downloadItem.url;
                // The name is everything after the last '/'; for "a/b/report.pdf" that is
                // "report.pdf". With no '/', lastIndexOf gives -1, so the whole URL becomes the
                // name.
                fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
                // A new callback and a new Retrofit client are built on every click, so two clicks
                // queue two separate requests that share the same fileName field.
                DetailDownloadCallback detailDownloadCallback = new DetailDownloadCallback(DetailDownloadActivity.this);

                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(ApiService.BASE_URL);
                // The scalars converter handles String and primitive bodies; a ResponseBody return
                // type needs no converter.
                builder.addConverterFactory(ScalarsConverterFactory.create());
                // Platform default certificate and hostname checks
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                builder.client(clientBuilder.build());
                ApiInterface apiService = builder.build().create(ApiInterface.class);
                // enqueue returns at once and runs the request off the main thread; the outcome is
                // delivered to detailDownloadCallback, not here.
                apiService.downloadFile(downloadUrl).enqueue(detailDownloadCallback);
            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("in fragment on request", "Permission callback called-------");
        // Request code 7 is the one checkStoragePermission passes to requestPermissions, so only
        // results of that request are handled.
        switch (requestCode) {
            case 7: {

                // Both entries start as granted because the request lists only the permissions
                // that were missing; one already held will not appear in permissions[] but must
                // still pass the check below.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, android.content.pm.PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, android.content.pm.PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("in fragment on request", "CAMERA & WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE permission granted");
                    } else {
                        Log.d("in fragment on request", "Some permissions are not granted ask again ");
                        //show the dialog saying its necessary and try again

                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // OK runs checkStoragePermission again, which
                                            // re-requests whatever is still missing; Cancel falls
                                            // through the switch and does nothing.
                                            checkStoragePermission();
                                            break;
                                    }
                                }
                            };

                            // Show permission explanation dialog...
                            AlertDialog.Builder builder = new AlertDialog.Builder(DetailDownloadActivity.this);
                            builder.setMessage("Camera and Storage Permission required for this app");
                            builder.setPositiveButton("OK", listener);
                            builder.setNegativeButton("Cancel", listener);
                            builder.create().show();

                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up arrow closes this screen; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when both storage permissions are already held. Otherwise it starts an
     * asynchronous request for the missing ones with code 7 and returns false; the user's answer
     * arrives in onRequestPermissionsResult.
     */
    public final boolean checkStoragePermission() {
        int WritePermission = ContextCompat.checkSelfPermission(DetailDownloadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int ReadPermission = ContextCompat.checkSelfPermission(DetailDownloadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (WritePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ReadPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(DetailDownloadActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 7);
            return false;
        }
        return true;
    }

    /**
     * doInBackground publishes progress through this field, not through the running task itself,
     * so it must refer to that task before the task executes.
     */
    public DetailDownloadTask downloadTask;

    /**
     * Input is the response body, progress is a (bytes written, total) pair, and the String result
     * is always null.
     */
    public final class DetailDownloadTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, String> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(ResponseBody... params) {
            File outputfile;
            outputfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile(), fileName);
            InputStream ins = null;
            OutputStream outs = null;

            // The inner catch handles read and write errors and reports them to the UI; the outer
            // catch covers an IOException thrown by close() in the finally block, which is only
            // logged.
            try {
                try {
                    ins = params[0].byteStream();
                    outs = new FileOutputStream(outputfile);
                    byte[] buffer = new byte[4096];
                    int len;
                    // OkHttp gives -1 here when the length is unknown; onProgressUpdate then skips
                    // the percentage until the completion pair arrives.
                    long fileSize = params[0].contentLength();
                    Log.d("DownloadDetailActivity", "File Size=" + fileSize);

                    int count = 0;
                    while ((len = ins.read(buffer)) != -1) {
                        outs.write(buffer, 0, len);
                        count += len;
                        Pair<Integer, Long> progress = new Pair<Integer, Long>(count, fileSize);
                        downloadTask.updateProgress(progress);
                        // Casting count to float avoids integer division, which would log 0 until
                        // the last chunk.
                        Log.d("DownloadDetailActivity", "Progress: " + count + "/" + fileSize + " >>>> " + (float) count / fileSize);
                    }
                    outs.flush();
                    Log.d("DownloadDetailActivity", outputfile.getParent());
                    // The pair (100, 100) marks completion: onProgressUpdate shows the success
                    // toast and sets the bar to 100 %.
                    Pair<Integer, Long> progress = new Pair<Integer, Long>(100, Long.valueOf(100));
                    downloadTask.updateProgress(progress);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The pair (-1, -1) marks failure: its total is not positive, so the bar stays
                    // where it was and only the failure toast appears.
                    Pair<Integer, Long> progress = new Pair<Integer, Long>(-1, Long.valueOf(-1));
                    downloadTask.updateProgress(progress);
                    Log.d("DownloadDetailActivity", "File gagal disimpan !");
                } finally {
                    if (ins != null) {
                        ins.close();
                    }
                    if (outs != null) {
                        outs.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("DownloadDetailActivity", "Gagal dalam penyimpanan file !");
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
        }

        public final void updateProgress(Pair<Integer, Long> pairs) {
            // publishProgress sends the pair to onProgressUpdate on the main thread, where the
            // views can be changed.
            publishProgress(pairs);
        }

        @Override
        public final void onProgressUpdate(Pair<Integer, Long>... pairs) {
            if (pairs[0].first == 100) {
                Toast.makeText(getApplicationContext(), "File berhasil di download", Toast.LENGTH_SHORT).show();
            }
            // Without a positive total no percentage can be worked out, so unknown lengths and the
            // failure pair leave the bar untouched.
            if (pairs[0].second > 0) {
                double downloaded = pairs[0].first;
                double total = pairs[0].second;
                // For 2048 of 8192 bytes this is 2048.0 / 8192 * 100 = 25; the int cast drops any
                // fraction.
                int progress = (int) (downloaded / total * 100.0);
                progressBar.setProgress(progress);
                progressPercentView.setText("Download Progress " + progress + " %");
            }
            if (pairs[0].first == -1) {
                Toast.makeText(getApplicationContext(), "File gagal didownload", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
