/*
 * Opens DetailPenerbitanBelumActivity for the tapped row. It passes the PendingPermit at that
 * position in the fragment adapter's items list under "extra_penerbitan_belum". Request code 0
 * routes any result to the fragment.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garbelio.obusoettakargo.DetailPenerbitanBelumActivity;

import model.PendingPermit;

public class PenerbitanBelumClickListener implements AdapterView.OnItemClickListener{

    public final PenerbitanBelumFragment fragment;

    public PenerbitanBelumClickListener(PenerbitanBelumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent movetoDetail = new Intent(this.fragment.getActivity(), DetailPenerbitanBelumActivity.class);
        // The position indexes adapter.items directly, so it matches only while the list has no
        // header views.
        movetoDetail.putExtra("extra_penerbitan_belum", (PendingPermit) this.fragment.adapter.items.get(position));
        fragment.startActivityForResult(movetoDetail, 0);
    }
}
