/*
 * Opens DetailBilingActivity for a tapped row. The adapter's item at the tapped position is cast
 * to Biling, put in the intent under extra_biling, and started from the owning fragment with
 * request code 0.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garbelio.obusoettakargo.DetailBilingActivity;

import model.Biling;

public final class BilingClickListener implements AdapterView.OnItemClickListener {
    public final BilingFragment fragment;

    public BilingClickListener(BilingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), DetailBilingActivity.class);
        intent.putExtra("extra_biling", (Biling) fragment.adapter.items.get(position));
        fragment.startActivityForResult(intent, 0);
    }
}
