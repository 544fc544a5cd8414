/*
 * First step of registration. On a 2xx reply it parses code, status and message, shows the message
 * and, when code is not "200", re-enables the form. It then always builds a fresh Retrofit client
 * and sends register(activity.androidId), handing the reply to RegistrationSaveCallback. That
 * callback reaches the activity and androidId through this object. An HTTP error or a transport
 * failure shows a toast and re-enables the form without sending the follow-up.
 */
package app.pas.net;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import api.ApiInterface;
import api.ApiService;

import com.garbelio.obusoettakargo.MainActivity;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Callback;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;

public final class MainRegistrationCallback implements Callback<String> {
    public final MainActivity activity;
    /**
     * Read by RegistrationSaveCallback for logging. The follow-up request itself sends
     * activity.androidId, not this field.
     */
    public final String androidId;

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String responseData = response.body().toString();
            try {
                JSONObject obj = new JSONObject(responseData);
                String code = obj.getString("code");
                String status = obj.getString("status");
                String message = obj.getString("message");
                // Success ketika API Validator OK 200
                if (code.equals("200")) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    activity.progressBar.setVisibility(View.GONE);
                } else {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    activity.progressBar.setVisibility(View.GONE);
                    activity.inputNama.setEnabled(true);
                    activity.inputPerusahaan.setEnabled(true);
                    activity.inputAlamat.setEnabled(true);
                    activity.inputEmail.setEnabled(true);
                    activity.inputTelepon.setEnabled(true);
                    activity.saveButton.setEnabled(true);
                }
            } catch (JSONException e) {
                // Parse errors are only printed, and the code below still runs, so the follow-up
                // request is sent even when the reply was not valid JSON.
                e.printStackTrace();
            }

            // Builds the API client and sends the follow-up request.
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // ScalarsConverterFactory makes the follow-up reply arrive as a raw String, which
            // RegistrationSaveCallback parses with org.json.
            retrofitBuilder.baseUrl(ApiService.BASE_URL);
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            retrofitBuilder.client(clientBuilder.build());
            // Passing this lets the child callback reach both the activity and androidId without
            // extra parameters.
            retrofitBuilder.build().create(ApiInterface.class).register(activity.androidId).enqueue(new RegistrationSaveCallback(this));
        } else {
            // A non-2xx reply stops the flow here: no follow-up is sent and the form is unlocked.
            Toast.makeText(activity, "Ada Kesalahan Koneksi !", Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.GONE);
            activity.inputNama.setEnabled(true);
            activity.inputPerusahaan.setEnabled(true);
            activity.inputAlamat.setEnabled(true);
            activity.inputEmail.setEnabled(true);
            activity.inputTelepon.setEnabled(true);
            activity.saveButton.setEnabled(true);
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        Toast.makeText(activity, "Ada Kesalahan koneksi !", Toast.LENGTH_SHORT).show();
        Log.e("onFailure", "onFailure: " + t);
        // Unlike the other branches, this one makes the progress bar visible while re-enabling the
        // inputs.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.inputNama.setEnabled(true);
        activity.inputPerusahaan.setEnabled(true);
        activity.inputAlamat.setEnabled(true);
        activity.inputEmail.setEnabled(true);
        activity.inputTelepon.setEnabled(true);
        activity.saveButton.setEnabled(true);
    }

    public MainRegistrationCallback(MainActivity activity, String androidId) {
        this.activity = activity;
        this.androidId = androidId;
    }
}
