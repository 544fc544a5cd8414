package app.listing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.garbelio.obusoettakargo.R;

import java.util.ArrayList;

import ui.adapter.PersonMonitoringStatusAdapter;
import model.MonitoringPasOrangItem;
import n0.a_2;
import app.remote.MonitoringPasOrangRejectLoader;

/**
 * Lists MonitoringPasOrangItem entries from MonitoringPasOrangRejectLoader in a
 * PersonMonitoringStatusAdapter. Taps open the reject detail screen.
 */
public class MonitoringPasOrangRejectFragment extends Fragment implements a_2.a_3<ArrayList<MonitoringPasOrangItem>> {

    public ListView listView;
    public ProgressBar progressBar;
    public PersonMonitoringStatusAdapter adapter;
    private static final String EXTRAS_MONITORING_PAS_ORANG_REJECT = "EXTRAS_MONITORING_PAS_ORANG_REJECT";

    @Override
    public View z(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_monitoring_pas_orang_reject, container, false);

        adapter = new PersonMonitoringStatusAdapter(g());
        adapter.notifyDataSetChanged();

        progressBar = rootView.findViewById(R.id.progressBar);

        listView = rootView.findViewById(R.id.listViewMonitoringPasOrangReject);
        listView.setAdapter(adapter);

        // The adapter and progress bar must be set before this fragment is passed to c(), because
        // l() and e() dereference both.
        Bundle bundle = new Bundle();
        a_2.b(this).c(bundle, this);

        listView.setOnItemClickListener(new MonitoringPasOrangRejectClickListener(this));

        return rootView;
    }

    @Override
    public void b() {
        adapter.items = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void e(Object data) {
        ArrayList list = (ArrayList) data;
        progressBar.setVisibility(View.GONE);
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public o0.b l(Bundle args) {
        // Stays up until e() hides it.
        progressBar.setVisibility(View.VISIBLE);
        args.getString(EXTRAS_MONITORING_PAS_ORANG_REJECT);
        return new MonitoringPasOrangRejectLoader(g());
    }
}
