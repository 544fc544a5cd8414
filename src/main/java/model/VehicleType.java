package model;

import org.json.JSONObject;

public class VehicleType {

    public String id;
    public String code;
    public String nama;
    public String name;

    public VehicleType() {
    }

    public VehicleType(JSONObject object) {
        id = object.optString("jenis_kendaraan_id");
        code = id;
        nama = object.optString("jenis_kendaraan_nm");
        name = nama;
    }
}
