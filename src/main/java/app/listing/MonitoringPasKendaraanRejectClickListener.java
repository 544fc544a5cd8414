/*
 * Opens DetailMonitoringPasKendaraanRejectActivity for the tapped row. It passes the
 * MonitoringItem at that position in the fragment adapter's items list. Request code 0 routes any
 * result back to the fragment's onActivityResult.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garbelio.obusoettakargo.DetailMonitoringPasKendaraanRejectActivity;

import model.MonitoringItem;

public class MonitoringPasKendaraanRejectClickListener implements AdapterView.OnItemClickListener{

    public final MonitoringPasKendaraanRejectFragment fragment;

    public MonitoringPasKendaraanRejectClickListener(MonitoringPasKendaraanRejectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent movetoDetail = new Intent(this.fragment.getActivity(), DetailMonitoringPasKendaraanRejectActivity.class);
        // The position indexes adapter.items directly, and the key string must match what the
        // receiving activity uses to read the item back.
        movetoDetail.putExtra("extra_monitoring_pas_kendaraan_reject", (MonitoringItem) fragment.adapter.items.get(position));
        fragment.startActivityForResult(movetoDetail, 0);
    }
}
