/*
 * Handles the reply to saving a new vehicle from TambahKendaraanActivity. A successful HTTP reply
 * is parsed as JSON with "code", "status" and "message", and the message is shown in a toast. The
 * "status" value, kept in activity.lastPhotoPath, decides whether to move on to KendaraanActivity.
 * A code other than "200", an unsuccessful reply or a network failure re-enables the form fields
 * and btnSimpan so the user can resubmit.
 */
package app.pas.net;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.KendaraanActivity;
import com.garbelio.obusoettakargo.TambahKendaraanActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class TambahKendaraanSaveCallback implements Callback<String> {
	public final TambahKendaraanActivity activity;

	public TambahKendaraanSaveCallback(TambahKendaraanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Call<String> call, Response<String> response) {
		if (response.isSuccessful()) {
			String objectResponse = response.body().toString();

			try {
				JSONObject object = new JSONObject(objectResponse);
				String code = object.getString("code");
				// The "status" string is stored in lastPhotoPath and read after the try block to
				// choose navigation.
				activity.lastPhotoPath = object.getString("status");
				String objectData = object.getString("message");

				// The code and the status are checked separately. A "200" code only hides the
				// progress bar, without re-enabling the form, while navigation depends on status
				// alone.
				if (code.equals("200")) {
					Toast.makeText(activity, objectData, Toast.LENGTH_SHORT).show();

					activity.progressBar.setVisibility(View.GONE);
				} else {
					Toast.makeText(activity, objectData, Toast.LENGTH_SHORT).show();

					activity.progressBar.setVisibility(View.GONE);

					// The same seven inputs and the save button are re-enabled on each failure
					// path, so a field added to the form must be added to all three lists.
					activity.editNomorPolisi.setEnabled(true);
					activity.editNomorStnk.setEnabled(true);
					activity.spinnerJenisKendaraan.setEnabled(true);
					activity.editNamaPemohon.setEnabled(true);
					activity.editNamaPerusahaan.setEnabled(true);
					activity.editKegiatan.setEnabled(true);
					activity.editTanggalMulai.setEnabled(true);

					activity.btnSimpan.setEnabled(true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Example: {"code":"200","status":"success","message":"OK"} toasts OK and opens
			// KendaraanActivity. With code "400" and status "failed", the form is re-enabled and
			// the screen stays.
			if (activity.lastPhotoPath.equals("success")) {
				Intent intent = new Intent(activity,
						  KendaraanActivity.class);
				// CLEAR_TOP drops screens above an existing KendaraanActivity, and finish() closes
				// this form.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			// An HTTP error status takes this branch without parsing the body.
			Toast.makeText(activity, "Koneksi Tidak Stabil !", Toast.LENGTH_SHORT).show();
			activity.progressBar.setVisibility(View.GONE);

			activity.editNomorPolisi.setEnabled(true);
			activity.editNomorStnk.setEnabled(true);
			activity.spinnerJenisKendaraan.setEnabled(true);
			activity.editNamaPemohon.setEnabled(true);
			activity.editNamaPerusahaan.setEnabled(true);
			activity.editKegiatan.setEnabled(true);
			activity.editTanggalMulai.setEnabled(true);

			activity.btnSimpan.setEnabled(true);
		}
	}

	@Override
	public final void onFailure(Call<String> call, Throwable throwable) {
		Toast.makeText(activity, "Koneksi Tidak Stabil !", Toast.LENGTH_SHORT).show();
		activity.progressBar.setVisibility(View.VISIBLE);

		activity.editNomorPolisi.setEnabled(true);
		activity.editNomorStnk.setEnabled(true);
		activity.spinnerJenisKendaraan.setEnabled(true);
		activity.editNamaPemohon.setEnabled(true);
		activity.editNamaPerusahaan.setEnabled(true);
		activity.editKegiatan.setEnabled(true);
		activity.editTanggalMulai.setEnabled(true);

		activity.btnSimpan.setEnabled(true);
	}
}
