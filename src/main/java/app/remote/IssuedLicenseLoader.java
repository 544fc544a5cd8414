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

import model.IssuedLicenseItem;

/**
 * Loads the list of issued licences and caches the last result in items while loaded is true.
 */
public final class IssuedLicenseLoader extends o0.a_2 {

    public ArrayList<IssuedLicenseItem> items;

    public boolean loaded;

    /**
     * loaded is cleared before d() runs.
     */
    public IssuedLicenseLoader(Context context) {
        super(context);
        this.loaded = false;
        d();
    }

    /**
     * Sends the request with the stored mobile id and token, then maps each "data" element to an
     * IssuedLicenseItem.
     */
    @Override
    public final Object j() {
        SharedPreferences sharedPreferences = this.c.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String androidKey = sharedPreferences.getString("androidKey", "");
        String tokenKey = sharedPreferences.getString("tokenKey", "");
        ArrayList<IssuedLicenseItem> items = new ArrayList<>();
        String str = new String("https://portal.example/services/index.php/penerbitan/sudah_terbit?mobile_id=" + androidKey + "+&nama_lengkap=%");
        Log.d("Data", "Urlnya adalah " + str);
        u0.a_2.a_3 requestBuilder = new u0.a_2.a_3<>(str);
        requestBuilder.a = 3;
        z3.w_2.b clientBuilder;
        try {
            TrustManager[] trustManagers = {new TrustAllManagerThree()};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            clientBuilder = new z3.w_2.b();
            // The builder receives the same trust manager that the SSL context was initialised
            // with.
            clientBuilder.c(socketFactory, (X509TrustManager) trustManagers[0]);
            clientBuilder.n = new AcceptAllHostnameVerifierThree();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        requestBuilder.f = new z3.w_2(clientBuilder);
        requestBuilder.a(tokenKey);
        u0.b resp = new u0.a_2<>(requestBuilder).a();
        // A failed response is only logged, and the method returns an empty list.
        if (resp.a()) {
            // A missing "data" key or a bad element is swallowed. Items parsed before it remain in
            // the returned list.
            try {
                JSONObject result = new JSONObject(resp.a.toString());
                Log.d("Data", "Datanya adalah " + result);
                JSONArray array = result.getJSONArray("data");
                Log.d("Data", "Resultnya adalah " + result);
                for (int i = 0; i < array.length(); i++){
                    JSONObject json = array.getJSONObject(i);
                    items.add(new IssuedLicenseItem(json));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
            Log.e("Error", resp.b.b);
        }
        // The returned list is never null. It may be empty or incomplete.
        return items;
    }

    /**
     * Stores the delivered list and marks it loaded before handing it on, so f() can replay it.
     */
    @Override
    public final void b(Object data) {
        this.items = (ArrayList)data;
        this.loaded = true;
        super.b(data);
    }

    /**
     * Clears the cache only when something was loaded.
     */
    @Override
    public final void e() {
        if (this.loaded) {
            this.items = null;
            this.loaded = false;
        }
    }

    /**
     * Calls c() when g() is true. Otherwise the cached list is delivered again without a network
     * request, and nothing happens if no list is cached.
     */
    @Override
    public final void f() {
        if (g()) {
            c();
        } else if (this.loaded) {
            ArrayList<IssuedLicenseItem> items = (ArrayList<IssuedLicenseItem>) this.items;
            this.loaded = true;
            super.b(items);
        }
    }
}
