/*
 * Shows download entries fetched by an InfoDownloadLoader through the fragment's own
 * LoaderManager. onCreateView builds the adapter, finds the progress bar and list, and then starts
 * loader 0. The loader callbacks drive the view: onCreateLoader shows the spinner, onLoadFinished
 * hides it and hands the list to the adapter, and onLoaderReset empties the adapter. Row taps are
 * handled by DownloadClickListener.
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

import ui.adapter.DownloadAdapter;
import model.DownloadItem;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import app.remote.InfoDownloadLoader;

public class DownloadFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArrayList<DownloadItem>> {

    public ListView listView;
    public ProgressBar progressBar;
    public DownloadAdapter adapter;

    private static final String EXTRA_DOWNLOAD = "EXTRA_DOWNLOAD";

    public DownloadFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download, container, false);

        adapter = new DownloadAdapter(getActivity());
        adapter.notifyDataSetChanged();

        progressBar = rootView.findViewById(R.id.progressBar);

        listView = rootView.findViewById(R.id.rv_download);
        listView.setAdapter(adapter);

        Bundle bundle = new Bundle();
        // initLoader may call onCreateLoader during this call, and that touches progressBar, so
        // the bar must be looked up before this line. If loader 0 already exists for this
        // fragment, it is reused and its last result is delivered to onLoadFinished instead.
        LoaderManager.getInstance(this).initLoader(0, bundle, this);

        listView.setOnItemClickListener(new DownloadClickListener(this));

        return rootView;
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<DownloadItem>> loader) {
        // Handing the adapter null drops its reference to data the loader is about to release.
        adapter.setData(null);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<DownloadItem>> loader, ArrayList<DownloadItem> data) {
        ArrayList list = (ArrayList) data;
        progressBar.setVisibility(View.GONE);
        adapter.setData(list);
    }

    @Override
    public Loader<ArrayList<DownloadItem>> onCreateLoader(int id, Bundle bundle) {
        progressBar.setVisibility(View.VISIBLE);
        bundle.getString(EXTRA_DOWNLOAD);
        return new InfoDownloadLoader(getActivity());
    }
}
