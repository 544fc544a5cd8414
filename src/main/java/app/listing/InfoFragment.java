/*
 * Lists info entries produced by an InfoListLoader and opens a detail screen when one is tapped.
 * onCreateView wires the adapter, progress bar and list, and then starts loader 0. onCreateLoader
 * shows the spinner, onLoadFinished hides it and passes the list to the adapter, and onLoaderReset
 * clears the adapter. Taps are handled by InfoItemClickListener, which reads from the same
 * adapter.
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

import ui.adapter.InfoAdapter;
import model.InfoItem;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import app.remote.InfoListLoader;

public class InfoFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArrayList<InfoItem>> {

    public ListView listView;
    public ProgressBar progressBar;
    public InfoAdapter adapter;

    private static final String EXTRA_INFO = "EXTRA_INFO";

    public InfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);

        adapter = new InfoAdapter(getContext());
        adapter.notifyDataSetChanged();

        progressBar = rootView.findViewById(R.id.progressBar);

        listView = rootView.findViewById(R.id.rv_info);
        listView.setAdapter(adapter);

        // Id 0 is shared with any other loader the hosting activity registers under 0. The loader
        // also outlives this fragment's view, so a recreated view gets the cached result through
        // onLoadFinished without a new load. progressBar must already be set because
        // onCreateLoader can run inside initLoader.
        Bundle bundle = new Bundle();
        // Loader is scoped to the hosting activity
        LoaderManager.getInstance(getActivity()).initLoader(0, bundle, this);

        listView.setOnItemClickListener(new InfoItemClickListener(this));

        return rootView;
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<InfoItem>> loader) {
        adapter.setData(null);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<InfoItem>> loader, ArrayList<InfoItem> data) {
        ArrayList list = (ArrayList) data;
        progressBar.setVisibility(View.GONE);
        adapter.setData(list);
    }

    @Override
    public Loader<ArrayList<InfoItem>> onCreateLoader(int id, Bundle bundle) {
        progressBar.setVisibility(View.VISIBLE);
        bundle.getString(EXTRA_INFO);
        return new InfoListLoader(getContext());
    }
}
