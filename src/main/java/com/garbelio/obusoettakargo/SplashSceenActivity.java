package com.garbelio.obusoettakargo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiInterface;
import api.ApiService;

import app.pas.net.SplashLoginCallback;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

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
        String androidId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("Android", "Android ID : " + androidId);

        progressBar.setVisibility(View.VISIBLE);
        // cek device ke server
        Retrofit.Builder retrofitFactoryBuilder = new Retrofit.Builder();
        retrofitFactoryBuilder.baseUrl(ApiService.BASE_URL);
        retrofitFactoryBuilder.addConverterFactory(ScalarsConverterFactory.create());
        OkHttpClient.Builder httpClientBuilder = MainActivity.createTrustAllBuilder();
        retrofitFactoryBuilder.client(httpClientBuilder.build());
        ApiInterface service = retrofitFactoryBuilder.build().create(ApiInterface.class);
        service.register(androidId)
                .enqueue(new SplashLoginCallback(this, androidId));
    }
}
