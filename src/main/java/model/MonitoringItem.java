/*
 * Reads twelve strings from a JSON object, then copies each one into a second, English-named field
 * through alias(). Only the twelve primary fields are parcelled. The Parcel constructor reads them
 * back and calls alias() again, so the English copies are rebuilt rather than carried in the
 * parcel. Both constructors must end with alias(), after every primary field is set.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MonitoringItem implements Parcelable {

    public String namaPemohon;
    public String nomorPolisi;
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
    public String applicantName;
    public String policeNumber;
    public String company;
    public String position;
    public String activity;
    public String workArea;
    public String startDate;
    public String endDate;
    public String status;
    public String statusDescription;
    public String imageDirectory;
    public String imageName;

    /**
     * nomorPolisi holds nomor_polisi, areaKerja holds lingkup_pekerjaan and photoFile holds
     * foto_name. A missing key becomes an empty string, so after alias() both sets of names are
     * non-null.
     */
    public MonitoringItem(JSONObject object) {
        namaPemohon = object.optString("nama_pemohon");
        nomorPolisi = object.optString("nomor_polisi");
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
        // Must come after every assignment above. Calling it earlier would copy nulls into the
        // English fields.
        alias();
    }

    protected MonitoringItem(Parcel in) {
        namaPemohon = in.readString();
        nomorPolisi = in.readString();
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
        // The English copies are rebuilt here because writeToParcel never writes them.
        alias();
    }

    /** The detail screens read the same values under two vocabularies: the English names repeat the others. */
    private void alias() {
        // Each pair holds the same String when the copy is made. Assigning a new value to either
        // field later leaves the other with the old value.
        applicantName = namaPemohon;
        policeNumber = nomorPolisi;
        company = namaPerusahaan;
        position = jabatan;
        activity = kegiatan;
        workArea = areaKerja;
        startDate = tanggalMulai;
        endDate = tanggalSelesai;
        status = statusPengajuan;
        statusDescription = keteranganStatus;
        imageDirectory = photoPath;
        imageName = photoFile;
    }

    /**
     * Writes only the twelve primary fields. A value set directly on an English field is lost
     * across a parcel round trip and replaced by a copy of its partner.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(namaPemohon);
        dest.writeString(nomorPolisi);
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

    public static final Creator<MonitoringItem> CREATOR = new Creator<MonitoringItem>() {
        @Override
        public MonitoringItem createFromParcel(Parcel in) {
            return new MonitoringItem(in);
        }

        @Override
        public MonitoringItem[] newArray(int size) {
            return new MonitoringItem[size];
        }
    };
}
