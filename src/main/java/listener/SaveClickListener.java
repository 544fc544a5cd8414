/*
 * Fills the vehicle edit form from a Retrofit reply whose body is a JSON string. onResponse parses
 * the record, copies its values into the activity's public last* fields and photoPaths list, then
 * sets the text views and starts five Glide image loads. The activity is the only state: this
 * callback owns nothing and writes straight into the activity's fields. Status and message are
 * stored first, then every record value, and only then are the views touched.
 */
package listener;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garbelio.obusoettakargo.EditKendaraanActivity;
import com.garbelio.obusoettakargo.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Despite its name, this is the load callback of the vehicle edit form: it takes the stored vehicle
 * pass record (getVehicleDetail), keeps its values in the activity's last* fields, fills the form
 * and loads the five document photos, as EditPersonelLoadCallback does for the personnel form.
 */
public final class SaveClickListener implements Callback<String> {
    /**
     * Target of every write; the callback keeps it for its whole life and never replaces it.
     */
    public final EditKendaraanActivity activity;

    /**
     * Only stores the activity; no request is made here, as the caller enqueues the call with this
     * callback.
     */
    public SaveClickListener(EditKendaraanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        // Retrofit counts HTTP 2xx codes as successful; any other code takes the else branch.
        if (response.isSuccessful()) {
            // The body type is String, so toString gives the same text back.
            String responseData = response.body().toString();
            Log.i("onSuccess", responseData);
            // The progress bar is hidden before parsing, so it stays hidden even when the JSON is
            // rejected.
            activity.progressBarKendaraan.setVisibility(View.GONE);

            try {
                JSONObject obj = new JSONObject(responseData);
                // optString yields an empty string for a missing key, so status and message are
                // set for every parsable reply even when the record itself is absent.
                activity.lastStatus = obj.optString("status");
                activity.lastMessage = obj.optString("message");

                // The record sits under "data". getString throws on a missing key, which skips
                // every later read, the form fill and the image loads.
                JSONObject dataObject = obj.getJSONObject("data");
                Log.i("onSuccess", "Data array " + dataObject);

                // The activity fields are written one by one, so a missing key leaves a mix. For
                // example, if "kegiatan" is absent, the six fields above it hold this record while
                // the later ones keep their earlier values.
                activity.lastNomorPolisi = dataObject.getString("nomor_polisi");
                activity.lastNomorStnk = dataObject.getString("nomor_stnk");
                activity.lastNamaPemohon = dataObject.getString("nama_pemohon");
                activity.lastJenisKendaraan = dataObject.getString("jenis_kendaraan_id");
                activity.lastNamaPerusahaan = dataObject.getString("perusahaan_nm");
                activity.lastObyekPerusahaan = dataObject.getString("obyek_perusahaan");
                activity.lastKegiatan = dataObject.getString("kegiatan");
                activity.lastBandara = dataObject.getString("bandar_udara_nama");
                // The value comes from the "jabatan" key even though the field is named after the
                // job description.
                activity.lastDeskripsiPekerjaan = dataObject.getString("jabatan");
                activity.lastLingkupPekerjaan = dataObject.getString("lingkup_pekerjaan");
                activity.lastJenisPeriode = dataObject.getString("jenis_periode");
                activity.lastJumlahPeriode = dataObject.getString("pas_expired_value");
                activity.lastTanggalMulai = dataObject.getString("pas_start_date");
                activity.lastJumlahHari = dataObject.getString("jumlah_hari");
                Log.i("onSuccess", "Data Nomor Polisi " + activity.lastNomorPolisi);

                // Photo URLs are the host, the stored path and the file name, as on the vehicle
                // detail screen.
                String host = "https://otban-wil1.dephub.go.id";
                // The raw path is kept without the host and is reused below for the pass photo
                // URL.
                activity.lastPhotoPath = dataObject.getString("foto_path");
                // Example: a path "/a" and name "b.jpg" give the host followed by "/a/b.jpg"; no
                // separator is trimmed or added beyond the one slash.
                activity.lastPhotoStnk = host + dataObject.getString("foto_stnk_path") + "/" + dataObject.getString("foto_stnk_name");
                activity.lastPhotoSmu = host + dataObject.getString("foto_smu_path") + "/" + dataObject.getString("foto_smu_name");
                activity.lastPhotoPasKendaraan = host + activity.lastPhotoPath + "/" + dataObject.getString("foto_name");
                activity.lastPhotoSurat = host + dataObject.getString("foto_surat_path") + "/" + dataObject.getString("foto_surat_name");
                activity.lastPhotoRekomendasi = host + dataObject.getString("foto_rekomendasi_path") + "/" + dataObject.getString("foto_rekomendasi_name");
                // Clearing first keeps exactly five entries for this record instead of appending
                // to an earlier load; the order is STNK, SMU, pass, letter, recommendation, at
                // indexes 0 to 4.
                activity.photoPaths.clear();
                activity.photoPaths.add(activity.lastPhotoStnk);
                activity.photoPaths.add(activity.lastPhotoSmu);
                activity.photoPaths.add(activity.lastPhotoPasKendaraan);
                activity.photoPaths.add(activity.lastPhotoSurat);
                activity.photoPaths.add(activity.lastPhotoRekomendasi);

                // The views are filled only after every field has parsed, so the form never shows
                // part of a record. Spinners, scope and period type keep their own values.
                activity.nomorPolisiText.setText(activity.lastNomorPolisi);
                activity.nomorStnkText.setText(activity.lastNomorStnk);
                activity.namaPemohonText.setText(activity.lastNamaPemohon);
                activity.namaPerusahaanText.setText(activity.lastNamaPerusahaan);
                activity.kegiatanText.setText(activity.lastKegiatan);
                activity.bandaraText.setText(activity.lastBandara);
                activity.jumlahPeriodeText.setText(activity.lastJumlahPeriode);
                activity.tanggalMulaiText.setText(activity.lastTanggalMulai);
                activity.jumlahHariText.setText(activity.lastJumlahHari);

                // Glide is bound to the activity, so these loads follow its lifecycle. The same
                // drawable is both the placeholder while loading and the image shown when the URL
                // fails.
                Glide.with(activity)
                        .load(activity.lastPhotoStnk)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.identitas).error(R.drawable.identitas))
                        .into(activity.imgStnk);
                Glide.with(activity)
                        .load(activity.lastPhotoSmu)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.smu).error(R.drawable.smu))
                        .into(activity.imgSmu);
                Glide.with(activity)
                        .load(activity.lastPhotoPasKendaraan)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.kendaraan).error(R.drawable.kendaraan))
                        .into(activity.imgPasKendaraan);
                Glide.with(activity)
                        .load(activity.lastPhotoSurat)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.letter).error(R.drawable.letter))
                        .into(activity.imgSurat);
                Glide.with(activity)
                        .load(activity.lastPhotoRekomendasi)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.file).error(R.drawable.file))
                        .into(activity.imgRekomendasi);
            } catch (JSONException e) {
                // A parse error is only printed: no message is shown and the form keeps what it
                // had before.
                e.printStackTrace();
            }
        } else {
            // An unsuccessful reply only hides the progress bar; the form keeps its contents.
            this.activity.progressBarKendaraan.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        // A transport failure, such as no connection, shows a short toast and logs the throwable.
        Toast.makeText(activity, "Ada Kesalahan Koneksi !", Toast.LENGTH_SHORT).show();
        Log.e("onFailure", "onFailure: " + t);
        activity.progressBarKendaraan.setVisibility(View.VISIBLE);
    }
}
