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
import n0.a_2;
import app.remote.InfoDownloadLoader;

/**
 * Screen listing download entries from InfoDownloadLoader. e() casts the raw list without a check,
 * so the loader's element type must be DownloadItem.
 */
public class DownloadFragment extends Fragment implements a_2.a_3<ArrayList<DownloadItem>> {

    public ListView listView;
    public ProgressBar progressBar;
    public DownloadAdapter adapter;

    private static final String EXTRA_DOWNLOAD = "EXTRA_DOWNLOAD";

    public DownloadFragment() {
    }

    @Override
    public View z(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_download, container, false);

        adapter = new DownloadAdapter(g());
        adapter.notifyDataSetChanged();

        progressBar = rootView.findViewById(R.id.progressBar);

        listView = rootView.findViewById(R.id.rv_download);
        listView.setAdapter(adapter);

        // The adapter and progress bar must be assigned before this fragment is passed to c(),
        // because e() and l() use both with no null check.
        Bundle bundle = new Bundle();
        a_2.b(this).c(bundle, this);

        // The listener reads fragment.adapter when a row is clicked, so the adapter has to be set
        // up first.
        listView.setOnItemClickListener(new DownloadClickListener(this));

        return rootView;
    }

    @Override
    public void b() {
        adapter.setData(null);
    }

    @Override
    public void e(Object data) {
        ArrayList list = (ArrayList) data;
        progressBar.setVisibility(View.GONE);
        adapter.setData(list);
    }

    @Override
    public o0.b l(Bundle bundle) {
        progressBar.setVisibility(View.VISIBLE);
        bundle.getString(EXTRA_DOWNLOAD);
        return new InfoDownloadLoader(g());
    }
}
