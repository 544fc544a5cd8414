/*
 * Retrofit callback for a file download started from DetailDownloadActivity. A successful HTTP
 * reply hands its body to a fresh background task of the activity. An error status or a connection
 * failure only shows a toast.
 */
package com.garbelio.obusoettakargo;

import android.util.Log;
import android.widget.Toast;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the downloaded body to a new DetailDownloadTask, kept in downloadTask so that the task can report its
 * progress through it.
 */
public final class DetailDownloadCallback implements Callback<ResponseBody> {
    public final DetailDownloadActivity activity;

    public DetailDownloadCallback(DetailDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // isSuccessful holds for status codes 200 to 299. Any other status, for example 404, shows
        // the failure toast and no task is created.
        if (response.isSuccessful()) {
            activity.downloadTask = activity.new DetailDownloadTask();
            activity.downloadTask.execute(response.body());
        } else {
            Toast.makeText(activity, "File gagal didownload", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // onFailure covers network errors and request exceptions, not HTTP error codes. The
        // throwable is only logged under the tag "onFailure".
        Toast.makeText(activity, "Ada Kesalahan Koneksi !", Toast.LENGTH_SHORT).show();
        Log.d("onFailure", "onFailure: " + t);
    }
}
