/*
 * Lists MonitoringPasOrangItem records loaded by a MonitoringPasOrangRejectLoader, reusing
 * PersonMonitoringAdapter for the rows. Taps go to MonitoringPasOrangRejectClickListener, which
 * reads the adapter's items field. onCreateView builds the adapter, progress bar and list, and
 * starts loader 0 on this fragment's own LoaderManager. The loader callbacks show the spinner,
 * then fill items and hide the spinner, or null items on reset, calling notifyDataSetChanged each
 * time.
 */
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
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import app.remote.MonitoringPasOrangRejectLoader;

public class MonitoringPasOrangRejectFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArrayList<MonitoringPasOrangItem>> {

    public ListView listView;
    public ProgressBar progressBar;
    public PersonMonitoringAdapter adapter;
    private static final String EXTRAS_MONITORING_PAS_ORANG_REJECT = "EXTRAS_MONITORING_PAS_ORANG_REJECT";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_monitoring_pas_orang_reject, container, false);

        adapter = new PersonMonitoringAdapter(getActivity());
        adapter.notifyDataSetChanged();

        progressBar = rootView.findViewById(R.id.progressBar);

        listView = rootView.findViewById(R.id.listViewMonitoringPasOrangReject);
        listView.setAdapter(adapter);

        Bundle bundle = new Bundle();
        // Ids are scoped to this fragment's LoaderManager, so 0 does not collide with sibling
        // fragments. progressBar must be set first since onCreateLoader may run inside this call.
        // An existing loader is reused and its last result goes to onLoadFinished.
        LoaderManager.getInstance(this).initLoader(0, bundle, this);

        listView.setOnItemClickListener(new MonitoringPasOrangRejectClickListener(this));

        return rootView;
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<MonitoringPasOrangItem>> loader) {
        // Until the next load assigns a list, the adapter has none.
        adapter.items = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<MonitoringPasOrangItem>> loader, ArrayList<MonitoringPasOrangItem> data) {
        ArrayList list = (ArrayList) data;
        progressBar.setVisibility(View.GONE);
        // The loader's list is assigned by reference, so the click listener's positions refer to
        // exactly this list.
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public Loader<ArrayList<MonitoringPasOrangItem>> onCreateLoader(int id, Bundle args) {
        progressBar.setVisibility(View.VISIBLE);
        args.getString(EXTRAS_MONITORING_PAS_ORANG_REJECT);
        return new MonitoringPasOrangRejectLoader(getActivity());
    }
}
