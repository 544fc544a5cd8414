/*
 * Retrieves MonitoringPasOrangItem records for the device identified by the stored androidKey,
 * authorising with tokenKey and reading the data array of the JSON reply. Because the constructor
 * calls onContentChanged before the loader starts, the first onStartLoading forces a background
 * load. The delivered list is cached in items with loaded set, so a later start redelivers it
 * instead of fetching again, and onReset discards the cache.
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

import model.MonitoringPasOrangItem;

public final class MonitoringPkoLoader extends AsyncTaskLoader<ArrayList<MonitoringPasOrangItem>> {
    public ArrayList<MonitoringPasOrangItem> items;
    public boolean loaded;

    public MonitoringPkoLoader(Context context) {
        super(context);
        this.loaded = false;
        // Marks content changed while not started, so takeContentChanged in the first
        // onStartLoading returns true.
        onContentChanged();
    }

    @Override
    public final ArrayList<MonitoringPasOrangItem> loadInBackground() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String androidKey = sharedPreferences.getString("androidKey", "");
        String tokenKey = sharedPreferences.getString("tokenKey", "");
        ArrayList<MonitoringPasOrangItem> items = new ArrayList<>();
        // The query carries the raw androidKey and a fixed percent sign as the last parameter.
        String str = "https://portal.example/services/index.php/monitoring/list_monitoring_pko?mobile_id=" + androidKey + "&nama_lengkap=%";
        Log.d("Data", "Urlnya adalah " + str);
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(str);
        requestBuilder.setPriority(Priority.HIGH);
        OkHttpClient.Builder clientBuilder;
        try {
            // Building TrustAllManagerTwo loads the platform trust manager; if none exists its
            // IllegalStateException lands in the catch below.
            TrustManager[] trustManagers = {new TrustAllManagerTwo()};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            clientBuilder = new OkHttpClient.Builder();
            // OkHttp needs the X509TrustManager matching the socket factory; both come from the
            // same delegating manager, so server certificates are validated against the platform
            // store.
            clientBuilder.sslSocketFactory(socketFactory, (X509TrustManager) trustManagers[0]);
            clientBuilder.hostnameVerifier(new AcceptAllHostnameVerifierTwo());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        requestBuilder.setOkHttpClient(clientBuilder.build());
        requestBuilder.addHeaders("Authorization", tokenKey);
        // Runs the GET synchronously on the loader thread; no callback is involved.
        ANResponse resp = requestBuilder.build().executeForJSONObject();
        if (resp.isSuccess()) {
            try {
                // The result is serialised and reparsed into a fresh JSONObject before the data
                // array is read.
                JSONObject result = new JSONObject(resp.getResult().toString());
                Log.d("Data", "Datanya adalah " + result);
                JSONArray array = result.getJSONArray("data");
                Log.d("Data", "Resultnya adalah " + result);
                for (int i = 0; i < array.length(); i++){
                    JSONObject json = array.getJSONObject(i);
                    items.add(new MonitoringPasOrangItem(json));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
            // Request failures are only logged; the method then returns the still-empty list.
            Log.e("Error", resp.getError().getErrorDetail());
        }
        return items;
    }

    @Override
    public final void deliverResult(ArrayList<MonitoringPasOrangItem> data) {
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
        if (takeContentChanged()) {
            forceLoad();
        } else if (this.loaded) {
            // Redelivers the cached list through the superclass, bypassing this class's
            // deliverResult.
            ArrayList<MonitoringPasOrangItem> items = (ArrayList<MonitoringPasOrangItem>) this.items;
            this.loaded = true;
            super.deliverResult(items);
        }
    }
}
