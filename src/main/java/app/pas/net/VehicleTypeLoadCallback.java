/*
 * Loads vehicle types for the spinner on the vehicle edit screen. A successful reply is parsed
 * into a fresh jenisKendaraanList of VehicleType entries. Their names are appended to
 * jenisKendaraanNames, and an ArrayAdapter over those names is set on jenisKendaraanSpinner.
 */
package app.pas.net;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.garbelio.obusoettakargo.EditKendaraanActivity;

import java.util.ArrayList;

import model.VehicleType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VehicleTypeLoadCallback implements Callback<String> {
    public final EditKendaraanActivity activity;

    public VehicleTypeLoadCallback(EditKendaraanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            Log.i("debug", "onResponse: BERHASIL");
            String t = response.body();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Data objectnya adalah ");
            stringBuilder.append(t);
            Log.d("Data", stringBuilder.toString());
            // A JSONException at any point stops the parse: items added before it stay in the
            // list, and the spinner gets no new adapter.
            try {
                JSONObject obdata = new JSONObject(t);
                this.activity.jenisKendaraanList = new ArrayList<>();
                JSONArray data = obdata.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    VehicleType jenisKendaraan = new VehicleType();
                    JSONObject item = data.getJSONObject(i);
                    // Both id and code take the jenis_kendaraan_id value.
                    jenisKendaraan.id = item.getString("jenis_kendaraan_id");
                    jenisKendaraan.code = jenisKendaraan.id;
                    jenisKendaraan.nama = item.getString("jenis_kendaraan_nm");
                    // name_alias is read and discarded, but getString still throws if it is
                    // missing, so every item must carry it.
                    item.getString("name_alias");
                    this.activity.jenisKendaraanList.add(jenisKendaraan);
                }
                // Names are appended in list order, so spinner position i matches
                // jenisKendaraanList index i only when jenisKendaraanNames starts empty.
                for (int i = 0; i < this.activity.jenisKendaraanList.size(); i++) {
                    this.activity.jenisKendaraanNames.add(this.activity.jenisKendaraanList.get(i).nama.toString());
                }
                ArrayAdapter adapter = new ArrayAdapter<>(this.activity, android.R.layout.simple_spinner_item, this.activity.jenisKendaraanNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.activity.jenisKendaraanSpinner.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // A non-success status is only logged, and the spinner is left as it was.
        Log.i("onEmptyResponse", "Returned empty response");
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
    }
}
