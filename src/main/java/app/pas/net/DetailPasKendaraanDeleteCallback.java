/*
 * Handles the server's reply to a request that deletes the vehicle pass shown in
 * DetailPasKendaraanActivity. On a successful HTTP status it shows a toast, hides the progress
 * bar, opens KendaraanActivity and finishes the detail screen. On an error status or a transport
 * failure it only shows a toast, logs the cause and hides the progress bar, so the user stays on
 * the detail screen.
 */
package app.pas.net;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.DetailPasKendaraanActivity;
import com.garbelio.obusoettakargo.KendaraanActivity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import okhttp3.ResponseBody;

public final class DetailPasKendaraanDeleteCallback implements Callback<ResponseBody> {
    /**
     * Every branch hides this activity's progressBar, so the activity must have that view
     * initialised before the call is enqueued.
     */
    public final DetailPasKendaraanActivity activity;

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            Toast.makeText(activity, "Data Pas Kendaraan berhasil dihapus !", Toast.LENGTH_SHORT).show();
            Log.i("debug", "onResponse: BERHASIL");
            activity.progressBar.setVisibility(View.GONE);

            Intent in = new Intent(activity, KendaraanActivity.class);
            // CLEAR_TOP removes any activities above an existing KendaraanActivity in the task, so
            // the user does not return to the deleted record with Back.
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(in);
            activity.finish();
        } else {
            Toast.makeText(activity, "Data Pas Kendaraan gagal dihapus !", Toast.LENGTH_SHORT).show();
            Log.e("onResponse", "onResponse: " + response.message());
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity, "Ada sesuatu yang salah !", Toast.LENGTH_SHORT).show();
        Log.e("onFailure", "onFailure: " + t);
        activity.progressBar.setVisibility(View.GONE);
    }

    public DetailPasKendaraanDeleteCallback(DetailPasKendaraanActivity activity) {
        this.activity = activity;
    }
}
