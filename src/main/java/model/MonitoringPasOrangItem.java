/*
 * Reads thirteen strings from a JSON object by key and parcels them in one fixed order. The Parcel
 * constructor must read the same sequence. There are no alias fields, and namaPemohon comes from
 * nama_lengkap. The record also keeps jenisIdentitas alongside nomorIdentitas.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MonitoringPasOrangItem implements Parcelable {

    public String namaPemohon;
    public String nomorIdentitas;
    public String jenisIdentitas;
    public String namaPerusahaan;
    public String jabatan;
    public String kegiatan;
    public String areaKerja;
    public String tanggalMulai;
    public String tanggalSelesai;
    public String statusPengajuan;
    public String keteranganStatus;
    public String photoPath;
    public String photoFile;

    /**
     * areaKerja holds lingkup_pekerjaan, tanggalSelesai holds pas_expired_date and photoFile holds
     * foto_name. Any missing key becomes an empty string, not null.
     */
    public MonitoringPasOrangItem(JSONObject object) {
        namaPemohon = object.optString("nama_lengkap");
        nomorIdentitas = object.optString("nomor_identitas");
        jenisIdentitas = object.optString("jenis_identitas");
        namaPerusahaan = object.optString("perusahaan_nm");
        jabatan = object.optString("jabatan");
        kegiatan = object.optString("kegiatan");
        areaKerja = object.optString("lingkup_pekerjaan");
        tanggalMulai = object.optString("pas_start_date");
        tanggalSelesai = object.optString("pas_expired_date");
        statusPengajuan = object.optString("status_pengajuan");
        keteranganStatus = object.optString("keterangan_status");
        photoPath = object.optString("foto_path");
        photoFile = object.optString("foto_name");
    }

    /**
     * The reads follow writeToParcel exactly, with jenisIdentitas third. A field added to one
     * method must go into the other at the same position.
     */
    protected MonitoringPasOrangItem(Parcel in) {
        namaPemohon = in.readString();
        nomorIdentitas = in.readString();
        jenisIdentitas = in.readString();
        namaPerusahaan = in.readString();
        jabatan = in.readString();
        kegiatan = in.readString();
        areaKerja = in.readString();
        tanggalMulai = in.readString();
        tanggalSelesai = in.readString();
        statusPengajuan = in.readString();
        keteranganStatus = in.readString();
        photoPath = in.readString();
        photoFile = in.readString();
    }

    /**
     * Keep this list and the Parcel constructor's list in the same order. The parcel keeps no
     * field names, only a run of strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(namaPemohon);
        dest.writeString(nomorIdentitas);
        dest.writeString(jenisIdentitas);
        dest.writeString(namaPerusahaan);
        dest.writeString(jabatan);
        dest.writeString(kegiatan);
        dest.writeString(areaKerja);
        dest.writeString(tanggalMulai);
        dest.writeString(tanggalSelesai);
        dest.writeString(statusPengajuan);
        dest.writeString(keteranganStatus);
        dest.writeString(photoPath);
        dest.writeString(photoFile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild instances from a parcel. newArray supplies
     * typed arrays for lists.
     */
    public static final Creator<MonitoringPasOrangItem> CREATOR = new Creator<MonitoringPasOrangItem>() {
        @Override
        public MonitoringPasOrangItem createFromParcel(Parcel in) {
            return new MonitoringPasOrangItem(in);
        }

        @Override
        public MonitoringPasOrangItem[] newArray(int size) {
            return new MonitoringPasOrangItem[size];
        }
    };
}
