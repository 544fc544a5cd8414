/*
 * Handles the reply to sending a person's pass from DetailPasPersonelActivity. On success it shows
 * a toast, hides the progress bar, opens PersonelActivity and finishes the screen. An error status
 * shows a toast, hides the progress bar and re-enables kirimButton. A network failure shows a
 * toast, sets the progress bar to VISIBLE and re-enables kirimButton.
 */
package app.pas.net;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.DetailPasPersonelActivity;
import com.garbelio.obusoettakargo.PersonelActivity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

public final class PersonelSaveCallback implements Callback<ResponseBody> {
	public final DetailPasPersonelActivity activity;

	public PersonelSaveCallback(DetailPasPersonelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.isSuccessful()) {
			Toast.makeText(activity, "Data Pas Orang berhasil dikirim !", Toast.LENGTH_SHORT).show();
			Log.i("debug", "onResponse: BERHASIL");

			activity.progressBar.setVisibility(View.GONE);

			Intent intent = new Intent(activity,
							  PersonelActivity.class);
			// CLEAR_TOP clears screens above an existing PersonelActivity, and finish() closes
			// this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(activity, "Data Pas Orang gagal dikirim !", Toast.LENGTH_SHORT).show();
			Log.d("onResponse", "onResponse: " + response.message());

			activity.progressBar.setVisibility(View.GONE);
			// Re-enabling kirimButton lets the user send again. The success path skips this
			// because the screen is finished.
			activity.kirimButton.setEnabled(true);
		}
	}

	@Override
	public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
		Toast.makeText(activity, "Ada sesuatu yang salah !", Toast.LENGTH_SHORT).show();
		Log.d("onFailure", "onFailure: " + throwable.getMessage());

		activity.progressBar.setVisibility(View.VISIBLE);
		activity.kirimButton.setEnabled(true);
	}
}
