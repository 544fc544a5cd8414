/*
 * Handles the reply to a cancel request from DetailPenagihanActivity. On success it shows a toast,
 * hides the progress bar, opens BillingActivity and finishes the detail screen. An error status or
 * a network failure shows a toast, logs the message or throwable, and hides the progress bar,
 * leaving the user on the detail screen.
 */
package app.pas.net;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.BillingActivity;
import com.garbelio.obusoettakargo.DetailPenagihanActivity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

public final class PenagihanCancelCallback implements Callback<ResponseBody> {
	public final DetailPenagihanActivity activity;

	public PenagihanCancelCallback(DetailPenagihanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.isSuccessful()) {
			Toast.makeText(activity, "Data Permohonan berhasil dicancel !", Toast.LENGTH_SHORT).show();
			Log.i("debug", "onResponse: BERHASIL");

			activity.progressBar.setVisibility(View.GONE);

			Intent intent = new Intent(activity,
							  BillingActivity.class);
			// CLEAR_TOP drops any screens stacked above an existing BillingActivity. finish() then
			// closes this detail screen in any case.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(activity, "Data Permohonan gagal dicancel !", Toast.LENGTH_SHORT).show();
			// For an error status, response.message() holds the HTTP reason phrase, which is
			// logged for diagnosis.
			Log.d("onResponse", "onResponse: " + response.message());

			activity.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
		Toast.makeText(activity, "Ada sesuatu yang salah !", Toast.LENGTH_SHORT).show();
		Log.d("onFailure", "onFailure: " + throwable.getMessage());

		// This path hides the progress bar too, as the response branches do.
		activity.progressBar.setVisibility(View.GONE);
	}
}
