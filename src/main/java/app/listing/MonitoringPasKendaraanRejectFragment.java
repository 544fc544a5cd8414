/*
 * Lists MonitoringItem records loaded by a RejectedPkkLoader and reuses
 * MonitoringPasKendaraanAdapter for the rows. Taps go to
 * MonitoringPasKendaraanRejectClickListener, which reads the adapter's items field. onCreateView
 * builds the adapter, progress bar and list and starts loader 0 on this fragment's LoaderManager.
 * The three loader callbacks then show the spinner, fill items and hide the spinner, or clear
 * items on reset, notifying the adapter each time.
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

import ui.adapter.MonitoringPasKendaraanAdapter;
import model.MonitoringItem;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import app.remote.RejectedPkkLoader;

public class MonitoringPasKendaraanRejectFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArrayList<MonitoringItem>> {

    public ListView listView;
    public ProgressBar progressBar;
    public MonitoringPasKendaraanAdapter adapter;
    private static final String EXTRAS_MONITORING_PAS_KENDARAAN_REJECT = "EXTRAS_MONITORING_PAS_KENDARAAN_REJECT";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_monitoring_pas_kendaraan_reject, container, false);

        adapter = new MonitoringPasKendaraanAdapter(getActivity());
        adapter.notifyDataSetChanged();

        progressBar = rootView.findViewById(R.id.progressBar);

        listView = rootView.findViewById(R.id.listViewMonitoringPasKendaraanReject);
        listView.setAdapter(adapter);

        Bundle bundle = new Bundle();
        // Loader ids are per LoaderManager, so 0 here does not clash with the other fragments'
        // loaders. progressBar has to exist first because onCreateLoader may run during this call.
        // A reused loader delivers its previous result straight to onLoadFinished.
        LoaderManager.getInstance(this).initLoader(0, bundle, this);

        listView.setOnItemClickListener(new MonitoringPasKendaraanRejectClickListener(this));

        return rootView;
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<MonitoringItem>> loader) {
        // After a reset the adapter holds no list until the next onLoadFinished assigns one.
        adapter.items = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<MonitoringItem>> loader, ArrayList<MonitoringItem> data) {
        ArrayList list = (ArrayList) data;
        progressBar.setVisibility(View.GONE);
        // The loader's list is assigned by reference, so positions used by the click listener
        // index this exact list.
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public Loader<ArrayList<MonitoringItem>> onCreateLoader(int id, Bundle args) {
        progressBar.setVisibility(View.VISIBLE);
        args.getString(EXTRAS_MONITORING_PAS_KENDARAAN_REJECT);
        return new RejectedPkkLoader(getActivity());
    }
}
