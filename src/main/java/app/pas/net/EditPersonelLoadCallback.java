/*
 * Fills the edit-personnel form from the server's JSON reply. On a successful HTTP status it
 * parses the "data" object and copies each field into the activity's value fields. It builds five
 * image URLs by joining a fixed host prefix, a path and a name. It then writes the text values
 * into the form views and starts Glide loads into the five image views. The activity's fields act
 * as shared state, so other code on the activity can read the loaded values after this callback
 * runs.
 */
package app.pas.net;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garbelio.obusoettakargo.EditPersonelActivity;
import com.garbelio.obusoettakargo.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.request.RequestOptions;

public final class EditPersonelLoadCallback implements Callback<String> {
    /**
     * Both the parsed values and the target views are read from and written to this activity, so
     * its views must be created before the reply arrives.
     */
    public final EditPersonelActivity activity;

    // Method Dapatkan Get Update Edit Personel
    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            // The body is a raw String because the call is typed Callback<String>; it is parsed
            // below with org.json rather than by a converter.
            Log.i("onSuccess", response.body().toString());

            String responseData = response.body().toString();
            EditPersonelActivity activity = this.activity;
            // The bar is hidden before parsing, so it is gone even when the JSON turns out to be
            // malformed.
            activity.progressBar.setVisibility(View.GONE);

            JSONObject dataObject;

            try {
                JSONObject obj = new JSONObject(responseData);

                // getJSONObject and each getString below throw JSONException when the key is
                // missing. Fields assigned before the missing key stay set on the activity, and
                // every later field, the setText calls and the image loads are skipped.
                dataObject = obj.getJSONObject("data");
                Log.i("onSuccess", "Data array " + dataObject);

                activity.namaLengkapValue = dataObject.getString("nama_lengkap");
                Log.i("onSuccess", "Data Nama " + activity.namaLengkapValue);

                activity.nomorIdentitasValue = dataObject.getString("nomor_identitas");
                Log.i("onSuccess", "Data Nomor Identitas " + activity.nomorIdentitasValue);

                activity.namaPerusahaanValue = dataObject.getString("perusahaan_nm");
                Log.i("onSuccess", "Data Nama Perusahaan " + activity.namaPerusahaanValue);

                activity.kegiatanValue = dataObject.getString("kegiatan");
                Log.i("onSuccess", "Data Kegiatan " + activity.kegiatanValue);

                activity.pasExpiredValue = dataObject.getString("pas_expired_value");
                Log.i("onSuccess", "Data Jumlah Periode " + activity.pasExpiredValue);

                activity.pasStartDate = dataObject.getString("pas_start_date");
                Log.i("onSuccess", "Data Tanggal Mulai " + activity.pasStartDate);

                activity.nomorSmuValue = dataObject.getString("nomor_smu");
                Log.i("onSuccess", "Data Nomor SMU " + activity.nomorSmuValue);

                activity.fotoKtpPath = dataObject.getString("foto_ktp_path");
                Log.i("onSuccess", "Data Path Photo Ktp Pas " + activity.fotoKtpPath);

                activity.fotoKtpName = dataObject.getString("foto_ktp_name");
                Log.i("onSuccess", "Data Name Photo Ktp Pas " + activity.fotoKtpName);

                // The path is concatenated directly after the host with no separator, and a slash
                // sits between path and name. For example, path "/uploads/ktp" and name "a.jpg"
                // give the prefix followed by "/uploads/ktp/a.jpg".
                activity.fotoKtpUrl = "https://pas-portal.example" + activity.fotoKtpPath + "/" + activity.fotoKtpName;
                Log.i("onSuccess", "Data Photo Ktp " + activity.fotoKtpUrl);

                activity.fotoSmuPath = dataObject.getString("foto_smu_path");
                Log.i("onSuccess", "Data Path Photo Smu Pas " + activity.fotoSmuPath);

                activity.fotoSmuName = dataObject.getString("foto_smu_name");
                Log.i("onSuccess", "Data Name Photo Smu Pas " + activity.fotoSmuName);

                activity.fotoSmuUrl = "https://pas-portal.example" + activity.fotoSmuPath + "/" + activity.fotoSmuName;
                Log.i("onSuccess", "Data Photo Smu " + activity.fotoSmuUrl);

                activity.fotoSuratPath = dataObject.getString("foto_surat_path");
                Log.i("onSuccess", "Data Path Photo Surat " + activity.fotoSuratPath);

                activity.fotoSuratName = dataObject.getString("foto_surat_name");
                Log.i("onSuccess", "Data Name Photo Surat " + activity.fotoSuratName);

                activity.fotoSuratUrl = "https://pas-portal.example" + activity.fotoSuratPath + "/" + activity.fotoSuratName;
                Log.i("onSuccess", "Data Photo Surat " + activity.fotoSuratUrl);

                activity.fotoRekomendasiPath = dataObject.getString("foto_rekomendasi_path");
                Log.i("onSuccess", "Data Path Photo Rekomendasi " + activity.fotoRekomendasiPath);

                activity.fotoRekomendasiName = dataObject.getString("foto_rekomendasi_name");
                Log.i("onSuccess", "Data Name Photo Rekomendasi " + activity.fotoRekomendasiName);

                activity.fotoRekomendasiUrl = "https://pas-portal.example" + activity.fotoRekomendasiPath + "/" + activity.fotoRekomendasiName;
                Log.i("onSuccess", "Data Photo Rekomendasi " + activity.fotoRekomendasiUrl);

                activity.fotoPath = dataObject.getString("foto_path");
                Log.i("onSuccess", "Data Path Photo Pas " + activity.fotoPath);

                activity.fotoName = dataObject.getString("foto_name");
                Log.i("onSuccess", "Data Name Photo Pas " + activity.fotoName);

                activity.fotoUrl = "https://pas-portal.example" + activity.fotoPath + "/" + activity.fotoName;
                Log.i("onSuccess", "Data Photo " + activity.fotoUrl);

                // The views are filled only after every value and URL has been parsed, so a
                // partial reply leaves the form untouched. Note the mapping: jumlahPeriode shows
                // pas_expired_value, tanggalMulai shows pas_start_date, and keterangan shows
                // nomor_smu.
                activity.namaLengkap.setText(activity.namaLengkapValue);
                activity.nomorIdentitas.setText(activity.nomorIdentitasValue);
                activity.namaPerusahaan.setText(activity.namaPerusahaanValue);
                activity.kegiatan.setText(activity.kegiatanValue);
                activity.jumlahPeriode.setText(activity.pasExpiredValue);
                activity.tanggalMulai.setText(activity.pasStartDate);
                activity.keterangan.setText(activity.nomorSmuValue);

                // Membuat ktp
                RequestOptions ktpOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.identitas)
                        .error(R.drawable.identitas);
                // Glide shows the placeholder while loading and the same drawable on error, so a
                // broken or missing image still shows the identity icon. centerCrop fills the view
                // and trims the overflow.
                Glide.with(activity)
                        .load(activity.fotoKtpUrl)
                        .apply(ktpOptions)
                        .into(activity.ktpImage);

                // Membuat smu

                RequestOptions smuOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.smu)
                        .error(R.drawable.smu);
                // Same pattern as the KTP image, using the SMU URL and the smu drawable as both
                // placeholder and fallback.
                Glide.with(activity)
                        .load(activity.fotoSmuUrl)
                        .apply(smuOptions)
                        .into(activity.smuImage);

                // Membuat surat

                RequestOptions suratOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.letter)
                        .error(R.drawable.letter);
                // Same pattern, with the letter drawable as placeholder and fallback for the surat
                // image.
                Glide.with(activity)
                        .load(activity.fotoSuratUrl)
                        .apply(suratOptions)
                        .into(activity.suratImage);

                // Membuat rekomendasi

                RequestOptions rekomendasiOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.file)
                        .error(R.drawable.file);
                // Same pattern, with the file drawable for the recommendation image.
                Glide.with(activity)
                        .load(activity.fotoRekomendasiUrl)
                        .apply(rekomendasiOptions)
                        .into(activity.rekomendasiImage);

                // Membuat pas

                RequestOptions pasOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.orang)
                        .error(R.drawable.orang);
                // Same pattern, with the orang drawable for the pass photo itself.
                Glide.with(activity)
                        .load(activity.fotoUrl)
                        .apply(pasOptions)
                        .into(activity.pasImage);
            } catch (JSONException e) {
                // A parse error is only printed: no toast appears, and the progress bar was
                // already hidden above.
                e.printStackTrace();
            }
        } else {
            // A non-2xx reply hides the bar without a message, so the form stays empty and no
            // error is shown to the user.
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }

    // If Exception ketika API Validator failure
    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        // Covers transport-level errors such as no connection or a timeout, where no HTTP response
        // exists.
        Toast.makeText(activity, "Ada Kesalahan Koneksi !", Toast.LENGTH_SHORT).show();
        Log.e("onFailure", "onFailure: " + t);

        activity.progressBar.setVisibility(View.GONE);
    }

    public EditPersonelLoadCallback(EditPersonelActivity activity) {
        this.activity = activity;
    }
}
