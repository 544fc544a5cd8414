package app.pas.net;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.c_2;
import com.garbelio.obusoettakargo.ProfilActivity;

import l4.a0_2;
import l4.d_2;
import org.json.JSONException;
import org.json.JSONObject;
import x1.e_2;

/**
 * Fills ProfilActivity's profile fields from the "data" object and loads the profile photo.
 */
public final class ProfilLoadCallback implements d_2<String> {
    public final ProfilActivity activity;

    public ProfilLoadCallback(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a0_2 response) {
        if (response.b()) {
            Log.i("onSuccess", response.b.toString());

            String str_result = response.b.toString();

            // Hidden before parsing, so a malformed body still clears the progress bar.
            activity.progressBar.setVisibility(View.GONE);
            try {
                JSONObject obj = new JSONObject(str_result);
                // A missing "data" object or key throws JSONException, so no field is shown and
                // the photo is not loaded.
                JSONObject arrayData = obj.getJSONObject("data");
                Log.i("onSuccess", "Data array " + arrayData);

                // Fields are filled by JSON key, not by their names. companyName holds
                // nama_lengkap and goes to fullNameField, fullName holds perusahaan, userToken
                // holds email, userId holds nomor_telepon, and userAddress and userEmail hold the
                // photo path and file.
                activity.companyName = arrayData.getString("nama_lengkap");
                Log.i("onSuccess", "Data Nama " + activity.companyName);
                activity.fullName = arrayData.getString("perusahaan");
                Log.i("onSuccess", "Data Perusahaan " + activity.fullName);
                activity.companyAddress = arrayData.getString("alamat");
                Log.i("onSuccess", "Data Alamat " + activity.companyAddress);
                activity.userToken = arrayData.getString("email");
                Log.i("onSuccess", "Data Email " + activity.userToken);
                activity.userId = arrayData.getString("nomor_telepon");
                Log.i("onSuccess", "Data Telepon " + activity.userId);
                activity.userAddress = arrayData.getString("foto_path");
                Log.i("onSuccess", "Data Path " + activity.userAddress);
                activity.userEmail = arrayData.getString("foto_file");
                Log.i("onSuccess", "Data File " + activity.userEmail);

                activity.userPhone = "https://api.example" + activity.userAddress + "/" + activity.userEmail;
                Log.i("onSuccess", "Data Photo " + activity.userEmail);

                activity.fullNameField.setText(activity.companyName);
                activity.companyNameField.setText(activity.fullName);
                activity.addressField.setText(activity.companyAddress);
                activity.emailField.setText(activity.userToken);
                activity.phoneField.setText(activity.userId);


                @SuppressLint("CheckResult") final e_2 options01 = e_2.E();
                c_2.c(activity)
                        .d(activity)
                        .r(activity.userPhone)
                        .F_2(options01)
                        .d()
                        .J(activity.profileImage);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void b(Throwable t) {
        Toast.makeText(activity,"Ada Kesalahan Koneksi !",Toast.LENGTH_SHORT).show();
        Log.d("onFailure", "onFailure: " + t);
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
