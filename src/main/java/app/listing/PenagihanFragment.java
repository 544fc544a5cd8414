/*
 * Lists Billing rows from a CollectionBillingLoader, lets the user tick rows, and sends the ticked
 * ones for billing generation. A row tap goes to PenagihanItemClickListener, which flips that
 * Billing's selected flag. The floating button goes to BillingClickListener, which reads those
 * flags from adapter.items and posts the ids. Both listeners and the loader callbacks share the
 * same public adapter, items field and progress bar, so these are set up before the listeners are
 * attached.
 */
package app.listing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garbelio.obusoettakargo.R;

import java.util.ArrayList;

import ui.adapter.BillingCheckAdapter;
import model.Billing;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import app.remote.CollectionBillingLoader;

public class PenagihanFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArrayList<Billing>>{

    private static final String EXTRAS_PENAGIHAN = "EXTRAS_PENAGIHAN";
    public ProgressBar progressBar;
    public ListView listView;
    public BillingCheckAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_penagihan, container, false);

        adapter = new BillingCheckAdapter(getActivity());
        adapter.notifyDataSetChanged();

        progressBar = rootView.findViewById(R.id.progressBar);

        listView = rootView.findViewById(R.id.listViewPenagihan);
        listView.setAdapter(adapter);

        Bundle bundle = new Bundle();
        // onCreateLoader may run inside initLoader and shows progressBar, so the bar is found
        // first. If loader 0 already exists, its last result is redelivered instead.
        LoaderManager.getInstance(this).initLoader(0, bundle, this);

        listView.setOnItemClickListener(new PenagihanItemClickListener(this));

        FloatingActionButton btnBiling = rootView.findViewById(R.id.btn_biling);
        btnBiling.setOnClickListener(new BillingClickListener(this));

        return rootView;
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Billing>> loader) {
        // Clearing items drops the loader's data; pressing the button before the next load finds
        // no list to read.
        adapter.items = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<Billing>> loader, ArrayList<Billing> data) {
        ArrayList list = (ArrayList) data;
        progressBar.setVisibility(View.GONE);
        // Ticks live on the Billing objects themselves. After a new list is assigned,
        // BillingClickListener reads only the selected flags of the objects in this list.
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public Loader<ArrayList<Billing>> onCreateLoader(int id, Bundle args) {
        progressBar.setVisibility(View.VISIBLE);
        args.getString(EXTRAS_PENAGIHAN);
        return new CollectionBillingLoader(getActivity());
    }
}
