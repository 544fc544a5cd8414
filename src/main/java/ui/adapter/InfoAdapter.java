/*
 * Presents InfoItem records as title, description and publish date in the four-line row layout,
 * with the fourth line hidden. setItems swaps in a new list and triggers a redraw, and setData is
 * just another name for it. Writing the public items field directly leaves the caller to notify
 * the adapter.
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

import model.InfoItem;

public class InfoAdapter extends BaseAdapter {

    public ArrayList<InfoItem> items;
    private final Context context;

    public InfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list itself rather than a copy, then asks the ListView to redraw.
     */
    public void setItems(ArrayList<InfoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<InfoItem> items) {
        setItems(items);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public InfoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_four_lines, parent, false);
            // Hiding once at inflation is enough: this adapter never fills the fourth line, so a
            // recycled row keeps it gone.
            convertView.findViewById(R.id.tv_line4).setVisibility(View.GONE);
        }
        InfoItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_line1)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_line2)).setText(item.description);
        ((TextView) convertView.findViewById(R.id.tv_line3)).setText(item.publishDate);
        return convertView;
    }
}
