/*
 * Retrofit callback that fills the pass detail screen of DetailPasOrangTerbitActivity from a JSON
 * reply. On a 2xx response it parses the body and copies the listed keys of the "data" object into
 * the activity's public fields. It then writes those fields into the activity's text views and
 * starts five Glide loads, one per photo URL built from a path and a file name. The callback
 * writes the activity's fields and views directly, so every view it touches must already be bound
 * when the reply arrives. Unsuccessful replies and network failures only hide the progress bar,
 * the latter with a toast.
 */
package app.pas.net;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garbelio.obusoettakargo.DetailPasOrangTerbitActivity;
import com.garbelio.obusoettakargo.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.request.RequestOptions;

/**
 * Screen whose fields and views this callback writes. Retrofit delivers the callbacks on Android's
 * main thread by default, which is what lets them call setText and Glide directly.
 */
public final class PersonDetailCallback implements Callback<String> {
    public final DetailPasOrangTerbitActivity activity;

    public PersonDetailCallback(DetailPasOrangTerbitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // isSuccessful is true only for HTTP status 200 to 299; other codes skip parsing entirely
        // and just hide the progress bar in the else branch.
        if (response.isSuccessful()) {
            Log.i("onSuccess", response.body().toString());

            String str_result = response.body().toString();

            // The progress bar is hidden before parsing, so it stays hidden even when a bad reply
            // sends control to the catch below.
            activity.progressBar.setVisibility(View.GONE);
            // getJSONObject and getString throw JSONException when a key is missing, which jumps
            // to the catch: fields read before that key keep their new values, while no view is
            // filled and no image is loaded.
            try {
                JSONObject obj = new JSONObject(str_result);
                // The reply must hold an object under "data"; an array or plain value there makes
                // getJSONObject throw.
                JSONObject arrayData = obj.getJSONObject("data");
                Log.i("onSuccess", "Data array " + arrayData);

                activity.perusahaanNm = arrayData.getString("perusahaan_nm");
                Log.i("onSuccess", "Data Nama Perusahaan " + activity.perusahaanNm);
                activity.objectNm = arrayData.getString("object_nm");
                Log.i("onSuccess", "Data Object " + activity.objectNm);
                activity.kegiatan = arrayData.getString("kegiatan");
                Log.i("onSuccess", "Data Kegiatan " + activity.kegiatan);
                activity.jabatan = arrayData.getString("jabatan");
                Log.i("onSuccess", "Data Jabatan " + activity.jabatan);
                activity.namaArea = arrayData.getString("nama_area");
                Log.i("onSuccess", "Data Area " + activity.namaArea);
                activity.bandarUdaraNama = arrayData.getString("bandar_udara_nama");
                Log.i("onSuccess", "Data Nama Bandara " + activity.bandarUdaraNama);
                activity.nama = arrayData.getString("nama_lengkap");
                Log.i("onSuccess", "Data Nama Lengkap " + activity.nama);
                activity.kodeJenisKelamin = arrayData.getString("jenis_kelamin");
                Log.i("onSuccess", "Data Jenis Kelamin " + activity.kodeJenisKelamin);
                activity.jenisIdentitas = arrayData.getString("jenis_identitas");
                Log.i("onSuccess", "Data Identitas " + activity.jenisIdentitas);
                activity.nomorIdentitas = arrayData.getString("nomor_identitas");
                Log.i("onSuccess", "Data Nik " + activity.nomorIdentitas);
                activity.nomorSmu = arrayData.getString("nomor_smu");
                Log.i("onSuccess", "Data SMU " + activity.nomorSmu);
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
                // Each photo URL is the fixed host prefix, the path, a slash and the file name;
                // path "/uploads/pas" with name "a.jpg" gives the prefix followed by
                // "/uploads/pas/a.jpg". No slash is added after the prefix, so the path has to
                // supply the leading one.
                activity.fotoUrl = "https://api.example" + activity.fotoPath + "/" + activity.fotoName;
                activity.fotoKtpPath = arrayData.getString("foto_ktp_path");
                Log.i("onSuccess", "Data Foto KTP Path " + activity.fotoKtpPath);
                activity.fotoKtpName = arrayData.getString("foto_ktp_name");
                Log.i("onSuccess", "Data Foto KTP Name " + activity.fotoKtpName);
                activity.fotoKtpUrl = "https://api.example" + activity.fotoKtpPath + "/" + activity.fotoKtpName;
                activity.fotoSmuPath = arrayData.getString("foto_smu_path");
                Log.i("onSuccess", "Data Foto SMU Path " + activity.fotoSmuPath);
                activity.fotoSmuName = arrayData.getString("foto_smu_name");
                Log.i("onSuccess", "Data Foto SMU Name " + activity.fotoSmuName);
                activity.fotoSmuUrl = "https://api.example" + activity.fotoSmuPath + "/" + activity.fotoSmuName;
                activity.fotoSuratPath = arrayData.getString("foto_surat_path");
                Log.i("onSuccess", "Data Foto Surat Path " + activity.fotoSuratPath);
                activity.fotoSuratName = arrayData.getString("foto_surat_name");
                Log.i("onSuccess", "Data Foto Surat Name " + activity.fotoSuratName);
                activity.fotoSuratUrl = "https://api.example" + activity.fotoSuratPath + "/" + activity.fotoSuratName;
                activity.fotoRekomendasiPath = arrayData.getString("foto_rekomendasi_path");
                Log.i("onSuccess", "Data Foto Rekomendasi Path " + activity.fotoRekomendasiPath);
                activity.fotoRekomendasiName = arrayData.getString("foto_rekomendasi_name");
                Log.i("onSuccess", "Data Foto Rekomendasi Name " + activity.fotoRekomendasiName);
                activity.fotoRekomendasiUrl = "https://api.example" + activity.fotoRekomendasiPath + "/" + activity.fotoRekomendasiName;

                // Views are filled only after all keys above were read, so a reply missing any key
                // leaves the screen's text untouched.
                activity.namaPerusahaan.setText(activity.perusahaanNm);
                activity.obyekPerusahaan.setText(activity.objectNm);
                activity.namaKegiatan.setText(activity.kegiatan);
                activity.deskripsiPekerjaan.setText(activity.jabatan);
                activity.lingkupKerja.setText(activity.namaArea);
                activity.bandara.setText(activity.bandarUdaraNama);
                activity.namaLengkap.setText(activity.nama);

                // Only the exact code "L" displays Laki-Laki; any other value, such as "P", "l" or
                // an empty string, displays Perempuan.
                if (activity.kodeJenisKelamin.equals("L")) {
                    activity.jenisKelamin.setText("Laki-Laki");
                } else {
                    activity.jenisKelamin.setText("Perempuan");
                }

                activity.identitas.setText(activity.jenisIdentitas);
                activity.nik.setText(activity.nomorIdentitas);
                activity.keterangan.setText(activity.nomorSmu);
                activity.jenisPeriode.setText(activity.periodeName);
                activity.jumlahPeriode.setText(activity.pasExpiredValue);
                activity.tanggal.setText(activity.pasStartDate);
                activity.tanggalAkhir.setText(activity.pasExpiredDate);
                activity.tanggalTerbit.setText(activity.penerbitanMdd);

                // Each image uses one drawable both as the placeholder while loading and as the
                // error image, so a failed load still shows a picture; centerCrop scales the photo
                // to fill the view and trims the overflow.
                final RequestOptions pasOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.orang)
                        .error(R.drawable.orang);
                // Glide.with(activity) binds the request to the activity's lifecycle, so loads are
                // paused and cleared along with the screen.
                Glide.with(activity)
                        .load(activity.fotoUrl)
                        .apply(pasOptions)
                        .into(activity.imgItemPhoto);

                final RequestOptions ktpOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.identitas)
                        .error(R.drawable.identitas);
                Glide.with(activity)
                        .load(activity.fotoKtpUrl)
                        .apply(ktpOptions)
                        .into(activity.imgKtp);

                final RequestOptions smuOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.smu)
                        .error(R.drawable.smu);
                Glide.with(activity)
                        .load(activity.fotoSmuUrl)
                        .apply(smuOptions)
                        .into(activity.imgSmu);

                final RequestOptions suratOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.letter)
                        .error(R.drawable.letter);
                Glide.with(activity)
                        .load(activity.fotoSuratUrl)
                        .apply(suratOptions)
                        .into(activity.imgSurat);

                final RequestOptions rekomendasiOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.file)
                        .error(R.drawable.file);
                Glide.with(activity)
                        .load(activity.fotoRekomendasiUrl)
                        .apply(rekomendasiOptions)
                        .into(activity.imgRekomendasi);

            } catch (JSONException e) {
                // A malformed body or missing key is only printed to the log; the user gets no
                // toast and earlier screen content stays as it was.
                e.printStackTrace();
            }
        } else {
            // Non-2xx replies show no message; the spinner is simply removed.
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // onFailure runs when the request could not complete or its response could not be
        // processed; the toast reports a connection error and the spinner is hidden.
        Toast.makeText(activity, "Ada Kesalahan Koneksi !", Toast.LENGTH_SHORT).show();
        Log.d("onFailure", "onFailure: " + t);
        activity.progressBar.setVisibility(View.GONE);
    }
}
