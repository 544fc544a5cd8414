/*
 * Launches DetailDownloadActivity for a tapped row of the download list. Whatever adapter.getItem
 * returns for that position goes into the intent under extra_download, and the fragment starts the
 * activity with request code 0.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garbelio.obusoettakargo.DetailDownloadActivity;

public final class DownloadClickListener implements AdapterView.OnItemClickListener {
    public final DownloadFragment fragment;

    public DownloadClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), DetailDownloadActivity.class);
        intent.putExtra("extra_download", fragment.adapter.getItem(position));
        fragment.startActivityForResult(intent, 0);
    }
}
