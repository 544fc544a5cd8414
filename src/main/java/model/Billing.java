/*
 * Holds nine strings read from JSON plus a selected flag that the JSON never sets, and parcels all
 * ten values in a fixed order. Several fields take keys with other names: id comes from data_id,
 * namaPemohon from nama_lengkap and tanggalAkhir from pas_expired_date. The Parcel constructor
 * must read the same sequence that writeToParcel writes.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Billing implements Parcelable {

    public String id;
    public String namaPemohon;
    public String nomorIdentitas;
    public String namaPerusahaan;
    public String jabatan;
    public String kegiatan;
    public String areaKerja;
    public String tanggalMulai;
    public String tanggalAkhir;
    /**
     * Not read from JSON, so a freshly parsed row always starts false. It travels through the
     * parcel as one byte.
     */
    public boolean selected;

    /**
     * optString turns a missing key into an empty string, so every string field is non-null after
     * this constructor.
     */
    public Billing(JSONObject object) {
        id = object.optString("data_id");
        namaPemohon = object.optString("nama_lengkap");
        nomorIdentitas = object.optString("nomor_identitas");
        namaPerusahaan = object.optString("perusahaan_nm");
        jabatan = object.optString("jabatan");
        kegiatan = object.optString("kegiatan");
        areaKerja = object.optString("nama_area");
        tanggalMulai = object.optString("pas_start_date");
        tanggalAkhir = object.optString("pas_expired_date");
    }

    protected Billing(Parcel in) {
        id = in.readString();
        namaPemohon = in.readString();
        nomorIdentitas = in.readString();
        namaPerusahaan = in.readString();
        jabatan = in.readString();
        kegiatan = in.readString();
        areaKerja = in.readString();
        tanggalMulai = in.readString();
        tanggalAkhir = in.readString();
        // Any non-zero byte reads back as true. writeToParcel only writes 1 or 0, so the flag
        // comes back unchanged after a round trip.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(namaPemohon);
        dest.writeString(nomorIdentitas);
        dest.writeString(namaPerusahaan);
        dest.writeString(jabatan);
        dest.writeString(kegiatan);
        dest.writeString(areaKerja);
        dest.writeString(tanggalMulai);
        dest.writeString(tanggalAkhir);
        // Written last, matching the read at the end of the Parcel constructor. A new field must
        // go in the same position in both methods.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Billing> CREATOR = new Creator<Billing>() {
        @Override
        public Billing createFromParcel(Parcel in) {
            return new Billing(in);
        }

        @Override
        public Billing[] newArray(int size) {
            return new Billing[size];
        }
    };
}
