/*
 * Shows VehicleRequest records as four-line cards: the plate number, the name, the company and the
 * activity name. Callers set the public items field directly and trigger the redraw themselves; a
 * null list means zero rows. Recycled views are reused, and all four lines are rewritten every
 * time.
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

import model.VehicleRequest;

public class VehicleCardAdapter extends BaseAdapter {

    public ArrayList<VehicleRequest> items;
    private final Context context;

    public VehicleCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public VehicleRequest getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_four_lines, parent, false);
        }
        // The plate number leads the card, ahead of the name.
        VehicleRequest item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_line1)).setText(item.nomorPolisi);
        ((TextView) convertView.findViewById(R.id.tv_line2)).setText(item.nama);
        ((TextView) convertView.findViewById(R.id.tv_line3)).setText(item.perusahaan);
        ((TextView) convertView.findViewById(R.id.tv_line4)).setText(item.namaKegiatan);
        return convertView;
    }
}
