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

import model.Payment;

/**
 * PaymentBillingLoader merupakan sebuah kelas yang digunakan untuk menjalankan service pengiriman data
 * dan penerimaan data antara endpoint dan server. Fungsi pembayaran bertujuan sebagai melakukan
 * pemberian data terkait daftar informasi pembayaran.
 *
 */
public final class PaymentBillingLoader extends AsyncTaskLoader<ArrayList<Payment>> {

  /**
   * Cached result of the last delivery. It is null until b() runs, and null again after e() clears
   * it.
   */
  public ArrayList<Payment> mData;
  public boolean mHasData = false;

  /**
   * Instansiasi objek
   *
   * @param context
   *          merupakan sumber informasi yang digunakan kelas ini
   */
  public PaymentBillingLoader(Context context) {
    super(context);
    onContentChanged();
  }

  /**
   * Service untuk menjalankan service request dari server
   *
   * @return nilai akhir berupa Object (bersifat umum)
   */
  @Override
  public ArrayList<Payment> loadInBackground() {

    Context context = getContext();
    // Missing keys read as empty strings, so a request is still built and sent without stored
    // values.
    SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    String mobile_id = sharedPreferences.getString("androidKey", "");
    String url_api = sharedPreferences.getString("tokenKey", "");

    // Created before the request so every path returns a list, never null. It stays empty when the
    // request fails or the body has no "data" array.
    ArrayList<Payment> billings = new ArrayList<>();

    // mobile_id is appended as stored; "m1" gives
    // ".../billing/pembayaran?mobile_id=m1+&virtual_account=%".
    String urlnya = "https://api.example/soettaservices/index.php/billing/pembayaran?mobile_id=" + mobile_id+ "&virtual_account=%";

    Log.d("Data", "Urlnya adalah " + urlnya);

    ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(urlnya);
    builder.setPriority(Priority.HIGH);
    OkHttpClient.Builder httpClientbuilder;
    try {
      // Membuat konfigurasi agar menjadi https

      // Create a trust manager
      TrustManager[] trustAllCerts = {new TrustAllCertsForPaymentBilling()};

      // Install the trust manager
      SSLContext sc = SSLContext.getInstance("SSL");
      // A new SSLContext is built on every call to j().
      sc.init(null, trustAllCerts, new SecureRandom());

      SSLSocketFactory sslFactory = sc.getSocketFactory();

      httpClientbuilder = new OkHttpClient.Builder();
      // The cast needs the single array element to be an X509TrustManager. Otherwise a
      // ClassCastException is thrown, and the catch below rethrows it.
      httpClientbuilder.sslSocketFactory(sslFactory, (X509TrustManager) trustAllCerts[0]);
      httpClientbuilder.hostnameVerifier(new AllowAllHostsPaymentBilling());

    } catch (Exception e) {
      // Rethrown unchecked because j() declares no checked exceptions. A setup failure aborts the
      // load instead of returning a list.
      throw new RuntimeException(e);
    }
    builder.setOkHttpClient(httpClientbuilder.build());
    builder.addHeaders("Authorization", url_api);

    ANRequest call = builder.build();

    ANResponse res = call.executeForJSONObject();

    if (res.isSuccess()) {
      try {
        JSONObject json = new JSONObject(res.getResult().toString());

        Log.d("Data", "Datanya adalah " + json);
        JSONArray datas = json.getJSONArray("data");

        JSONObject jsonObject;

        Log.d("Data", "Resultnya adalah " + json);

        // Payments keep server order. If one element fails to parse, the loop stops and the
        // payments already added are still returned.
        for (int i = 0; i < datas.length(); i++) {
          jsonObject = datas.getJSONObject(i);
          Payment data_payment = new Payment(jsonObject);
          billings.add(data_payment);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // The caller still gets the empty list and cannot tell a failed request from an empty
      // result.
      Log.e("Error", res.getError().getErrorDetail());
    }

    return billings;
  }

  /**
   * Menjadikan data menjadi tersedia
   *
   * @param data
   *            merupakan sebuah data
   */
  @Override
  public void deliverResult(ArrayList<Payment> data) {
    // Unchecked cast. data must be the ArrayList returned by j(), or a ClassCastException is
    // thrown here.
    mData = (ArrayList<Payment>) data;
    // Set before super.b so the cache is already filled during delivery.
    mHasData = true;
    super.deliverResult(mData);
  }

  /**
   * Mereset apapun yang menjadi data loader
   */
  @Override
  public void onReset() {
    // After this, f() no longer re-delivers until b() stores a new result.
    if (mHasData) {
      mData = null;
      mHasData = false;
    }
  }

  /**
   * Fungsi ketika data dimulai loading
   */
  @Override
  public void onStartLoading() {
    // When g() is false and nothing is cached, this method does nothing.
    if (takeContentChanged()) {
      forceLoad();
    } else if (mHasData) {
      // If we have data, simply deliver the result

      deliverResult(mData);
    }
  }
}
