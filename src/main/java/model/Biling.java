/*
 * Builds a record of nine strings from a JSON object and passes it between Android components as a
 * Parcelable. The JSON constructor reads each field by key. writeToParcel and the Parcel
 * constructor move the same nine strings in one fixed order, so the two lists must change
 * together. BilingExpired extends this class and adds its own field after these nine.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Biling implements Parcelable {

    public String id_biling;
    public String nama_perusahaan;
    public String kode_billing;
    public String status;
    public String total_pas;
    public String total_penagihan;
    public String invoice_date;
    public String folder_asosiasi;
    public String foto_asosiasi;

    /**
     * optString returns an empty string for a missing key, so a record built from JSON has no null
     * fields.
     */
    public Biling(JSONObject object) {
        id_biling = object.optString("id_biling");
        nama_perusahaan = object.optString("nama_perusahaan");
        kode_billing = object.optString("kode_billing");
        status = object.optString("status");
        total_pas = object.optString("total_pas");
        total_penagihan = object.optString("total_penagihan");
        invoice_date = object.optString("invoice_date");
        folder_asosiasi = object.optString("folder_asosiasi");
        foto_asosiasi = object.optString("foto_asosiasi");
    }

    /**
     * Reads in exactly the order writeToParcel writes. A swapped pair would put values in the
     * wrong fields without any error. It is protected so BilingExpired can read these nine first.
     */
    protected Biling(Parcel in) {
        id_biling = in.readString();
        nama_perusahaan = in.readString();
        kode_billing = in.readString();
        status = in.readString();
        total_pas = in.readString();
        total_penagihan = in.readString();
        invoice_date = in.readString();
        folder_asosiasi = in.readString();
        foto_asosiasi = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_biling);
        dest.writeString(nama_perusahaan);
        dest.writeString(kode_billing);
        dest.writeString(status);
        dest.writeString(total_pas);
        dest.writeString(total_penagihan);
        dest.writeString(invoice_date);
        dest.writeString(folder_asosiasi);
        dest.writeString(foto_asosiasi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild a Biling from a parcel. newArray gives typed
     * arrays for parcelled lists.
     */
    public static final Creator<Biling> CREATOR = new Creator<Biling>() {
        @Override
        public Biling createFromParcel(Parcel in) {
            return new Biling(in);
        }

        @Override
        public Biling[] newArray(int size) {
            return new Biling[size];
        }
    };
}
