/*
 * Opens DetailInfoActivity for the tapped row. It passes the adapter's item at that position under
 * "extra_info" and starts the activity for a result with request code 0.
 */
package app.listing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garbelio.obusoettakargo.DetailInfoActivity;

public class InfoItemClickListener implements AdapterView.OnItemClickListener {

    public final InfoFragment fragment;

    public InfoItemClickListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent moveWithObjectIntent = new Intent(fragment.getContext(), DetailInfoActivity.class);
        // The list position is used as the adapter index directly, which holds while the ListView
        // has no header views.
        moveWithObjectIntent.putExtra("extra_info", fragment.adapter.getItem(i));
        fragment.startActivityForResult(moveWithObjectIntent, 0);
    }
}
