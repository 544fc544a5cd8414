/*
 * Opens DetailMonitoringPasOrangRejectActivity for the tapped row. It passes the
 * MonitoringPasOrangItem at that position in the fragment adapter's items list. Request code 0
 * returns any result to the fragment's onActivityResult.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garbelio.obusoettakargo.DetailMonitoringPasOrangRejectActivity;

import model.MonitoringPasOrangItem;

public class MonitoringPasOrangRejectClickListener implements AdapterView.OnItemClickListener {

    public final MonitoringPasOrangRejectFragment fragment;

    public MonitoringPasOrangRejectClickListener(MonitoringPasOrangRejectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent movetoDetail = new Intent(this.fragment.getActivity(), DetailMonitoringPasOrangRejectActivity.class);
        // The row position indexes adapter.items directly, and the key string must match the one
        // the receiving activity reads.
        movetoDetail.putExtra("extra_monitoring_pas_orang_reject", (MonitoringPasOrangItem) fragment.adapter.items.get(position));
        fragment.startActivityForResult(movetoDetail, 0);
    }
}
