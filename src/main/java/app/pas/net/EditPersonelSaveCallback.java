/*
 * Handles the reply to saving an edited personnel record. On a 2xx HTTP status it parses code,
 * status and message from the JSON and shows the message. When code is not "200" it re-enables the
 * form inputs and the save button. Navigation to PersonelActivity is decided separately, from the
 * status stored in activity.saveStatus. An HTTP error or a transport failure shows a connection
 * toast and re-enables the inputs so the user can resubmit.
 */
package app.pas.net;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.EditPersonelActivity;
import com.garbelio.obusoettakargo.PersonelActivity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public final class EditPersonelSaveCallback implements Callback<String> {
    public final EditPersonelActivity activity;

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String responseData = response.body().toString();
            try {
                JSONObject obj = new JSONObject(responseData);
                String code = obj.getString("code");
                // The status is stored on the activity rather than locally, because it is read
                // after the try block to decide navigation.
                activity.saveStatus = obj.getString("status");
                String message = obj.getString("message");
                // Success ketika API Validator OK 200
                if (code.equals("200")) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    activity.progressBar.setVisibility(View.GONE);
                } else {

                    // Re-enables every field and the save button that the submit step disabled, so
                    // the user can correct the data and send it again.
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    activity.progressBar.setVisibility(View.GONE);
                    activity.namaLengkap.setEnabled(true);
                    activity.nomorIdentitas.setEnabled(true);
                    activity.keterangan.setEnabled(true);
                    activity.namaPerusahaan.setEnabled(true);
                    activity.kegiatan.setEnabled(true);
                    activity.tanggalMulai.setEnabled(true);
                    activity.simpanButton.setEnabled(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Navigation depends only on status equalling "success", not on code. If parsing fails
            // before status is read, saveStatus keeps whatever value it held before this reply.
            if (activity.saveStatus.equals("success")) {
                Intent in = new Intent(activity, PersonelActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(in);
                activity.finish();
            }

        } else {
            // A non-2xx reply re-enables the same controls as the rejected-code branch.
            Toast.makeText(activity, "Koneksi Tidak Stabil !", Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
            activity.namaLengkap.setEnabled(true);
            activity.nomorIdentitas.setEnabled(true);
            activity.keterangan.setEnabled(true);
            activity.namaPerusahaan.setEnabled(true);
            activity.kegiatan.setEnabled(true);
            activity.tanggalMulai.setEnabled(true);
            activity.simpanButton.setEnabled(true);
        }
    }

    // If Exception ketika API Validator failure
    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        // Transport failure gets the same recovery as an HTTP error: hide the bar and re-enable
        // the inputs for another attempt.
        Toast.makeText(activity, "Koneksi Tidak Stabil !", Toast.LENGTH_SHORT).show();
        activity.progressBar.setVisibility(View.GONE);
        activity.namaLengkap.setEnabled(true);
        activity.nomorIdentitas.setEnabled(true);
        activity.keterangan.setEnabled(true);
        activity.namaPerusahaan.setEnabled(true);
        activity.kegiatan.setEnabled(true);
        activity.tanggalMulai.setEnabled(true);
        activity.simpanButton.setEnabled(true);
    }

    public EditPersonelSaveCallback(EditPersonelActivity activity) {
        this.activity = activity;
    }
}
