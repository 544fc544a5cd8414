/*
 * Fetches the IssuedLicenseItem list for the androidKey stored in MyPrefs over HTTPS and builds
 * one item per element of the response's data array. The constructor flags a content change, so
 * the first onStartLoading calls forceLoad, which runs loadInBackground off the main thread.
 * deliverResult caches the list in items and sets loaded so later starts redeliver it without a
 * new request, until onReset clears both.
 */
package app.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.androidnetworking.common.Priority;

import okhttp3.OkHttpClient;

import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

import model.IssuedLicenseItem;

public final class IssuedLicenseLoader extends AsyncTaskLoader<ArrayList<IssuedLicenseItem>> {

    public ArrayList<IssuedLicenseItem> items;

    public boolean loaded;

    public IssuedLicenseLoader(Context context) {
        super(context);
        this.loaded = false;
        // The loader is not started yet, so this only records a pending change for the first
        // onStartLoading to consume.
        onContentChanged();
    }

    @Override
    public final ArrayList<IssuedLicenseItem> loadInBackground() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String androidKey = sharedPreferences.getString("androidKey", "");
        String tokenKey = sharedPreferences.getString("tokenKey", "");
        ArrayList<IssuedLicenseItem> items = new ArrayList<>();
        // androidKey is appended unencoded, so with no stored key mobile_id is sent empty.
        String str = "https://portal.example/services/index.php/penerbitan/sudah_terbit?mobile_id=" + androidKey + "&nama_lengkap=%";
        Log.d("Data", "Urlnya adalah " + str);
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(str);
        requestBuilder.setPriority(Priority.HIGH);
        OkHttpClient.Builder clientBuilder;
        try {
            TrustManager[] trustManagers = {new TrustAllManagerThree()};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            clientBuilder = new OkHttpClient.Builder();
            // The trust manager defers to the platform trust store and the hostname verifier to
            // the platform default, so certificate and hostname checks are the platform's.
            clientBuilder.sslSocketFactory(socketFactory, (X509TrustManager) trustManagers[0]);
            clientBuilder.hostnameVerifier(new AcceptAllHostnameVerifierThree());
        } catch (Exception e) {
            // This also covers the IllegalStateException that TrustAllManagerThree's constructor
            // throws when no platform X509TrustManager is found.
            throw new RuntimeException(e);
        }
        requestBuilder.setOkHttpClient(clientBuilder.build());
        requestBuilder.addHeaders("Authorization", tokenKey);
        // Synchronous; it blocks the loader's background thread until a response or error.
        ANResponse resp = requestBuilder.build().executeForJSONObject();
        if (resp.isSuccess()) {
            try {
                JSONObject result = new JSONObject(resp.getResult().toString());
                Log.d("Data", "Datanya adalah " + result);
                JSONArray array = result.getJSONArray("data");
                Log.d("Data", "Resultnya adalah " + result);
                for (int i = 0; i < array.length(); i++){
                    JSONObject json = array.getJSONObject(i);
                    items.add(new IssuedLicenseItem(json));
                }
            } catch (Exception e) {
                // A missing data key or bad element ends parsing; items built before it are still
                // returned.
                e.printStackTrace();
            }
        } else{
            Log.e("Error", resp.getError().getErrorDetail());
        }
        return items;
    }

    @Override
    public final void deliverResult(ArrayList<IssuedLicenseItem> data) {
        this.items = (ArrayList)data;
        this.loaded = true;
        super.deliverResult(data);
    }

    @Override
    public final void onReset() {
        if (this.loaded) {
            this.items = null;
            this.loaded = false;
        }
    }

    @Override
    public final void onStartLoading() {
        // After onReset with no new change neither branch runs, so nothing is loaded or delivered.
        if (takeContentChanged()) {
            forceLoad();
        } else if (this.loaded) {
            ArrayList<IssuedLicenseItem> items = (ArrayList<IssuedLicenseItem>) this.items;
            this.loaded = true;
            super.deliverResult(items);
        }
    }
}
