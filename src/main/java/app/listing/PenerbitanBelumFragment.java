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
import n0.a_2;
import app.remote.UnissuedReportLoader;

/**
 * Lists PendingPermit entries from UnissuedReportLoader. Taps go through
 * PenerbitanBelumClickListener.
 */
public class PenerbitanBelumFragment extends Fragment implements a_2.a_3<ArrayList<PendingPermit>> {

    public ProgressBar progressBar;
    public ListView listView;
    public PendingPermitAdapter adapter;
    private static final String EXTRAS_PENERBITAN_BELUM= "EXTRAS_PENERBITAN_BELUM";

    @Override
    public View z(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_penerbitan_belum, container, false);

        adapter = new PendingPermitAdapter(g());
        adapter.notifyDataSetChanged();

        progressBar = rootView.findViewById(R.id.progressBar);

        listView = rootView.findViewById(R.id.listViewPenerbitanBelum);
        listView.setAdapter(adapter);

        // The adapter and progress bar must exist before this fragment is passed to c(), because
        // l() and e() use them without checks.
        Bundle bundle = new Bundle();
        a_2.b(this).c(bundle, this);

        listView.setOnItemClickListener(new PenerbitanBelumClickListener(this));

        return rootView;
    }

    @Override
    public void b() {
        adapter.items = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void e(Object data) {
        ArrayList list = (ArrayList) data;
        progressBar.setVisibility(View.GONE);
        adapter.items = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public o0.b l(Bundle args) {
        // Stays visible until e() hides it.
        progressBar.setVisibility(View.VISIBLE);
        args.getString(EXTRAS_PENERBITAN_BELUM);
        return new UnissuedReportLoader(g());
    }
}
