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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_payment, parent, false);
        }
        Payment item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_row_payment_kuitansi)).setText(item.nomorKuitansi);
        ((TextView) convertView.findViewById(R.id.tv_row_payment_perusahaan)).setText(item.namaPerusahaan);
        ((TextView) convertView.findViewById(R.id.tv_row_payment_total)).setText("Rp " + item.totalBayar);
        ((TextView) convertView.findViewById(R.id.tv_row_payment_tanggal)).setText(item.tanggalTransaksi);
        ((TextView) convertView.findViewById(R.id.tv_row_payment_status)).setText(item.status);
        return convertView;
    }
}
