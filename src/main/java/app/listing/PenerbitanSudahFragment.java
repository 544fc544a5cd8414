/*
 * Lists IssuedLicenseItem records from an IssuedLicenseLoader and opens a detail screen via
 * PenerbitanSudahClickListener. onCreateView builds an IssuedPermitAdapter, finds the progress bar
 * and list, and starts loader 0 on this fragment's LoaderManager. The loader callbacks show the
 * spinner on creation, hide it and assign the adapter's items field when loading finishes, and
 * null the field on reset. The adapter is notified after every change.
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

import ui.adapter.IssuedPermitAdapter;
import model.IssuedLicenseItem;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import app.remote.IssuedLicenseLoader;

public class PenerbitanSudahFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArrayList<IssuedLicenseItem>>{

    public ProgressBar progressBar;
    public ListView listView;
    public IssuedPermitAdapter adapter;
    private static final String EXTRAS_PENERBITAN_SUDAH= "EXTRAS_PENERBITAN_SUDAH";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_penerbitan_sudah, container, false);

        adapter = new IssuedPermitAdapter(getActivity());
        adapter.notifyDataSetChanged();

        progressBar = rootView.findViewById(R.id.progressBar);

        listView = rootView.findViewById(R.id.listViewPenerbitanSudah);
        listView.setAdapter(adapter);

        Bundle bundle = new Bundle();
        // progressBar has to be set first because onCreateLoader, which shows it, may run inside
        // initLoader. A loader already registered under 0 is reused and its previous result goes
        // to onLoadFinished.
        LoaderManager.getInstance(this).initLoader(0, bundle, this);

        listView.setOnItemClickListener(new PenerbitanSudahClickListener(this));

        return rootView;
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<IssuedLicenseItem>> loader) {
        // After a reset the adapter holds no list until the next load finishes.
        adapter.items = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<IssuedLicenseItem>> loader, ArrayList<IssuedLicenseItem> data) {
        ArrayList list = (ArrayList) data;
        progressBar.setVisibility(View.GONE);
        // Assigned by reference, so the click listener's positions index exactly this list.
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public Loader<ArrayList<IssuedLicenseItem>> onCreateLoader(int id, Bundle args) {
        progressBar.setVisibility(View.VISIBLE);
        args.getString(EXTRAS_PENERBITAN_SUDAH);
        return new IssuedLicenseLoader(getActivity());
    }
}
