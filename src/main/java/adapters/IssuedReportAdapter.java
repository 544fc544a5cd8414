/*
 * Binds a list of IssuedReportItem values to rows that show each item's nama and tipe. Callers
 * fill the public items list directly, and the adapter reads it on every getCount() and getView()
 * call.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbelio.obusoettakargo.R;

import java.util.ArrayList;

import model.IssuedReportItem;

public class IssuedReportAdapter extends BaseAdapter {

    /**
     * Null until a caller assigns it. While it is null, getCount() reports 0, so no row is
     * requested.
     */
    public ArrayList<IssuedReportItem> items;
    private final Context context;

    public IssuedReportAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public IssuedReportItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only its two texts are overwritten. With attachToRoot
        // false, adding the row stays with the list view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_issued_report, parent, false);
        }
        IssuedReportItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_row_issued_report_nama)).setText(item.nama);
        ((TextView) convertView.findViewById(R.id.tv_row_issued_report_tipe)).setText(item.tipe);
        return convertView;
    }
}
