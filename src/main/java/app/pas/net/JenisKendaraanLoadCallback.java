/*
 * Loads vehicle types into TambahKendaraanActivity's spinner. A successful reply is parsed as
 * JSON, and each entry of its "data" array becomes a VehicleType added to
 * activity.jenisKendaraanList. Their names are then appended to activity.jenisKendaraanNames,
 * which an ArrayAdapter binds to spinnerJenisKendaraan. An unsuccessful reply is only logged, and
 * onFailure does nothing.
 */
package app.pas.net;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.garbelio.obusoettakargo.TambahKendaraanActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import model.VehicleType;

public final class JenisKendaraanLoadCallback implements Callback<String> {
	public final TambahKendaraanActivity activity;

	public JenisKendaraanLoadCallback(TambahKendaraanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Call<String> call, Response<String> response) {
		if (response.isSuccessful()) {
			Log.i("debug", "onResponse: BERHASIL");

			String jsonResponse = response.body();

			Log.d("Data", "Data objectnya adalah " + jsonResponse);

			try {
				JSONObject object = new JSONObject(jsonResponse);
				// jenisKendaraanList is replaced on each reply, while jenisKendaraanNames is only
				// appended to. That list must already exist and keeps any earlier entries.
				activity.jenisKendaraanList = new ArrayList<>();
				JSONArray data = object.getJSONArray("data");

				// getString throws on any missing key. The catch then abandons the rest of the
				// reply, so one bad entry leaves the spinner without a new adapter.
				for (int i = 0; i < data.length(); i++) {
					VehicleType vehicleType = new VehicleType();
					JSONObject item = data.getJSONObject(i);
					vehicleType.id = item.getString("jenis_kendaraan_id");
					vehicleType.name = item.getString("jenis_kendaraan_nm");
					// value unused; a missing key still throws
					item.getString("name_alias");
					activity.jenisKendaraanList.add(vehicleType);
				}

				for (int i = 0; i < activity.jenisKendaraanList.size(); i++) {
					activity.jenisKendaraanNames.add(activity.jenisKendaraanList.get(i).name.toString());
				}

				// The adapter wraps the activity's own names list, so the spinner shows what that
				// list holds.
				ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, activity.jenisKendaraanNames);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				activity.spinnerJenisKendaraan.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.i("onEmptyResponse", "Returned empty response");
		}
	}

	@Override
	public final void onFailure(Call<String> call, Throwable throwable) {
	}
}
