/*
 * Handles the reply to adding a personnel record. On a 2xx reply it logs the raw body and parses
 * code, status and message. It shows the message, re-enables the form when code is not "200", and
 * routes parse errors to onFailure. It opens PersonelActivity and finishes only when the stored
 * status equals "success". HTTP errors and transport failures show a connection toast and unlock
 * the form for another attempt.
 */
package app.pas.net;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.PersonelActivity;
import com.garbelio.obusoettakargo.TambahPersonelActivity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public final class TambahPersonelSaveCallback implements Callback<String> {
    public final TambahPersonelActivity activity;

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String responseData = response.body().toString();
            Log.d("onSuccess", "Successnya " + responseData);
            try {
                JSONObject obj = new JSONObject(responseData);
                String code = obj.getString("code");
                // The reply's status field is kept in activity.lastPhotoPath, and that value is
                // what the navigation check below reads.
                activity.lastPhotoPath = obj.getString("status");
                String message = obj.getString("message");
                // Success ketika API Validator OK 200
                if (code.equals("200")) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    activity.progressBar.setVisibility(View.GONE);
                } else {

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
                // A malformed reply reuses the failure path to toast and re-enable the inputs. If
                // status had already been read as "success", the check below still navigates
                // afterwards.
                onFailure(call, e);
            }
            // Putting the constant first makes the check false, rather than throwing, when
            // lastPhotoPath is null.
            if ("success".equals(activity.lastPhotoPath)) {
                Intent in = new Intent(activity, PersonelActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(in);
                activity.finish();
            }

        } else {
            // A non-2xx reply unlocks all fields and the save button that the submit step
            // disabled.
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
        // Also reached directly from onResponse when the JSON cannot be parsed, not only on
        // transport errors.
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

    public TambahPersonelSaveCallback(TambahPersonelActivity activity) {
        this.activity = activity;
    }
}
