/*
 * Retrofit callback that loads the user's profile into ProfilActivity. A 2xx reply is parsed, the
 * "data" object's values are stored in the activity's fields and shown in five text fields. The
 * photo URL built from foto_path and foto_file is loaded into a circular image view. A missing key
 * stops at the catch, leaving the fields and images not yet reached unchanged.
 */
package app.pas.net;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garbelio.obusoettakargo.ProfilActivity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.request.RequestOptions;

public final class ProfilLoadCallback implements Callback<String> {
    public final ProfilActivity activity;

    public ProfilLoadCallback(ProfilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            Log.i("onSuccess", response.body().toString());

            String str_result = response.body().toString();

            // Hidden before parsing, so a missing key, which throws JSONException and skips the
            // rest, does not leave the spinner running.
            activity.progressBar.setVisibility(View.GONE);
            try {
                JSONObject obj = new JSONObject(str_result);
                JSONObject arrayData = obj.getJSONObject("data");
                Log.i("onSuccess", "Data array " + arrayData);

                // The activity fields store these keys: companyName holds nama_lengkap, fullName
                // holds perusahaan, userToken holds email, userId holds nomor_telepon, userAddress
                // holds foto_path and userEmail holds foto_file. The setText calls and the URL
                // below read this mapping, so a rename has to change both sides together.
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

                // userPhone is the fixed host prefix, foto_path, a slash and foto_file; path
                // "/img" with file "u.png" gives the prefix followed by "/img/u.png".
                activity.userPhone = "https://api.example" + activity.userAddress + "/" + activity.userEmail;
                Log.i("onSuccess", "Data Photo " + activity.userEmail);

                activity.fullNameField.setText(activity.companyName);
                activity.companyNameField.setText(activity.fullName);
                activity.addressField.setText(activity.companyAddress);
                activity.emailField.setText(activity.userToken);
                activity.phoneField.setText(activity.userId);


                // circleCropTransform and the extra circleCrop call both apply a circular crop to
                // the loaded photo.
                @SuppressLint("CheckResult") final RequestOptions photoOptions = RequestOptions.circleCropTransform();
                Glide.with(activity)
                        .load(activity.userPhone)
                        .apply(photoOptions)
                        .circleCrop()
                        .into(activity.profileImage);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Non-2xx replies only hide the spinner; no message is shown.
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(activity,"Ada Kesalahan Koneksi !",Toast.LENGTH_SHORT).show();
        Log.d("onFailure", "onFailure: " + t);
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
