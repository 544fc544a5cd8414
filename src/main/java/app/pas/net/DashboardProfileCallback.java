/*
 * Fills the dashboard header from the profile response. It reads the name, email and photo
 * location from the JSON data object and stores them on the activity. It then shows the name and
 * email and loads the photo with Glide.
 */
package app.pas.net;

import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garbelio.obusoettakargo.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DashboardProfileCallback implements Callback<String> {
    public final DashboardActivity activity;

    public DashboardProfileCallback(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        // A non-success status is ignored and no message is shown.
        if (response.isSuccessful()) {
            Log.i("onSuccess", response.body().toString());
            String t = response.body().toString();
            try {
                // A missing key throws JSONException partway through: values read before it stay
                // assigned on the activity, and none of the views are updated.
                JSONObject data = new JSONObject(t).getJSONObject("data");
                this.activity.namaLengkap = data.getString("nama_lengkap");
                this.activity.email = data.getString("email");
                this.activity.fotoPath = data.getString("foto_path");
                this.activity.fotoFile = data.getString("foto_file");
                this.activity.namaLengkapText.setText(this.activity.namaLengkap);
                this.activity.emailText.setText(this.activity.email);
                // The photo URL is the fixed host prefix followed by fotoPath, a slash and
                // fotoFile; for example, path /p with file f.jpg gives the prefix plus /p/f.jpg.
                Glide.with(this.activity.getApplicationContext())
                        .load("https://files.example" + this.activity.fotoPath + "/" + this.activity.fotoFile)
                        .into(this.activity.fotoProfilImage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        // Unlike a non-success status, a transport failure is reported to the user.
        Toast.makeText(this.activity, "Ada Kesalahan Koneksi !", Toast.LENGTH_SHORT).show();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onFailure: ");
        android.support.v4.media.c_2.j(t, stringBuilder, "onFailure");
    }
}
