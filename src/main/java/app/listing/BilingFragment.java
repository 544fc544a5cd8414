/*
 * Shows the Biling list. onCreateView creates an empty adapter, attaches it to the list view and
 * starts loader 0, whose creation shows the spinner and returns a BilingLoader. A finished load
 * hides the spinner and swaps the result into the adapter, and a reset empties it to null. Row
 * taps are handled by BilingClickListener.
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

import androidx.loader.app.LoaderManager;

import androidx.loader.content.Loader;

import app.remote.BilingLoader;

import ui.adapter.BilingAdapter;

import model.Biling;

public final class BilingFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArrayList<Biling>> {
    public BilingAdapter adapter;
    public ProgressBar progressBar;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_biling, container, false);
        this.adapter = new BilingAdapter(this.getActivity());
        this.adapter.notifyDataSetChanged();
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.listView = rootView.findViewById(R.id.listViewBiling);
        this.listView.setAdapter(this.adapter);
        Bundle bundle = new Bundle();
        // initLoader calls onCreateLoader, which uses progressBar, so the view lookups above must
        // run first.
        LoaderManager.getInstance(this).initLoader(0, bundle, this);
        this.listView.setOnItemClickListener(new BilingClickListener(this));
        return rootView;
    }

    @Override
    public Loader<ArrayList<Biling>> onCreateLoader(int id, Bundle argss) {
        this.progressBar.setVisibility(View.VISIBLE);
        argss.getString("EXTRAS_BILING");
        return new BilingLoader(this.getActivity());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<Biling>> loader, ArrayList<Biling> data) {
        ArrayList items = (ArrayList) data;
        this.progressBar.setVisibility(View.GONE);
        // The loaded list is handed to the adapter by reference, and the following notify call
        // redraws the rows.
        this.adapter.items = items;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Biling>> loader) {
        this.adapter.items = null;
        this.adapter.notifyDataSetChanged();
    }
}
