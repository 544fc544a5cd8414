package app.pas.net;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import api.ApiInterface;

import com.garbelio.obusoettakargo.MainActivity;

import l4.a0_2;
import l4.c0_2;
import l4.d_2;

import n4.c_2;

import org.json.JSONException;
import org.json.JSONObject;

import z3.w_2;

/**
 * First registration step. Whenever a body arrives, it chains a register call handled by
 * RegistrationSaveCallback.
 */
public final class MainRegistrationCallback implements d_2<String> {
    public final MainActivity activity;
    public final String androidId;

    @Override
    public final void a(a0_2 response) {
        if (response.b()) {
            String responseData = ((String) response.b).toString();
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
                e.printStackTrace();
            }

            // Builds the API client and sends the follow-up request.
            c0_2.a_2 retrofitBuilder = new c0_2.a_2();
            // This runs after the try. The register call goes out even for a non-200 code or
            // unparsable JSON, and a fresh client is built on every reply.
            retrofitBuilder.a();
            c_2 converterFactory = new c_2();
            retrofitBuilder.d.add(converterFactory);
            w_2.b clientBuilder = new w_2.b();
            // The call sends activity.androidId. The androidId field here is only logged by
            // RegistrationSaveCallback.
            retrofitBuilder.b = new w_2(clientBuilder);
            ((ApiInterface) retrofitBuilder.b().b()).register(activity.androidId).y(new RegistrationSaveCallback(this));
        } else {
            // An unsuccessful reply skips the register call and re-enables the form so the user
            // can resend.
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
    public final void b(Throwable t) {
        Toast.makeText(activity, "Ada Kesalahan koneksi !", Toast.LENGTH_SHORT).show();
        Log.e("onFailure", "onFailure: " + t);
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
