/*
 * Runs at app start: it shows a progress bar, reads the device's ANDROID_ID and sends it to the
 * register endpoint. Both the activity and the ID go to SplashLoginCallback, which handles the
 * reply. Nothing else happens on this screen.
 */
package com.garbelio.obusoettakargo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiService;

import app.pas.net.SplashLoginCallback;



/**
 * Launcher. Checks this device's ANDROID_ID with the server; SplashLoginCallback then opens
 * DashboardActivity for a known device or MainActivity (the registration form) for a new one.
 */
public class SplashSceenActivity extends AppCompatActivity {
    public ProgressBar progressBar;
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_sceen);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // ANDROID_ID is a per-device value, and from Android 8 it is also scoped to the app's
        // signing key and the user, so it identifies this install to the server.
        String androidId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("Android", "Android ID : " + androidId);

        // The bar is made visible just before the request. This class has no code that hides it or
        // leaves the screen.
        progressBar.setVisibility(View.VISIBLE);
        // cek device ke server
        ApiService.getInstance().register(androidId)
                .enqueue(new SplashLoginCallback(this, androidId));
    }
}
