/*
 * Copies three strings out of a JSON object by key, with data taking data_id. Unlike its
 * neighbours, the class is not Parcelable.
 */
package model;

import org.json.JSONObject;

public class IssuedReportItem {

    public String data;
    public String tipe;
    public String nama;

    public IssuedReportItem(JSONObject object) {
        data = object.optString("data_id");
        tipe = object.optString("tipe");
        nama = object.optString("nama_lengkap");
    }
}
