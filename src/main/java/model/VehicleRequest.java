/*
 * Reads twenty-two strings from a JSON object and parcels them in one fixed order. The Parcel
 * constructor must read that same order back. Ten fields form five path and name pairs for
 * attached images. Some field names differ from their keys, so the JSON constructor is the
 * reference for where each value comes from.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class VehicleRequest implements Parcelable {

    public String id;
    public String perusahaan;
    public String namaKegiatan;
    public String deskripsiPekerjaan;
    public String lingkupKerja;
    public String bandara;
    public String nama;
    public String nomorPolisi;
    public String nomorStnk;
    public String jenisKendaraan;
    public String jumlahPeriode;
    public String tanggal;
    public String stnkPath;
    public String stnkFile;
    public String smuPath;
    public String smuFile;
    public String suratPath;
    public String suratFile;
    public String rekomendasiPath;
    public String rekomendasiFile;
    public String photoPath;
    public String photoFile;

    /**
     * nama holds nama_pemohon, perusahaan holds perusahaan_nm, deskripsiPekerjaan holds jabatan,
     * lingkupKerja holds lingkup_pekerjaan, jumlahPeriode holds pas_expired_value and tanggal
     * holds pas_start_date. A missing key becomes an empty string.
     */
    public VehicleRequest(JSONObject object) {
        id = object.optString("data_id");
        perusahaan = object.optString("perusahaan_nm");
        namaKegiatan = object.optString("kegiatan");
        deskripsiPekerjaan = object.optString("jabatan");
        lingkupKerja = object.optString("lingkup_pekerjaan");
        bandara = object.optString("bandar_udara_nama");
        nama = object.optString("nama_pemohon");
        nomorPolisi = object.optString("nomor_polisi");
        nomorStnk = object.optString("nomor_stnk");
        // Holds the value found under jenis_kendaraan_id, kept as a string. Nothing here turns it
        // into anything else.
        jenisKendaraan = object.optString("jenis_kendaraan_id");
        jumlahPeriode = object.optString("pas_expired_value");
        tanggal = object.optString("pas_start_date");
        // Each image is split into a path field and a name field from matching _path and _name
        // keys. Either half can be empty on its own.
        stnkPath = object.optString("foto_stnk_path");
        stnkFile = object.optString("foto_stnk_name");
        smuPath = object.optString("foto_smu_path");
        smuFile = object.optString("foto_smu_name");
        suratPath = object.optString("foto_surat_path");
        suratFile = object.optString("foto_surat_name");
        rekomendasiPath = object.optString("foto_rekomendasi_path");
        rekomendasiFile = object.optString("foto_rekomendasi_name");
        photoPath = object.optString("foto_path");
        photoFile = object.optString("foto_name");
    }

    /**
     * Twenty-two reads matching writeToParcel one for one. A mismatch puts values in the wrong
     * fields without any error.
     */
    protected VehicleRequest(Parcel in) {
        id = in.readString();
        perusahaan = in.readString();
        namaKegiatan = in.readString();
        deskripsiPekerjaan = in.readString();
        lingkupKerja = in.readString();
        bandara = in.readString();
        nama = in.readString();
        nomorPolisi = in.readString();
        nomorStnk = in.readString();
        jenisKendaraan = in.readString();
        jumlahPeriode = in.readString();
        tanggal = in.readString();
        stnkPath = in.readString();
        stnkFile = in.readString();
        smuPath = in.readString();
        smuFile = in.readString();
        suratPath = in.readString();
        suratFile = in.readString();
        rekomendasiPath = in.readString();
        rekomendasiFile = in.readString();
        photoPath = in.readString();
        photoFile = in.readString();
    }

    /**
     * This order is the parcel format. Any field added here must be read at the same position in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(perusahaan);
        dest.writeString(namaKegiatan);
        dest.writeString(deskripsiPekerjaan);
        dest.writeString(lingkupKerja);
        dest.writeString(bandara);
        dest.writeString(nama);
        dest.writeString(nomorPolisi);
        dest.writeString(nomorStnk);
        dest.writeString(jenisKendaraan);
        dest.writeString(jumlahPeriode);
        dest.writeString(tanggal);
        dest.writeString(stnkPath);
        dest.writeString(stnkFile);
        dest.writeString(smuPath);
        dest.writeString(smuFile);
        dest.writeString(suratPath);
        dest.writeString(suratFile);
        dest.writeString(rekomendasiPath);
        dest.writeString(rekomendasiFile);
        dest.writeString(photoPath);
        dest.writeString(photoFile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances from a parcel. newArray gives typed
     * arrays for parcelled lists.
     */
    public static final Creator<VehicleRequest> CREATOR = new Creator<VehicleRequest>() {
        @Override
        public VehicleRequest createFromParcel(Parcel in) {
            return new VehicleRequest(in);
        }

        @Override
        public VehicleRequest[] newArray(int size) {
            return new VehicleRequest[size];
        }
    };
}
