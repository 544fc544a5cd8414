/*
 * Opens DetailMonitoringPasKendaraanActivity for the tapped row. It passes the MonitoringItem at
 * that position in the fragment adapter's items list. Request code 0 returns any result to the
 * fragment's onActivityResult.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garbelio.obusoettakargo.DetailMonitoringPasKendaraanActivity;

import model.MonitoringItem;

public class MonitoringPasKendaraanClickListener implements AdapterView.OnItemClickListener {

    public final MonitoringPasKendaraanFragment fragment;

    public MonitoringPasKendaraanClickListener(MonitoringPasKendaraanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent movetoDetail = new Intent(this.fragment.getActivity(), DetailMonitoringPasKendaraanActivity.class);
        // The extra key is the contract with the detail activity, which has to read the item under
        // this same name.
        movetoDetail.putExtra("extra_monitoring_pas_kendaraan", (MonitoringItem) fragment.adapter.items.get(position));
        fragment.startActivityForResult(movetoDetail, 0);
    }
}
