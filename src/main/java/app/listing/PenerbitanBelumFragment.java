/*
 * Shows PendingPermit records loaded by an UnissuedReportLoader and opens a detail screen via
 * PenerbitanBelumClickListener. onCreateView creates the adapter, finds the progress bar and list,
 * and starts loader 0 on the fragment's LoaderManager. onCreateLoader shows the spinner.
 * onLoadFinished hides it and assigns the result to the adapter's public items field, and
 * onLoaderReset nulls the field. Each callback calls notifyDataSetChanged.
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

import ui.adapter.PendingPermitAdapter;
import model.PendingPermit;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import app.remote.UnissuedReportLoader;

public class PenerbitanBelumFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArrayList<PendingPermit>> {

    public ProgressBar progressBar;
    public ListView listView;
    public PendingPermitAdapter adapter;
    private static final String EXTRAS_PENERBITAN_BELUM= "EXTRAS_PENERBITAN_BELUM";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_penerbitan_belum, container, false);

        adapter = new PendingPermitAdapter(getActivity());
        adapter.notifyDataSetChanged();

        progressBar = rootView.findViewById(R.id.progressBar);

        listView = rootView.findViewById(R.id.listViewPenerbitanBelum);
        listView.setAdapter(adapter);

        Bundle bundle = new Bundle();
        // onCreateLoader can run within this call and touches progressBar, so the bar must be
        // looked up first. If loader 0 exists already, it is reused and its last result is
        // delivered.
        LoaderManager.getInstance(this).initLoader(0, bundle, this);

        listView.setOnItemClickListener(new PenerbitanBelumClickListener(this));

        return rootView;
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<PendingPermit>> loader) {
        // Dropping the reference lets the loader release its data; the list redraws empty.
        adapter.items = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<PendingPermit>> loader, ArrayList<PendingPermit> data) {
        ArrayList list = (ArrayList) data;
        progressBar.setVisibility(View.GONE);
        // The list is assigned by reference, so PenerbitanBelumClickListener indexes this same
        // object.
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public Loader<ArrayList<PendingPermit>> onCreateLoader(int id, Bundle args) {
        progressBar.setVisibility(View.VISIBLE);
        args.getString(EXTRAS_PENERBITAN_BELUM);
        return new UnissuedReportLoader(getActivity());
    }
}
