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
import n0.a_2;
import app.remote.InfoListLoader;

/**
 * Screen listing info entries from InfoListLoader. Taps are handled by InfoItemClickListener,
 * which reads this adapter.
 */
public class InfoFragment extends Fragment implements a_2.a_3<ArrayList<InfoItem>> {

    public ListView listView;
    public ProgressBar progressBar;
    public InfoAdapter adapter;

    private static final String EXTRA_INFO = "EXTRA_INFO";

    public InfoFragment() {
    }

    @Override
    public View z(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);

        adapter = new InfoAdapter(m());
        adapter.notifyDataSetChanged();

        progressBar = rootView.findViewById(R.id.progressBar);

        listView = rootView.findViewById(R.id.rv_info);
        listView.setAdapter(adapter);

        // The adapter and progress bar must exist before the fragment is passed to c(), since l()
        // and e() use them unchecked.
        Bundle bundle = new Bundle();
        // Loader is scoped to the hosting activity
        a_2.b(g()).c(bundle, this);

        listView.setOnItemClickListener(new InfoItemClickListener(this));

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
        // The bar shown here stays up until e() runs.
        progressBar.setVisibility(View.VISIBLE);
        bundle.getString(EXTRA_INFO);
        return new InfoListLoader(m());
    }
}
