/*
 * Fills ProfileFragment from the raw String body of the profile request. On an HTTP success it
 * parses the JSON, copies the data object's fields into the fragment's string fields, puts them in
 * the form inputs, and loads the photo with Glide from a URL built from the path and file name. A
 * non-successful reply only hides the spinner, and a transport failure shows a toast.
 */
package app.listing;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import com.bumptech.glide.request.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileLoadCallback implements Callback<String> {
    public final ProfileFragment fragment;

    public ProfileLoadCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // isSuccessful holds only for HTTP codes 200 to 299.
        if (response.isSuccessful()) {
            Log.i("onSuccess", response.body().toString());
            String json = response.body().toString();
            this.fragment.progressBar.setVisibility(View.GONE);

            try {
                // The body must be an object whose data object holds nama_lengkap, perusahaan,
                // alamat, email, nomor_telepon, foto_path and foto_file. getString throws
                // JSONException on a missing key, which skips every later assignment, so the
                // inputs are not filled.
                JSONObject parentObject = new JSONObject(json);
                JSONObject userdata = parentObject.getJSONObject("data");
                Log.i("onSuccess", "Data array " + userdata);
                fragment.fullName = userdata.getString("nama_lengkap");
                Log.i("onSuccess", "Data Nama " + fragment.fullName);
                fragment.company = userdata.getString("perusahaan");
                Log.i("onSuccess", "Data Perusahaan " + fragment.company);
                fragment.address = userdata.getString("alamat");
                Log.i("onSuccess", "Data Alamat " + fragment.address);
                fragment.email = userdata.getString("email");
                Log.i("onSuccess", "Data Email " + fragment.email);
                fragment.phone = userdata.getString("nomor_telepon");
                Log.i("onSuccess", "Data Telepon " + fragment.phone);
                fragment.photoPath = userdata.getString("foto_path");
                Log.i("onSuccess", "Data Path " + fragment.photoPath);
                fragment.photoFile = userdata.getString("foto_file");
                Log.i("onSuccess", "Data File " + fragment.photoFile);
                // foto_path is appended directly after the fixed host, then a slash and foto_file.
                // For example, foto_path /img with foto_file a.png gives a URL ending in
                // /img/a.png.
                fragment.photoUrl = "https://portal.example" + fragment.photoPath + "/" + fragment.photoFile;
                Log.i("onSuccess", "Data Photo " + fragment.photoFile);
                fragment.nameInput.setText(fragment.fullName);
                fragment.companyInput.setText(fragment.company);
                fragment.addressInput.setText(fragment.address);
                fragment.emailInput.setText(fragment.email);
                fragment.phoneInput.setText(fragment.phone);
                // The load runs asynchronously, and the circle-cropped image lands in the
                // fragment's profile view when ready.
                Glide.with(fragment).load(fragment.photoUrl).apply(RequestOptions.circleCropTransform()).circleCrop().into(fragment.profileImage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        String t2 = t.toString();
        // A transport failure, such as no network, shows a toast to the user; the exception text
        // only goes to the log.
        Toast.makeText(this.fragment.getContext(), "Ada Kesalahan Koneksi !", Toast.LENGTH_SHORT).show();
        Log.i("onFailure", "onFailure: " + t2);
        this.fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
