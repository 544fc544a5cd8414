/*
 * Turns a tap on a row of the BilingExpired list into a launch of DetailBilingExpiredActivity. The
 * item at the tapped position is read from the fragment's adapter, cast to BilingExpired and put
 * in the intent under extra_biling_expired, and the fragment starts the activity with request code
 * 0.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garbelio.obusoettakargo.DetailBilingExpiredActivity;

import model.BilingExpired;

public final class BilingExpiredClickListener implements AdapterView.OnItemClickListener {
    public final BilingExpiredFragment fragment;

    public BilingExpiredClickListener(BilingExpiredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.fragment.getActivity(), DetailBilingExpiredActivity.class);
        intent.putExtra("extra_biling_expired", (BilingExpired) fragment.adapter.items.get(position));
        this.fragment.startActivityForResult(intent, 0);
    }
}
