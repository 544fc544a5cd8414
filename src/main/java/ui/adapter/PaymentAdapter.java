/*
 * Binds Payment records to five-line rows: the receipt number, the company, the amount paid, the
 * transaction date and the status. Callers assign the items list, and a null list shows as empty.
 * No setter exists here, so whoever swaps the list also has to trigger the redraw.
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

import model.Payment;

public class PaymentAdapter extends BaseAdapter {

    public ArrayList<Payment> items;
    private final Context context;

    public PaymentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Payment getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the ListView's old row when one is offered; all five lines are rewritten, so no
        // old text remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_five_lines, parent, false);
        }
        // The third line puts "Rp " before the amount as it is stored, so a totalBayar of 50000
        // shows as "Rp 50000".
        Payment item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_line1)).setText(item.nomorKuitansi);
        ((TextView) convertView.findViewById(R.id.tv_line2)).setText(item.namaPerusahaan);
        ((TextView) convertView.findViewById(R.id.tv_line3)).setText("Rp " + item.totalBayar);
        ((TextView) convertView.findViewById(R.id.tv_line4)).setText(item.tanggalTransaksi);
        ((TextView) convertView.findViewById(R.id.tv_line5)).setText(item.status);
        return convertView;
    }
}
