/*
 * Completes registration from the reply to the register call started by MainRegistrationCallback.
 * On a 2xx reply it logs the JSON with "token" removed and shows a success toast. It stores
 * data.mobile_id and the token in the "MyPrefs" shared preferences, then opens DashboardActivity
 * and finishes the main screen. Any exception inside that sequence is only printed.
 */
package app.pas.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.DashboardActivity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import org.json.JSONObject;

public final class RegistrationSaveCallback implements Callback<String> {
    public final MainRegistrationCallback parentCallback;

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            try {
                String responseData = response.body().toString();
                JSONObject obj = new JSONObject(responseData);
                // The session token is left out of the log.
                JSONObject logObject = new JSONObject(responseData);
                logObject.remove("token");
                Log.d("onSuccess", "Datanya Responsenya adalah " + logObject);

                // The toast and hiding the bar happen before "data" is read. If "data" or
                // "mobile_id" is missing, the broad catch stops the flow after the success
                // message, with nothing stored and no navigation.
                Toast.makeText(parentCallback.activity, "Data registrasi berhasil disimpan !", Toast.LENGTH_SHORT).show();
                Log.i("debug", "onResponse: BERHASIL");
                parentCallback.activity.progressBar.setVisibility(View.GONE);

                JSONObject dataObject = obj.getJSONObject("data");

                parentCallback.activity.preferences = parentCallback.activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                Log.d("Android", "Android ID : " + parentCallback.androidId);

                SharedPreferences.Editor editor = parentCallback.activity.preferences.edit();
                // getString throws if mobile_id is absent, while optString for the token returns
                // an empty string instead of throwing.
                editor.putString("androidKey", dataObject.getString("mobile_id"));
                editor.putString("tokenKey", obj.optString("token"));
                // commit writes synchronously, so the keys are on disk before DashboardActivity
                // starts.
                editor.commit();

                Intent in = new Intent(parentCallback.activity, DashboardActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                parentCallback.activity.startActivity(in);
                parentCallback.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A non-2xx reply only hides the bar; no message is shown and the user stays on the
            // form.
            parentCallback.activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(parentCallback.activity, "Ada Kesalahan Koneksi !", Toast.LENGTH_SHORT).show();
        Log.e("onFailure", "onFailure: " + t);
        // This handler sets the progress bar to visible, and the inputs are not re-enabled here.
        parentCallback.activity.progressBar.setVisibility(View.VISIBLE);
    }

    public RegistrationSaveCallback(MainRegistrationCallback parentCallback) {
        this.parentCallback = parentCallback;
    }
}
