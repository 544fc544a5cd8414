/*
 * Maps twelve JSON strings into fields and parcels them in one fixed order, which the Parcel
 * constructor mirrors. The JSON constructor holds all the key names. The other two methods share
 * only the field sequence, and both must change together. The photo is kept as two strings, a path
 * and a file name.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PendingPermit implements Parcelable {

    public String jenis;
    public String namaPemohon;
    public String nomorIdentitas;
    public String namaPerusahaan;
    public String jabatan;
    public String kegiatan;
    public String areaKerja;
    public String tanggalMulai;
    public String tanggalSelesai;
    public String tanggalKirim;
    public String pathFoto;
    public String fileFoto;

    /**
     * areaKerja holds lingkup_pekerjaan, tanggalSelesai holds pas_expired_date and tanggalKirim
     * holds tanggal_kirim. Any missing key becomes an empty string.
     */
    public PendingPermit(JSONObject object) {
        jenis = object.optString("jenis");
        namaPemohon = object.optString("nama_lengkap");
        nomorIdentitas = object.optString("nomor_identitas");
        namaPerusahaan = object.optString("perusahaan_nm");
        jabatan = object.optString("jabatan");
        kegiatan = object.optString("kegiatan");
        areaKerja = object.optString("lingkup_pekerjaan");
        tanggalMulai = object.optString("pas_start_date");
        tanggalSelesai = object.optString("pas_expired_date");
        tanggalKirim = object.optString("tanggal_kirim");
        pathFoto = object.optString("foto_path");
        fileFoto = object.optString("foto_name");
    }

    /**
     * Reads follow writeToParcel one for one. The parcel has no names, so a misordered read
     * silently mixes fields.
     */
    protected PendingPermit(Parcel in) {
        jenis = in.readString();
        namaPemohon = in.readString();
        nomorIdentitas = in.readString();
        namaPerusahaan = in.readString();
        jabatan = in.readString();
        kegiatan = in.readString();
        areaKerja = in.readString();
        tanggalMulai = in.readString();
        tanggalSelesai = in.readString();
        tanggalKirim = in.readString();
        pathFoto = in.readString();
        fileFoto = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jenis);
        dest.writeString(namaPemohon);
        dest.writeString(nomorIdentitas);
        dest.writeString(namaPerusahaan);
        dest.writeString(jabatan);
        dest.writeString(kegiatan);
        dest.writeString(areaKerja);
        dest.writeString(tanggalMulai);
        dest.writeString(tanggalSelesai);
        dest.writeString(tanggalKirim);
        dest.writeString(pathFoto);
        dest.writeString(fileFoto);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances from a parcel. newArray gives typed
     * arrays for parcelled lists.
     */
    public static final Creator<PendingPermit> CREATOR = new Creator<PendingPermit>() {
        @Override
        public PendingPermit createFromParcel(Parcel in) {
            return new PendingPermit(in);
        }

        @Override
        public PendingPermit[] newArray(int size) {
            return new PendingPermit[size];
        }
    };
}
