/*
 * Reads eight strings from a JSON object by key and parcels them in a fixed order. The Parcel
 * constructor reads that same order back. The photo fields use folder_asosiasi and foto_asosiasi,
 * the same keys Biling reads.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Payment implements Parcelable {

    public String namaPerusahaan;
    public String nomorKuitansi;
    public String status;
    public String totalPas;
    public String totalBayar;
    public String tanggalTransaksi;
    public String pathFoto;
    public String fileFoto;

    /**
     * The totals stay strings. Nothing here parses them, so a non-numeric value passes through
     * unchanged, and a missing key gives an empty string.
     */
    public Payment(JSONObject object) {
        namaPerusahaan = object.optString("nama_perusahaan");
        nomorKuitansi = object.optString("nomor_kuitansi");
        status = object.optString("status");
        totalPas = object.optString("total_pas");
        totalBayar = object.optString("total_bayar");
        tanggalTransaksi = object.optString("tanggal_transaksi");
        pathFoto = object.optString("folder_asosiasi");
        fileFoto = object.optString("foto_asosiasi");
    }

    /**
     * Eight reads in writeToParcel's order. Changing one method without the other shifts every
     * later value into the wrong field.
     */
    protected Payment(Parcel in) {
        namaPerusahaan = in.readString();
        nomorKuitansi = in.readString();
        status = in.readString();
        totalPas = in.readString();
        totalBayar = in.readString();
        tanggalTransaksi = in.readString();
        pathFoto = in.readString();
        fileFoto = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(namaPerusahaan);
        dest.writeString(nomorKuitansi);
        dest.writeString(status);
        dest.writeString(totalPas);
        dest.writeString(totalBayar);
        dest.writeString(tanggalTransaksi);
        dest.writeString(pathFoto);
        dest.writeString(fileFoto);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
