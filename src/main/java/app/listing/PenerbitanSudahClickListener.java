/*
 * Opens DetailPenerbitanSudahActivity for the tapped row. It passes the IssuedLicenseItem at that
 * position in the fragment adapter's items list under "extra_penerbitan_sudah". Request code 0
 * returns any result to the fragment.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garbelio.obusoettakargo.DetailPenerbitanSudahActivity;

import model.IssuedLicenseItem;

public class PenerbitanSudahClickListener implements AdapterView.OnItemClickListener {

    public final PenerbitanSudahFragment fragment;

    public PenerbitanSudahClickListener(PenerbitanSudahFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent movetoDetail = new Intent(this.fragment.getActivity(), DetailPenerbitanSudahActivity.class);
        // The key string is what the detail activity must use to read the item back; the position
        // indexes adapter.items directly.
        movetoDetail.putExtra("extra_penerbitan_sudah", (IssuedLicenseItem) this.fragment.adapter.items.get(position));
        fragment.startActivityForResult(movetoDetail, 0);
    }
}
