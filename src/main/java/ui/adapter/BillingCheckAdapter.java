/*
 * Lists Billing requests that can be gathered into a billing code. Each row shows a selection
 * checkbox, the applicant, the identity number, the company and the start–end period, plus a
 * detail button. The checkbox only mirrors the item's selected flag; this adapter never changes
 * that flag, so the list has to be redrawn after the flag changes elsewhere. The detail button
 * opens DetailPenagihanActivity for that row's request.
 */
package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garbelio.obusoettakargo.DetailPenagihanActivity;
import com.garbelio.obusoettakargo.R;

import java.util.ArrayList;

import model.Billing;

public class BillingCheckAdapter extends BaseAdapter {

    public ArrayList<Billing> items;
    private final Context context;

    public BillingCheckAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero rows while items is null, so neither getItem nor getView runs before a list has
        // been assigned.
        return items == null ? 0 : items.size();
    }

    @Override
    public Billing getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_billing_check, parent, false);
        }
        // Final so the click listener below can capture it. Every rebinding of a recycled row
        // installs a new listener, so a reused view always opens the item it currently shows.
        final Billing item = getItem(position);
        ((CheckBox) convertView.findViewById(R.id.cb_row_billing_check_selected)).setChecked(item.selected);
        ((TextView) convertView.findViewById(R.id.tv_row_billing_check_nama)).setText(item.namaPemohon);
        ((TextView) convertView.findViewById(R.id.tv_row_billing_check_identitas)).setText(item.nomorIdentitas);
        ((TextView) convertView.findViewById(R.id.tv_row_billing_check_perusahaan)).setText(item.namaPerusahaan);
        ((TextView) convertView.findViewById(R.id.tv_row_billing_check_tanggal)).setText(item.tanggalMulai + " - " + item.tanggalAkhir);
        Button detail = (Button) convertView.findViewById(R.id.btn_row_billing_check_detail);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailPenagihanActivity.class);
                // The Billing object itself travels in the intent, which the extra overloads
                // accept only for Serializable or Parcelable types. The key "extra_penagihan" must
                // match the one the detail screen reads.
                intent.putExtra("extra_penagihan", item);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
