package app.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

import model.MonitoringItem;

/**
 * Loads the rejected PKK list into MonitoringItem objects and keeps the last result while loaded
 * is true.
 */
public final class RejectedPkkLoader extends o0.a_2 {
    public ArrayList<MonitoringItem> items;
    public boolean loaded;

    /**
     * loaded is reset before d() is called.
     */
    public RejectedPkkLoader(Context context) {
        super(context);
        this.loaded = false;
        d();
    }

    /**
     * Reads the mobile id and token from MyPrefs, requests the rejected list and parses its "data"
     * array.
     */
    @Override
    public final Object j() {
        SharedPreferences sharedPreferences = this.c.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String androidKey = sharedPreferences.getString("androidKey", "");
        String tokenKey = sharedPreferences.getString("tokenKey", "");
        ArrayList<MonitoringItem> items = new ArrayList<>();
        String str = new String("https://portal.example/services/index.php/monitoring/list_reject_pkk?mobile_id=" + androidKey + "+&nama_pemohon=%");
        Log.d("Data", "Urlnya adalah " + str);
        u0.a_2.a_3 requestBuilder = new u0.a_2.a_3<>(str);
        requestBuilder.a = 3;
        z3.w_2.b clientBuilder;
        try {
            TrustManager[] trustManagers = {new TrustAllManagerOne()};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            clientBuilder = new z3.w_2.b();
            // The same trust manager instance is handed to the SSL context and to the builder.
            clientBuilder.c(socketFactory, (X509TrustManager) trustManagers[0]);
            clientBuilder.n = new AcceptAllHostnameVerifierOne();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        requestBuilder.f = new z3.w_2(clientBuilder);
        requestBuilder.a(tokenKey);
        u0.b resp = new u0.a_2<>(requestBuilder).a();
        // On an unsuccessful response the error text is logged and an empty list is returned.
        if (resp.a()) {
            // Parse errors are swallowed. Whatever was added before the error is still returned.
            try {
                JSONObject result = new JSONObject(resp.a.toString());
                Log.d("Data", "Datanya adalah " + result);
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
            Log.e("Error", resp.b.b);
        }
        // The result is never null, though after a failure it may be empty or partial.
        return items;
    }

    /**
     * Caches the list and sets loaded first, which lets f() deliver it again later.
     */
    @Override
    public final void b(Object data) {
        this.items = (ArrayList)data;
        this.loaded = true;
        super.b(data);
    }

    /**
     * Drops the cached list. This does nothing if nothing was loaded.
     */
    @Override
    public final void e() {
        if (this.loaded) {
            this.items = null;
            this.loaded = false;
        }
    }

    /**
     * If g() is true, c() is called. Otherwise a cached list is redelivered without a new request,
     * and with no cache nothing happens.
     */
    @Override
    public final void f() {
        if (g()) {
            c();
        } else if (this.loaded) {
            ArrayList<MonitoringItem> items = (ArrayList<MonitoringItem>) this.items;
            this.loaded = true;
            super.b(items);
        }
    }
}
