/*
 * Downloads a list of MonitoringItem records for the stored androidKey over HTTPS with tokenKey as
 * the Authorization header, mapping each object in the reply's data array to one item.
 * Construction marks content changed, so the first onStartLoading calls forceLoad and
 * loadInBackground runs on a worker thread. deliverResult stores the list in items and sets
 * loaded, after which starts without a new change redeliver the stored list, and onReset drops it.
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

import model.MonitoringItem;

public final class RejectedPkkLoader extends AsyncTaskLoader<ArrayList<MonitoringItem>> {
    /**
     * Null before the first delivery and after onReset.
     */
    public ArrayList<MonitoringItem> items;
    public boolean loaded;

    public RejectedPkkLoader(Context context) {
        super(context);
        this.loaded = false;
        onContentChanged();
    }

    @Override
    public final ArrayList<MonitoringItem> loadInBackground() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String androidKey = sharedPreferences.getString("androidKey", "");
        String tokenKey = sharedPreferences.getString("tokenKey", "");
        ArrayList<MonitoringItem> items = new ArrayList<>();
        // Only the endpoint path differs from MonitoringPkkLoader's request; parameters, trust
        // setup and parsing are the same.
        String str = "https://portal.example/services/index.php/monitoring/list_reject_pkk?mobile_id=" + androidKey + "&nama_pemohon=%";
        Log.d("Data", "Urlnya adalah " + str);
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(str);
        requestBuilder.setPriority(Priority.HIGH);
        OkHttpClient.Builder clientBuilder;
        try {
            // A fresh trust manager, SSL context and OkHttp client are built on every load.
            TrustManager[] trustManagers = {new TrustAllManagerOne()};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            clientBuilder = new OkHttpClient.Builder();
            clientBuilder.sslSocketFactory(socketFactory, (X509TrustManager) trustManagers[0]);
            clientBuilder.hostnameVerifier(new AcceptAllHostnameVerifierOne());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        requestBuilder.setOkHttpClient(clientBuilder.build());
        requestBuilder.addHeaders("Authorization", tokenKey);
        ANResponse resp = requestBuilder.build().executeForJSONObject();
        if (resp.isSuccess()) {
            try {
                JSONObject result = new JSONObject(resp.getResult().toString());
                Log.d("Data", "Datanya adalah " + result);
                // getJSONArray throws if data is absent or not an array, which the catch below
                // turns into an empty or partial result.
                JSONArray array = result.getJSONArray("data");
                Log.d("Data", "Resultnya adalah " + result);
                for (int i = 0; i < array.length(); i++){
                    JSONObject json = array.getJSONObject(i);
                    items.add(new MonitoringItem(json));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
            // Failures log the error detail under the Error tag; the list stays empty.
            Log.e("Error", resp.getError().getErrorDetail());
        }
        return items;
    }

    @Override
    public final void deliverResult(ArrayList<MonitoringItem> data) {
        this.items = (ArrayList)data;
        this.loaded = true;
        super.deliverResult(data);
    }

    @Override
    public final void onReset() {
        // Only a delivered cache is cleared; a reset before any delivery leaves the fields
        // untouched.
        if (this.loaded) {
            this.items = null;
            this.loaded = false;
        }
    }

    @Override
    public final void onStartLoading() {
        // Consumes the pending change, so a second start without a new change redelivers the cache
        // rather than reloading.
        if (takeContentChanged()) {
            forceLoad();
        } else if (this.loaded) {
            ArrayList<MonitoringItem> items = (ArrayList<MonitoringItem>) this.items;
            this.loaded = true;
            super.deliverResult(items);
        }
    }
}
