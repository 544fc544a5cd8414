/*
 * Renders BilingExpired records as five-line rows in the same layout and order as the active
 * billing list, except that the fourth line carries the expiry date instead of the invoice date.
 * Callers fill the public items field themselves and must notify the adapter afterwards, because
 * nothing here does it.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbelio.obusoettakargo.R;

import java.util.ArrayList;

import model.BilingExpired;

public class BilingExpiredAdapter extends BaseAdapter {

    public ArrayList<BilingExpired> items;
    private final Context context;

    public BilingExpiredAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public BilingExpired getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they shift whenever items is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when the ListView has none to reuse. Every line is overwritten
        // below, so a reused row shows nothing of its previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_five_lines, parent, false);
        }
        BilingExpired item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_line1)).setText(item.kode_billing);
        ((TextView) convertView.findViewById(R.id.tv_line2)).setText(item.nama_perusahaan);
        ((TextView) convertView.findViewById(R.id.tv_line3)).setText(item.total_pas + " Pas - Rp " + item.total_penagihan);
        ((TextView) convertView.findViewById(R.id.tv_line4)).setText(item.expired_date);
        ((TextView) convertView.findViewById(R.id.tv_line5)).setText(item.status);
        return convertView;
    }
}
