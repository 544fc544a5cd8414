/*
 * Toggles the selected flag of the tapped Billing row, which BillingClickListener later reads to
 * build its id list. It then redraws the list so the row's checked state updates.
 */
package app.listing;

import android.view.View;
import android.widget.AdapterView;

import model.Billing;

public class PenagihanItemClickListener implements AdapterView.OnItemClickListener {

    public final PenagihanFragment fragment;

    public PenagihanItemClickListener(PenagihanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        Billing currentItem = fragment.adapter.items.get(i);
        currentItem.selected = !currentItem.selected;

        fragment.adapter.notifyDataSetChanged();
    }
}
