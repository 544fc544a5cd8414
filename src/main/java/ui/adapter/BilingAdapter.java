/*
 * Turns a list of Biling records into five-line rows for a ListView: the billing code, the
 * company, the pass count with the billed amount, the invoice date and the status. Callers set the
 * public items field directly. No method here calls notifyDataSetChanged, so the caller must do
 * that after replacing the list.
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

import model.Biling;

public class BilingAdapter extends BaseAdapter {

    public ArrayList<Biling> items;
    private final Context context;

    public BilingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the ListView never asks getItem for a row before items
        // has been set.
        return items == null ? 0 : items.size();
    }

    @Override
    public Biling getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout, and all five lines are rewritten below, so no
        // text from the previous item survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_five_lines, parent, false);
        }
        // The third line joins the two values as they stand: total_pas 2 and total_penagihan
        // 150000 give "2 Pas - Rp 150000".
        Biling item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_line1)).setText(item.kode_billing);
        ((TextView) convertView.findViewById(R.id.tv_line2)).setText(item.nama_perusahaan);
        ((TextView) convertView.findViewById(R.id.tv_line3)).setText(item.total_pas + " Pas - Rp " + item.total_penagihan);
        ((TextView) convertView.findViewById(R.id.tv_line4)).setText(item.invoice_date);
        ((TextView) convertView.findViewById(R.id.tv_line5)).setText(item.status);
        return convertView;
    }
}
