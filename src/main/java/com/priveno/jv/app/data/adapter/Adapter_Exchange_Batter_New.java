/*
 * Binds swap-station battery models to list rows, caching each row's views in a Holder stored as
 * the row's tag, so recycled rows skip the lookups. Each bind splits the product name at the first
 * "kwh", in any letter case, to fill the energy and name columns. When the name has no such marker
 * it falls back to the energy field. It also resets the separator and selected state, because a
 * recycled row keeps whatever the previous position left.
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

/**
 * Batteries a swap station holds: energy and type (split from the product name at "kwh") and the
 * count; the row at selectIndex (if given) is marked selected; the last row has no separator.
 */
public class Adapter_Exchange_Batter_New extends BaseAdapter {
    private ArrayList<Battery> list_data;
    private Context context;
    /**
     * -1 matches no position, so the two-argument constructor leaves every row unselected.
     */
    private int selectIndex = -1;

    public Adapter_Exchange_Batter_New(Context context, ArrayList<Battery> list_data) {
        this.list_data = list_data;
        this.context = context;
    }

    public Adapter_Exchange_Batter_New(Context context, ArrayList<Battery> list_data, int selectIndex) {
        this(context, list_data);
        this.selectIndex = selectIndex;
    }

    @Override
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

    private static class Holder {
        TextView energy;
        TextView productName;
        TextView count;
        View line;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.listview_item_exchange_batter_lin, null);
            holder.energy = (TextView) convertView.findViewById(R.id.energy);
            holder.productName = (TextView) convertView.findViewById(R.id.productName);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.line = convertView.findViewById(R.id.line);
            // Bold type is set only at inflation and stays on the view through recycling, so later
            // binds need not repeat it.
            TypefaceHelper.setTypefaceBolder(context, holder.productName);
            TypefaceHelper.setTypefaceBolder(context, holder.count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Battery battery = list_data.get(position);
        String name = StringHelper.getStringNull(battery.getProductName());
        // Limit 2 splits at the first match only: "60kWh Standard" gives ["60", " Standard"],
        // trimmed to "60" and "Standard". A name ending in the marker, such as "60kWh", still
        // gives two parts, and the second is empty.
        String[] parts = name.split("(?i)kwh", 2);
        if (parts.length == 2) {
            holder.energy.setText(parts[0].trim());
            holder.productName.setText(parts[1].trim());
        } else {
            holder.energy.setText(StringHelper.getIntegerNull(battery.getEnergy()).toString());
            holder.productName.setText(name);
        }
        holder.count.setText(StringHelper.getIntegerNull(battery.getCount()).toString());
        // Only the last position hides its separator. Every other position must set it back to
        // visible, since the row may have been the last one before.
        holder.line.setVisibility(position == list_data.size() - 1 ? View.GONE : View.VISIBLE);
        convertView.setSelected(position == selectIndex);
        return convertView;
    }
}
