/*
 * Processes the server reply after an edited vehicle is submitted from the vehicle edit screen. A
 * successful HTTP reply is parsed as JSON. Its code decides whether the form is unlocked again.
 * Its status, kept in the activity's photoPathTemp, decides separately whether to return to the
 * vehicle list. Error statuses and transport failures show a toast, hide the progress bar and
 * unlock every form field and the save button.
 */
package app.pas.net;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garbelio.obusoettakargo.EditKendaraanActivity;
import com.garbelio.obusoettakargo.KendaraanActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to saving an edited vehicle. A rejected save or a failure re-enables
 * the form fields and the save button so the user can try again.
 */
public final class EditVehicleResponseCallback implements Callback<String> {
    public final EditKendaraanActivity activity;

    public EditVehicleResponseCallback(EditKendaraanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String t = response.body().toString();
            try {
                JSONObject obdata = new JSONObject(t);
                // Keys are read in the order code, status, message; if message is missing,
                // photoPathTemp already holds the new status, so the navigation below can still
                // happen without any toast.
                String success = obdata.getString("code");
                this.activity.photoPathTemp = obdata.getString("status");
                String message = obdata.getString("message");
                // The code is compared as the string "200"; on that path the form fields stay
                // disabled, and the screen closes only if status is success.
                if (success.equals("200")) {
                    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                    this.activity.progressBarKendaraan.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                    this.activity.progressBarKendaraan.setVisibility(View.GONE);
                    this.activity.nomorPolisiText.setEnabled(true);
                    this.activity.nomorStnkText.setEnabled(true);
                    this.activity.jenisKendaraanSpinner.setEnabled(true);
                    this.activity.namaPemohonText.setEnabled(true);
                    this.activity.namaPerusahaanText.setEnabled(true);
                    this.activity.kegiatanText.setEnabled(true);
                    this.activity.tanggalMulaiText.setEnabled(true);
                    this.activity.btnSimpanData.setEnabled(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Navigation depends on status, not on code: code 200 with any status other than
            // success leaves the user on this screen with the form disabled. After a JSON error
            // here, photoPathTemp still holds the value it had before.
            if (this.activity.photoPathTemp.equals("success") ) {
                // CLEAR_TOP together with finish() returns to the vehicle list without leaving
                // this edit screen behind it.
                Intent y = new Intent(this.activity, KendaraanActivity.class);
                y.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                y.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(y);
                this.activity.finish();
            }
        } else {
            // A non-success HTTP status is reported as incomplete input, and the body is not read.
            Toast.makeText(this.activity, "Data yang anda masukkan kurang lengkap !", Toast.LENGTH_SHORT).show();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onResponse: ");
            android.support.v4.media.c_2.i(stringBuilder, response.message(), "onResponse");
            this.activity.progressBarKendaraan.setVisibility(View.GONE);
            this.activity.nomorPolisiText.setEnabled(true);
            this.activity.nomorStnkText.setEnabled(true);
            this.activity.jenisKendaraanSpinner.setEnabled(true);
            this.activity.namaPemohonText.setEnabled(true);
            this.activity.namaPerusahaanText.setEnabled(true);
            this.activity.kegiatanText.setEnabled(true);
            this.activity.tanggalMulaiText.setEnabled(true);
            this.activity.btnSimpanData.setEnabled(true);
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        // A transport failure unlocks the same eight controls as a rejected save, so the user can
        // resubmit.
        Toast.makeText(this.activity, "Ada sesuatu yang salah !", Toast.LENGTH_SHORT).show();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onFailure: ");
        android.support.v4.media.c_2.j(t, stringBuilder, "onFailure");
        this.activity.progressBarKendaraan.setVisibility(View.GONE);
        this.activity.nomorPolisiText.setEnabled(true);
        this.activity.nomorStnkText.setEnabled(true);
        this.activity.jenisKendaraanSpinner.setEnabled(true);
        this.activity.namaPemohonText.setEnabled(true);
        this.activity.namaPerusahaanText.setEnabled(true);
        this.activity.kegiatanText.setEnabled(true);
        this.activity.tanggalMulaiText.setEnabled(true);
        this.activity.btnSimpanData.setEnabled(true);
    }
}
