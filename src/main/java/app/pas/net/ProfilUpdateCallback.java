/*
 * Retrofit callback for saving profile changes in ProfilActivity. It reads "code" from the JSON
 * reply and shows a success or failure toast. On a rejected save, an unsuccessful HTTP status or a
 * network error it re-enables the five input fields and the save button so the user can edit and
 * submit again.
 */
package app.pas.net;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.ProfilActivity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfilUpdateCallback implements Callback<String> {
    public final ProfilActivity activity;

    public ProfilUpdateCallback(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String str_result = response.body().toString();
            try {
                JSONObject obj = new JSONObject(str_result);
                // code is compared as a string, so only "200" counts as saved. status is read only
                // to require the key: if it is missing, getString throws and the catch runs
                // without any toast or re-enabling.
                String rc = obj.getString("code");
                obj.getString("status");

                // On success the inputs keep their current enabled state; only the spinner is
                // hidden.
                if (rc.equals("200")) {
                    Toast.makeText(activity, "Data Profil Berhasil Dirubah !", Toast.LENGTH_SHORT).show();
                    activity.progressBar.setVisibility(View.GONE);
                } else {
                    Toast.makeText(activity, "Data Profil Gagal Dirubah !", Toast.LENGTH_SHORT).show();
                    activity.progressBar.setVisibility(View.GONE);
                    activity.fullNameField.setEnabled(true);
                    activity.companyNameField.setEnabled(true);
                    activity.addressField.setEnabled(true);
                    activity.emailField.setEnabled(true);
                    activity.phoneField.setEnabled(true);
                    activity.saveButton.setEnabled(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Non-2xx statuses get the same unlocking as a rejected save, with a connection
            // warning instead.
            Toast.makeText(activity, "Koneksi Tidak Stabil !", Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
            activity.fullNameField.setEnabled(true);
            activity.companyNameField.setEnabled(true);
            activity.addressField.setEnabled(true);
            activity.emailField.setEnabled(true);
            activity.phoneField.setEnabled(true);
            activity.saveButton.setEnabled(true);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(activity, "Koneksi Tidak Stabil !", Toast.LENGTH_SHORT).show();
        Log.d("onFailure", "onFailure: " + t);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.fullNameField.setEnabled(true);
        activity.companyNameField.setEnabled(true);
        activity.addressField.setEnabled(true);
        activity.emailField.setEnabled(true);
        activity.phoneField.setEnabled(true);
        activity.saveButton.setEnabled(true);
    }
}
