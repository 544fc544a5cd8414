/*
 * Handles the reply to a profile save. The JSON body's code field, read as a string, decides the
 * outcome: "200" shows a success toast and anything else a failure toast. Every outcome except a
 * parse error hides the spinner, and every outcome except success and a parse error also enables
 * the inputs and the save button.
 */
package app.listing;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import retrofit2.Response;

import retrofit2.Callback;
import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileUpdateCallback implements Callback<String> {
    public final ProfileFragment fragment;

    public ProfileUpdateCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String json = response.body().toString();

            try {
                JSONObject parentObject = new JSONObject(json);
                // Android's getString converts non-string values, so a numeric 200 also reads as
                // "200". The status key must be present as well, or the exception skips everything
                // below, including hiding the spinner.
                String code = parentObject.getString("code");
                parentObject.getString("status");
                if (code.equals("200")) {
                    Toast.makeText(this.fragment.getContext(), "Data Profil Berhasil Dirubah !", Toast.LENGTH_SHORT).show();
                    // On success the inputs and button are left in whatever state they are in.
                    this.fragment.progressBar.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this.fragment.getContext(), "Data Profil Gagal Dirubah !", Toast.LENGTH_SHORT).show();
                    this.fragment.progressBar.setVisibility(View.GONE);
                    this.fragment.nameInput.setEnabled(true);
                    this.fragment.companyInput.setEnabled(true);
                    this.fragment.addressInput.setEnabled(true);
                    this.fragment.emailInput.setEnabled(true);
                    this.fragment.phoneInput.setEnabled(true);
                    this.fragment.saveButton.setEnabled(true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.fragment.getContext(), "Koneksi Tidak Stabil !", Toast.LENGTH_SHORT).show();
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.nameInput.setEnabled(true);
            this.fragment.companyInput.setEnabled(true);
            this.fragment.addressInput.setEnabled(true);
            this.fragment.emailInput.setEnabled(true);
            this.fragment.phoneInput.setEnabled(true);
            this.fragment.saveButton.setEnabled(true);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        String t2 = t.toString();
        Toast.makeText(this.fragment.getContext(), "Koneksi Tidak Stabil !", Toast.LENGTH_SHORT).show();
        Log.i("onFailure", "onFailure: " + t2);
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.nameInput.setEnabled(true);
        this.fragment.companyInput.setEnabled(true);
        this.fragment.addressInput.setEnabled(true);
        this.fragment.emailInput.setEnabled(true);
        this.fragment.phoneInput.setEnabled(true);
        this.fragment.saveButton.setEnabled(true);
    }
}
