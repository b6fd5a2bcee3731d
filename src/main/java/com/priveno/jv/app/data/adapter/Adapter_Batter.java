/*
 * Feeds a grid of Battery items, one cell per list entry, showing each entry's energy with a kWh
 * suffix and a name taken from its product name. The list passed to the constructor is held by
 * reference, so count, item lookup and binding all read the caller's list, and getItemId is simply
 * the position.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Battery;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TypefaceHelper;

import java.util.ArrayList;

public class Adapter_Batter extends BaseAdapter {

    private ArrayList<Battery> list_data = new ArrayList<>();
    private Context context;

    public Adapter_Batter(Context context, ArrayList<Battery> list_data) {
        this.list_data = list_data;
        this.context = context;
    }

    public int getCount() {
        return list_data.size();
    }

    @Override
    public Object getItem(int position) {
        return list_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the two text views of a cell so that a recycled cell is rebound without searching its
     * layout again.
     */
    public static class Holder {
        private TextView capacity;

        private TextView name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A cell is inflated only when there is nothing to recycle; the bold typeface is applied
        // once here and stays with the cell when it is reused.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.gridview_item_batter, null);
            holder.capacity = (TextView) convertView.findViewById(R.id.capacity);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            TypefaceHelper.setTypefaceBolder(context, holder.capacity);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final Battery data = list_data.get(position);
        // The energy goes through the integer helper and is printed with a kWh suffix, e.g. an
        // energy of 60 shows 60kWh.
        holder.capacity.setText(StringHelper.getIntegerNull(data.getEnergy()).toString()+"kWh");
        // The name goes through the null-safe helper before it is searched.
        if (StringHelper.getStringNull(data.getProductName()).contains("kWh")) {
            // Only the text after the first "kWh" is kept, e.g. "60kWh Standard" shows "
            // Standard"; a name ending in "kWh" shows an empty name.
            String name = StringHelper.getStringNull(data.getProductName()).split("kWh", -1)[1];
            holder.name.setText(name);
        } else {
            holder.name.setText(StringHelper.getStringNull(data.getProductName()));
        }
        return convertView;
    }

}
