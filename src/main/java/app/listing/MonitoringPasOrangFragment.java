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

import ui.adapter.PersonMonitoringAdapter;
import model.MonitoringPasOrangItem;
import n0.a_2;
import app.remote.MonitoringPkoLoader;

/**
 * Lists MonitoringPasOrangItem entries from MonitoringPkoLoader. Taps go through
 * MonitoringPasOrangClickListener.
 */
public class MonitoringPasOrangFragment extends Fragment implements a_2.a_3<ArrayList<MonitoringPasOrangItem>> {

    public ListView listView;
    public ProgressBar progressBar;
    public PersonMonitoringAdapter adapter;
    private static final String EXTRAS_MONITORING_PAS_ORANG= "EXTRAS_MONITORING_PAS_ORANG";

    @Override
    public View z(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_monitoring_pas_orang, container, false);

        adapter = new PersonMonitoringAdapter(g());
        adapter.notifyDataSetChanged();

        progressBar = rootView.findViewById(R.id.progressBar);

        listView = rootView.findViewById(R.id.listViewMonitoringPasOrang);
        listView.setAdapter(adapter);

        // The adapter and progress bar are assigned before the fragment is passed to c(), since
        // e() and l() use them without null checks.
        Bundle bundle = new Bundle();
        a_2.b(this).c(bundle, this);

        listView.setOnItemClickListener(new MonitoringPasOrangClickListener(this));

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
        // The bar stays shown until e() hides it.
        progressBar.setVisibility(View.VISIBLE);
        args.getString(EXTRAS_MONITORING_PAS_ORANG);
        return new MonitoringPkoLoader(g());
    }

}
