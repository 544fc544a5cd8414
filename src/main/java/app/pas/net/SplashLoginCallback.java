/*
 * Retrofit callback for the splash screen's device check, which decides where the app goes next.
 * When the JSON reply has status "success", it writes to the default preferences and saves the
 * "data" object's mobile_id plus the token in the "MyPrefs" file, then opens DashboardActivity.
 * Any other status opens MainActivity. Both branches then finish the splash activity, removing it
 * from the back stack.
 */
package app.pas.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.DashboardActivity;
import com.garbelio.obusoettakargo.MainActivity;
import com.garbelio.obusoettakargo.SplashSceenActivity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import org.json.JSONObject;

public final class SplashLoginCallback implements Callback<String> {
    public final SplashSceenActivity splashActivity;
    /**
     * Device identifier passed in by the caller; here it is only written to the debug log.
     */
    public final String androidId;

    public SplashLoginCallback(SplashSceenActivity activity, String androidId) {
        this.splashActivity = activity;
        this.androidId = androidId;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            // Catching Exception covers a null body, a malformed body and a missing "data" or
            // "mobile_id"; in each case the stack trace is printed, no screen is opened and finish
            // is not reached.
            try {
                JSONObject response_obj;
                String str_result = response.body().toString();
                response_obj = new JSONObject(str_result);

                // Only the status is logged; the response carries the session token.
                Log.d("onSuccess", "Datanya Responsenya adalah " + response_obj.optString("status"));

                if (response_obj.optString("status").equals("success") && response_obj.optString("token") != null) {
                    String Value = response_obj.optString("token");
                    PreferenceManager.getDefaultSharedPreferences(splashActivity).edit().putString("token", Value).apply();
                    PreferenceManager.getDefaultSharedPreferences(splashActivity).edit().putBoolean("token", true).apply();

                    Toast.makeText(splashActivity, "Data Device Android Ditemukan !", Toast.LENGTH_SHORT).show();
                    Log.i("debug", "onResponse: " + "BERHASIL");
                    splashActivity.progressBar.setVisibility(View.GONE);

                    JSONObject object = response_obj.getJSONObject("data");
                    // MyPrefs is a private preferences file separate from the default one; commit
                    // writes synchronously, so both keys are saved before DashboardActivity
                    // starts.
                    splashActivity.preferences = splashActivity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    Log.d("Android", "Android ID : " + androidId);

                    SharedPreferences.Editor editor = splashActivity.preferences.edit();
                    editor.putString("androidKey", object.getString("mobile_id"));
                    editor.putString("tokenKey", response_obj.optString("token"));
                    editor.commit();

                    Intent i = new Intent(splashActivity, DashboardActivity.class);
                    // CLEAR_TOP with NEW_TASK starts the dashboard as the top of its task,
                    // clearing activities above an existing dashboard instance.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    splashActivity.startActivity(i);
                } else {
                    Toast.makeText(splashActivity, "Data Device Android Tidak Ditemukan !", Toast.LENGTH_SHORT).show();
                    splashActivity.progressBar.setVisibility(View.GONE);
                    Intent i = new Intent(splashActivity, MainActivity.class);
                    splashActivity.startActivity(i);
                }
                splashActivity.finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Non-2xx replies hide the spinner but navigate nowhere, leaving the splash screen
            // open.
            splashActivity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(splashActivity, "Ada Kesalahan Koneksi !", Toast.LENGTH_SHORT).show();
        Log.d("onFailure", "onFailure: " + t);
        splashActivity.progressBar.setVisibility(View.VISIBLE);
    }
}
