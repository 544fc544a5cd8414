/*
 * Shows person-pass monitoring entries in four-line rows: the applicant, the identity number, the
 * company and the submission status followed by its note. The items list is set from outside and
 * is not copied or watched, so callers notify the adapter after changing it. A null list shows as
 * no rows.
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

import model.MonitoringPasOrangItem;

public class PersonMonitoringAdapter extends BaseAdapter {

    public ArrayList<MonitoringPasOrangItem> items;
    private final Context context;

    public PersonMonitoringAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MonitoringPasOrangItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // New views are inflated only when there is nothing to recycle; every line is
            // reassigned below.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_four_lines, parent, false);
        }
        // As in the vehicle list, status X with note Y shows as "X ( Y )". A null value appears as
        // the word null through string concatenation.
        MonitoringPasOrangItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_line1)).setText(item.namaPemohon);
        ((TextView) convertView.findViewById(R.id.tv_line2)).setText(item.nomorIdentitas);
        ((TextView) convertView.findViewById(R.id.tv_line3)).setText(item.namaPerusahaan);
        ((TextView) convertView.findViewById(R.id.tv_line4)).setText(item.statusPengajuan + " ( " + item.keteranganStatus + " )");
        return convertView;
    }
}
