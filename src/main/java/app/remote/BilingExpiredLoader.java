/*
 * Background loader that fetches the expired-billing list for this device and caches it across
 * restarts. The constructor flags a content change, so the first onStartLoading() forces
 * loadInBackground(). That method reads the device id and token from MyPrefs, runs a blocking GET
 * and turns each "data" element into a BilingExpired. deliverResult() stores what came back, and
 * later starts re-deliver that cached list until onReset() drops it or the content changes again.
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

import model.BilingExpired;

/**
 * BilingExpiredLoader merupakan sebuah kelas yang digunakan untuk menjalankan service pengiriman data
 * dan penerimaan data antara endpoint dan server. Fungsi biling expired bertujuan sebagai melakukan
 * pemberian data terkait daftar biling yang sudah expired.
 *
 */
public final class BilingExpiredLoader extends AsyncTaskLoader<ArrayList<BilingExpired>> {

  /**
   * Cached result of the last delivery. It is null until deliverResult() runs, and null again after
   * onReset() clears it.
   */
  public ArrayList<BilingExpired> mData;
  /**
   * Marks that mData holds a delivered list; onStartLoading() re-delivers only while this is true.
   */
  public boolean mHasData = false;

  /**
   * Instansiasi objek
   *
   * @param context
   *          merupakan sumber informasi yang digunakan kelas ini
   */
  public BilingExpiredLoader(Context context) {
    super(context);
    // Flags a content change while the loader is not yet started, so the first
    // takeContentChanged() in onStartLoading() returns true and a load runs.
    onContentChanged();
  }

  /**
   * Service untuk menjalankan service request dari server
   *
   * @return daftar biling yang sudah expired, kosong bila request gagal
   */
  @Override
  public ArrayList<BilingExpired> loadInBackground() {

    Context context = getContext();
    // Missing keys read as empty strings, so a request is still built and sent without stored
    // values.
    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    String mobile_id = sharedPreferences.getString("androidKey", "");
    // Despite its name this holds the token, which is sent later as the Authorization header.
    String url_api = sharedPreferences.getString("tokenKey", "");

    // Created before the request so every path returns a list, never null. It stays empty when the
    // request fails or the body has no "data" array.
    ArrayList<BilingExpired> bilings = new ArrayList<>();

    // mobile_id is appended as stored; "m1" gives
    // ".../billing/biling_expired?mobile_id=m1&kode_billing=%".
    String urlnya = "https://api.example/soettaservices/index.php/billing/biling_expired?mobile_id=" + mobile_id + "&kode_billing=%";

    Log.d("Data", "Urlnya adalah " + urlnya);

    ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(urlnya);
    builder.setPriority(Priority.HIGH);
    OkHttpClient.Builder httpClientbuilder;
    try {
      // Membuat konfigurasi agar menjadi https

      // Create a trust manager
      TrustManager[] trustAllCerts = {new TrustAllCertsForUnissuedReport()};

      // Install the trust manager
      SSLContext sc = SSLContext.getInstance("SSL");
      sc.init(null, trustAllCerts, new SecureRandom());

      SSLSocketFactory sslFactory = sc.getSocketFactory();

      httpClientbuilder = new OkHttpClient.Builder();
      httpClientbuilder.sslSocketFactory(sslFactory, (X509TrustManager) trustAllCerts[0]);
      httpClientbuilder.hostnameVerifier(new AllowAllHostsUnissuedReport());

    } catch (Exception e) {
      // Rethrown unchecked because loadInBackground() declares no checked exceptions.
      throw new RuntimeException(e);
    }
    // A new OkHttpClient is built for every load, so no connection pool carries over between
    // loads.
    builder.setOkHttpClient(httpClientbuilder.build());
    builder.addHeaders("Authorization", url_api);

    ANRequest call = builder.build();

    // Synchronous call; it runs on the loader's worker thread, not the main thread.
    ANResponse res = call.executeForJSONObject();

    if (res.isSuccess()) {
      try {
        JSONObject json = new JSONObject(res.getResult().toString());

        Log.d("Data", "Datanya adalah " + json);
        JSONArray datas = json.getJSONArray("data");

        JSONObject jsonObject;

        Log.d("Data", "Resultnya adalah " + json);

        // Bilings keep server order. If one element fails to parse, the loop stops and the
        // bilings already added are still returned.
        for (int i = 0; i < datas.length(); i++) {
          jsonObject = datas.getJSONObject(i);
          BilingExpired data_biling = new BilingExpired(jsonObject);
          bilings.add(data_biling);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // Only the error detail is logged, and the empty list is still returned and delivered.
      Log.e("Error", res.getError().getErrorDetail());
    }

    return bilings;
  }

  /**
   * Menjadikan data menjadi tersedia
   *
   * @param data
   *            merupakan sebuah data
   */
  @Override
  public void deliverResult(ArrayList<BilingExpired> data) {
    // The same list reference is cached and passed on, so the receiver and the cache share one
    // list.
    mData = data;
    // Set before super.deliverResult so the cache is already filled during delivery.
    mHasData = true;
    super.deliverResult(mData);
  }

  /**
   * Mereset apapun yang menjadi data loader
   */
  @Override
  protected void onReset() {
    if (mHasData) {
      mData = null;
      mHasData = false;
    }
  }

  /**
   * Fungsi ketika data dimulai loading
   */
  @Override
  protected void onStartLoading() {
    // takeContentChanged() also clears the flag, so one change forces one load. A start without a
    // change re-delivers the cache, and with no cache it does nothing.
    if (takeContentChanged()) {
      forceLoad();
    } else if (mHasData) {
      // If we have data, simply deliver the result

      deliverResult(mData);
    }
  }
}
