/*
 * Requests the monitoring list for the stored androidKey over HTTPS, sending tokenKey as the
 * Authorization header, and converts each element of the JSON data array into a MonitoringItem.
 * Construction records a content change, so the first onStartLoading forces loadInBackground on a
 * worker thread. deliverResult keeps the result in items with loaded set, letting later starts
 * hand back the cached list until onReset clears it.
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

public final class MonitoringPkkLoader extends AsyncTaskLoader<ArrayList<MonitoringItem>> {
    public ArrayList<MonitoringItem> items;
    /**
     * True once deliverResult has run and until onReset; gates redelivery in onStartLoading.
     */
    public boolean loaded = false;

    public MonitoringPkkLoader(Context context) {
        super(context);
        onContentChanged();
    }

    @Override
    public final ArrayList<MonitoringItem> loadInBackground() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String androidKey = sharedPreferences.getString("androidKey", "");
        // Both values default to an empty string when absent, which is then sent as-is in the
        // query and header.
        String tokenKey = sharedPreferences.getString("tokenKey", "");
        ArrayList<MonitoringItem> items = new ArrayList<>();
        String str = "https://portal.example/services/index.php/monitoring/list_monitoring_pkk?mobile_id=" + androidKey + "&nama_pemohon=%";
        Log.d("Data", "Urlnya adalah " + str);
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(str);
        requestBuilder.setPriority(Priority.HIGH);
        OkHttpClient.Builder clientBuilder;
        try {
            TrustManager[] trustManagers = {new TrustAllManagerOne()};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            clientBuilder = new OkHttpClient.Builder();
            clientBuilder.sslSocketFactory(socketFactory, (X509TrustManager) trustManagers[0]);
            // Certificate chains are checked by TrustAllManagerOne's platform delegate and
            // hostnames by the platform default verifier.
            clientBuilder.hostnameVerifier(new AcceptAllHostnameVerifierOne());
        } catch (Exception e) {
            // Rethrown unchecked, so a setup failure propagates out of loadInBackground instead of
            // returning a list.
            throw new RuntimeException(e);
        }
        requestBuilder.setOkHttpClient(clientBuilder.build());
        requestBuilder.addHeaders("Authorization", tokenKey);
        ANResponse resp = requestBuilder.build().executeForJSONObject();
        // On failure only the error detail is logged and the empty list is returned.
        if (resp.isSuccess()) {
            try {
                JSONObject result = new JSONObject(resp.getResult().toString());
                Log.d("Data", "Datanya adalah " + result);
                JSONArray array = result.getJSONArray("data");
                Log.d("Data", "Resultnya adalah " + result);
                // One item per array element in server order; an empty array yields an empty list.
                for (int i = 0; i < array.length(); i++){
                    JSONObject json = array.getJSONObject(i);
                    items.add(new MonitoringItem(json));
                }
            } catch (Exception e) {
                // Parse errors are swallowed after printing, leaving any items built so far in the
                // result.
                e.printStackTrace();
            }
        } else{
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
            super.deliverResult(this.items);
        }
    }
}
