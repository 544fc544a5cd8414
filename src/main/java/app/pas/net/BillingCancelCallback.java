/*
 * Handles the server's answer to a billing cancel sent from the billing detail screen. A
 * successful HTTP status hides the progress bar and returns to the billing list. An error status
 * or a transport failure also hides the progress bar but keeps the user on the detail screen with
 * a toast.
 */
package app.pas.net;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.BillingActivity;
import com.garbelio.obusoettakargo.DetailBilingActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BillingCancelCallback implements Callback<ResponseBody> {
    public final DetailBilingActivity activity;

    public BillingCancelCallback(DetailBilingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only the HTTP status is checked; the response body is never read.
        if (response.isSuccessful()) {
            Toast.makeText(this.activity, "Data Biling berhasil dicancel !", Toast.LENGTH_SHORT).show();
            Log.i("debug", "onResponse: BERHASIL");
            this.activity.progressBar.setVisibility(View.GONE);
            // CLEAR_TOP removes any screens above an existing BillingActivity in the task, and
            // finish() then drops this detail screen, so the list is what remains on top.
            Intent y = new Intent(this.activity, BillingActivity.class);
            y.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            y.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(y);
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, "Data Biling gagal dicancel !", Toast.LENGTH_SHORT).show();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onResponse: ");
            android.support.v4.media.c_2.i(stringBuilder, response.message(), "onResponse");
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(this.activity, "Ada sesuatu yang salah !", Toast.LENGTH_SHORT).show();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onFailure: ");
        android.support.v4.media.c_2.j(t, stringBuilder, "onFailure");
        // The progress bar is hidden on failure as well, so the screen does not stay in a loading
        // state.
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
