/*
 * Maps twelve JSON strings into fields and parcels them in one fixed order. The JSON constructor
 * is the only place that knows the keys. writeToParcel and the Parcel constructor share the field
 * sequence, and both must change together. The last two fields hold a photo's path and its name as
 * separate strings.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class IssuedLicenseItem implements Parcelable {

    public String jenis;
    public String namaPemohon;
    public String nomorIdentitas;
    public String namaPerusahaan;
    public String jabatan;
    public String kegiatan;
    public String areaCode;
    public String tanggalMulai;
    public String tanggalSelesai;
    public String tanggalTerbit;
    public String photoPath;
    public String photoName;

    /**
     * Several field names differ from their keys: areaCode holds lingkup_pekerjaan, tanggalSelesai
     * holds pas_expired_date and tanggalTerbit holds penerbitan_mdd. A missing key becomes an
     * empty string.
     */
    public IssuedLicenseItem(JSONObject object) {
        jenis = object.optString("jenis");
        namaPemohon = object.optString("nama_lengkap");
        nomorIdentitas = object.optString("nomor_identitas");
        namaPerusahaan = object.optString("perusahaan_nm");
        jabatan = object.optString("jabatan");
        kegiatan = object.optString("kegiatan");
        areaCode = object.optString("lingkup_pekerjaan");
        tanggalMulai = object.optString("pas_start_date");
        tanggalSelesai = object.optString("pas_expired_date");
        tanggalTerbit = object.optString("penerbitan_mdd");
        // Path and name are stored separately. Whoever shows the photo must join them; nothing
        // here does.
        photoPath = object.optString("foto_path");
        photoName = object.optString("foto_name");
    }

    /**
     * Twelve reads in writeToParcel's exact order. The parcel holds only a sequence of strings
     * with no names, so a mismatch goes undetected.
     */
    protected IssuedLicenseItem(Parcel in) {
        jenis = in.readString();
        namaPemohon = in.readString();
        nomorIdentitas = in.readString();
        namaPerusahaan = in.readString();
        jabatan = in.readString();
        kegiatan = in.readString();
        areaCode = in.readString();
        tanggalMulai = in.readString();
        tanggalSelesai = in.readString();
        tanggalTerbit = in.readString();
        photoPath = in.readString();
        photoName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jenis);
        dest.writeString(namaPemohon);
        dest.writeString(nomorIdentitas);
        dest.writeString(namaPerusahaan);
        dest.writeString(jabatan);
        dest.writeString(kegiatan);
        dest.writeString(areaCode);
        dest.writeString(tanggalMulai);
        dest.writeString(tanggalSelesai);
        dest.writeString(tanggalTerbit);
        dest.writeString(photoPath);
        dest.writeString(photoName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances from a parcel. newArray gives the
     * typed array used for parcelled lists.
     */
    public static final Creator<IssuedLicenseItem> CREATOR = new Creator<IssuedLicenseItem>() {
        @Override
        public IssuedLicenseItem createFromParcel(Parcel in) {
            return new IssuedLicenseItem(in);
        }

        @Override
        public IssuedLicenseItem[] newArray(int size) {
            return new IssuedLicenseItem[size];
        }
    };
}
