/*
 * Handles the profile save tap. It reads the five inputs, stops at the first required one that is
 * empty, and otherwise locks the form and sends the update. The fragment's inputs, progress bar,
 * save button and photoData are read and changed here, and the same fragment is handed to
 * ProfileUpdateCallback, which gets the reply after enqueue.
 */
package app.listing;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

import api.ApiService;

/**
 * ProfileFragment's save button: checks the form as the registration form does, then sends the profile
 * update, whose reply goes to ProfileUpdateCallback.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    /**
     * Device id sent as mobile_id, fixed when the listener is created.
     */
    public final String androidKey;

    public SaveClickListener(ProfileFragment fragment, String androidKey) {
        this.fragment = fragment;
        this.androidKey = androidKey;
    }

    @Override
    public void onClick(View v) {
        String nama = fragment.nameInput.getText().toString();
        String perusahaan = fragment.companyInput.getText().toString();
        String alamat = fragment.addressInput.getText().toString();
        String email = fragment.emailInput.getText().toString();
        String telepon = fragment.phoneInput.getText().toString();
        // Only the first empty field in this order gets an error, so each tap flags at most one
        // field. The address may be empty.
        if (nama.isEmpty()) {
            fragment.nameInput.setError("Nama Lengkap Wajib Diisikan !");
        } else if (perusahaan.isEmpty()) {
            fragment.companyInput.setError("Perusahaan Wajib Diisikan !");
        } else if (email.isEmpty()) {
            fragment.emailInput.setError("Email Wajib Diisikan !");
        } else if (telepon.isEmpty()) {
            fragment.phoneInput.setError("No Telp Wajib Diisikan !");
        } else {
            // The token comes from the MyPrefs file and defaults to an empty string. Because
            // getActivity() is called here, the fragment must still be attached when the button is
            // tapped.
            String tokenKey = fragment.getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("tokenKey", "");
            // Everything is disabled before the call so a second tap cannot send a duplicate
            // update. Nothing in this method turns the controls back on.
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.nameInput.setEnabled(false);
            fragment.companyInput.setEnabled(false);
            fragment.addressInput.setEnabled(false);
            fragment.emailInput.setEnabled(false);
            fragment.phoneInput.setEnabled(false);
            fragment.saveButton.setEnabled(false);

            HashMap<String, String> headers = new HashMap<>();
            // This repeats the type that @FormUrlEncoded already sets. Authorization carries the
            // stored token unchanged.
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("Authorization", tokenKey);
            // photoData goes out as the foto field exactly as the fragment holds it. enqueue
            // returns at once, and the reply arrives at ProfileUpdateCallback.
            ApiService.getInstance().updateProfile(headers, androidKey, nama, perusahaan, alamat, email, telepon, fragment.photoData)
                    .enqueue(new ProfileUpdateCallback(fragment));
        }
    }
}
