/*
 * Opens DetailMonitoringPasOrangActivity for the tapped row. It passes the MonitoringPasOrangItem
 * at that position in the fragment adapter's items list. Request code 0 sends any result to the
 * fragment's onActivityResult.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garbelio.obusoettakargo.DetailMonitoringPasOrangActivity;

import model.MonitoringPasOrangItem;

public class MonitoringPasOrangClickListener implements AdapterView.OnItemClickListener {

    public final MonitoringPasOrangFragment fragment;

    public MonitoringPasOrangClickListener(MonitoringPasOrangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent movetoDetail = new Intent(this.fragment.getActivity(), DetailMonitoringPasOrangActivity.class);
        // The key string is what the detail activity must use to read the item back from the
        // intent.
        movetoDetail.putExtra("extra_monitoring_pas_orang", (MonitoringPasOrangItem) fragment.adapter.items.get(position));
        fragment.startActivityForResult(movetoDetail, 0);
    }
}
