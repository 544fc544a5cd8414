/*
 * Retrofit callback that fills the vehicle pass detail screen of DetailPasKendaraanTerbitActivity
 * from a JSON reply. On a 2xx response it parses the body, copies the listed keys of the "data"
 * object into the activity's public fields, then sets fifteen text views from them. It starts five
 * Glide loads for the vehicle, STNK, SMU, letter and recommendation photos, each URL built from a
 * path and file name. Views and fields are written directly on the activity, so they must be bound
 * before the reply arrives. Unsuccessful replies and network failures only hide the progress bar,
 * the latter with a toast.
 */
package app.pas.net;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garbelio.obusoettakargo.DetailPasKendaraanTerbitActivity;
import com.garbelio.obusoettakargo.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.request.RequestOptions;

public final class VehicleDetailCallback implements Callback<String> {
    /**
     * Screen this callback writes into; Retrofit runs the callbacks on Android's main thread by
     * default, which lets them touch views and start Glide directly.
     */
    public final DetailPasKendaraanTerbitActivity activity;

    public VehicleDetailCallback(DetailPasKendaraanTerbitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Only HTTP 200 to 299 reaches parsing; any other status takes the else branch, which just
        // hides the spinner.
        if (response.isSuccessful()) {
            Log.i("onSuccess", response.body().toString());

            String str_result = response.body().toString();

            // Hidden before parsing, so the spinner is gone even when a bad reply sends control to
            // the catch.
            activity.progressBar.setVisibility(View.GONE);
            // Each getString throws JSONException on a missing key and jumps to the catch: fields
            // assigned before that key keep their new values, but no text view is set and no image
            // is loaded.
            try {
                JSONObject obj = new JSONObject(str_result);
                // "data" must be a JSON object; any other value there makes getJSONObject throw.
                JSONObject arrayData = obj.getJSONObject("data");
                Log.i("onSuccess", "Data array " + arrayData);


                activity.nomorPolisi = arrayData.getString("nomor_polisi");
                Log.i("onSuccess", "Data Nomor Polisi " + activity.nomorPolisi);
                activity.nomorStnk = arrayData.getString("nomor_stnk");
                Log.i("onSuccess", "Data Nomor STNK " + activity.nomorStnk);
                activity.jenisKendaraanNm = arrayData.getString("jenis_kendaraan_nm");
                Log.i("onSuccess", "Data Jenis Kendaraan " + activity.jenisKendaraanNm);
                activity.namaPemohon = arrayData.getString("nama_pemohon");
                Log.i("onSuccess", "Data Nama Pemohon " + activity.namaPemohon);
                activity.perusahaanNm = arrayData.getString("perusahaan_nm");
                Log.i("onSuccess", "Data Nama Perusahaan " + activity.perusahaanNm);
                activity.objectNm = arrayData.getString("object_nm");
                Log.i("onSuccess", "Data Nama Object " + activity.objectNm);
                activity.kegiatan = arrayData.getString("kegiatan");
                Log.i("onSuccess", "Data Nama Kegiatan " + activity.kegiatan);
                activity.jabatan = arrayData.getString("jabatan");
                Log.i("onSuccess", "Data Jabatan " + activity.jabatan);
                activity.namaArea = arrayData.getString("nama_area");
                Log.i("onSuccess", "Data Area " + activity.namaArea);
                activity.bandarUdaraNama = arrayData.getString("bandar_udara_nama");
                Log.i("onSuccess", "Data Bandara " + activity.bandarUdaraNama);
                activity.periodeName = arrayData.getString("periode_name");
                Log.i("onSuccess", "Data Jenis Periode " + activity.periodeName);
                activity.pasExpiredValue = arrayData.getString("pas_expired_value");
                Log.i("onSuccess", "Data Jenis Periode " + activity.periodeName);
                activity.pasStartDate = arrayData.getString("pas_start_date");
                Log.i("onSuccess", "Data Tanggal Mulai " + activity.pasStartDate);
                activity.pasExpiredDate = arrayData.getString("pas_expired_date");
                Log.i("onSuccess", "Data Tanggal Akhir " + activity.pasExpiredDate);
                activity.penerbitanMdd = arrayData.getString("penerbitan_mdd");
                Log.i("onSuccess", "Data Tanggal Terbit " + activity.penerbitanMdd);
                activity.fotoPath = arrayData.getString("foto_path");
                Log.i("onSuccess", "Data Foto Path " + activity.fotoPath);
                activity.fotoName = arrayData.getString("foto_name");
                Log.i("onSuccess", "Data Foto Name " + activity.fotoName);
                // Every photo URL is the fixed host prefix, the path, a slash and the file name;
                // path "/files/kendaraan" with name "b.jpg" gives the prefix followed by
                // "/files/kendaraan/b.jpg". The prefix ends without a slash, so the path must
                // begin with one.
                activity.fotoUrl = "https://api.example" + activity.fotoPath + "/" + activity.fotoName;
                activity.fotoStnkPath = arrayData.getString("foto_stnk_path");
                Log.i("onSuccess", "Data Foto STNK Path " + activity.fotoStnkPath);
                activity.fotoStnkName = arrayData.getString("foto_stnk_name");
                Log.i("onSuccess", "Data Foto STNK Name " + activity.fotoStnkName);
                activity.fotoStnkUrl = "https://api.example" + activity.fotoStnkPath + "/" + activity.fotoStnkName;
                activity.fotoSmuPath = arrayData.getString("foto_smu_path");
                Log.i("onSuccess", "Data Foto SMU Path " + activity.fotoSmuPath);
                activity.fotoSmuName = arrayData.getString("foto_smu_name");
                Log.i("onSuccess", "Data Foto SMU Name " + activity.fotoSmuName);
                activity.fotoSmuUrl = "https://api.example" + activity.fotoSmuPath + "/" + activity.fotoSmuName;
                activity.fotoSuratPath = arrayData.getString("foto_surat_path");
                Log.i("onSuccess", "Data Foto SURAT Path " + activity.fotoSuratPath);
                activity.fotoSuratName = arrayData.getString("foto_surat_name");
                Log.i("onSuccess", "Data Foto SURAT Name " + activity.fotoSuratName);
                activity.fotoSuratUrl = "https://api.example" + activity.fotoSuratPath + "/" + activity.fotoSuratName;
                activity.fotoRekomendasiPath = arrayData.getString("foto_rekomendasi_path");
                Log.i("onSuccess", "Data Foto REKOMENDASI Path " + activity.fotoRekomendasiPath);
                activity.fotoRekomendasiName = arrayData.getString("foto_rekomendasi_name");
                Log.i("onSuccess", "Data Foto REKOMENDASI Name " + activity.fotoRekomendasiName);
                activity.fotoRekomendasiUrl = "https://api.example" + activity.fotoRekomendasiPath + "/" + activity.fotoRekomendasiName;


                // Text views are set only after all keys were read, so a reply missing any key
                // leaves them unchanged.
                activity.nopolText.setText(activity.nomorPolisi);
                activity.nomorStnkText.setText(activity.nomorStnk);
                activity.jenisKendaraanText.setText(activity.jenisKendaraanNm);
                activity.namaText.setText(activity.namaPemohon);
                activity.perusahaanText.setText(activity.perusahaanNm);
                activity.obyekPerusahaanText.setText(activity.objectNm);
                activity.namaKegiatanText.setText(activity.kegiatan);
                activity.deskripsiPekerjaanText.setText(activity.jabatan);
                activity.lingkupKerjaText.setText(activity.namaArea);
                activity.bandaraText.setText(activity.bandarUdaraNama);
                activity.jenisPeriodeText.setText(activity.periodeName);
                activity.jumlahPeriodeText.setText(activity.pasExpiredValue);
                activity.tanggalMulaiText.setText(activity.pasStartDate);
                activity.tanggalAkhirText.setText(activity.pasExpiredDate);
                activity.tanggalTerbitText.setText(activity.penerbitanMdd);

                // The same drawable serves as placeholder while loading and as the error image, so
                // a failed load still shows a picture; centerCrop fills the view and trims the
                // overflow.
                final RequestOptions pasOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.kendaraan)
                        .error(R.drawable.kendaraan);
                // Glide.with(activity) ties each load to the activity's lifecycle, so requests are
                // paused and cleared with the screen.
                Glide.with(activity)
                        .load(activity.fotoUrl)
                        .apply(pasOptions)
                        .into(activity.photoImage);

                final RequestOptions stnkOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.identitas)
                        .error(R.drawable.identitas);
                Glide.with(activity)
                        .load(activity.fotoStnkUrl)
                        .apply(stnkOptions)
                        .into(activity.stnkImage);

                final RequestOptions smuOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.smu)
                        .error(R.drawable.smu);
                Glide.with(activity)
                        .load(activity.fotoSmuUrl)
                        .apply(smuOptions)
                        .into(activity.smuImage);

                final RequestOptions suratOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.letter)
                        .error(R.drawable.letter);
                Glide.with(activity)
                        .load(activity.fotoSuratUrl)
                        .apply(suratOptions)
                        .into(activity.suratImage);

                final RequestOptions rekomendasiOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.file)
                        .error(R.drawable.file);
                Glide.with(activity)
                        .load(activity.fotoRekomendasiUrl)
                        .apply(rekomendasiOptions)
                        .into(activity.rekomendasiImage);

            } catch (JSONException e) {
                // A malformed body or missing key is only printed to the log; the user sees no
                // toast and the screen keeps its previous content.
                e.printStackTrace();
            }
        } else {
            // Non-2xx replies give no message; only the spinner is removed.
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // onFailure runs when the request could not complete or its response could not be
        // processed; the toast reports a connection error and the spinner is hidden.
        Toast.makeText(activity,"Ada Kesalahan Koneksi !",Toast.LENGTH_SHORT).show();
        Log.d("onFailure", "onFailure: " + t);
        activity.progressBar.setVisibility(View.GONE);
    }
}
