/*
 * Feeds a grid of BatterAll entries as toggleable chips, each showing the entry's product text.
 * Selection is not kept in the adapter: each chip reads and writes the static boolean array
 * sel_batter on Activity_Charge_Select at the index equal to its position, so that array must line
 * up with this list for a chip's look to match its stored flag. Clicks flip the flag and restyle
 * the chip directly, without a data refresh.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.BatterAll;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.ui.charge.Activity_Charge_Select;

import java.util.ArrayList;

public class Adapter_Batter_Select extends BaseAdapter {

    private ArrayList<BatterAll> list_data = new ArrayList<BatterAll>();
    private Context context;

    public Adapter_Batter_Select(Context context, ArrayList<BatterAll> list_data) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call and convertView is ignored, so each chip gets its
        // own listener tied to its own position and TextView, with no state carried over from a
        // recycled cell.
        convertView = View.inflate(context, R.layout.gridview_item_batter_select, null);
        final BatterAll data = list_data.get(position);
        final TextView batter_tv = (TextView) convertView.findViewById(R.id.batter_tv);
        batter_tv.setText(StringHelper.getStringNull(data.getProduct()));
        // The listener captures the final position and TextView, so a click changes only this chip
        // and the array slot with the same index; e.g. clicking position 2 while its flag is false
        // applies the selected colour and background and stores true at index 2.
        batter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking toggles both the look and the shared flag for this position; it does
                // nothing when the array does not cover this position.
                if (Activity_Charge_Select.sel_batter==null || position>=Activity_Charge_Select.sel_batter.length) {
                    return;
                }
                if (!Activity_Charge_Select.sel_batter[position]) {
                    batter_tv.setTextColor(context.getColor(R.color.sx_textcolor_sel));
                    batter_tv.setBackgroundResource(R.drawable.charge_bg_sel);
                    Activity_Charge_Select.sel_batter[position] = true;
                } else {
                    batter_tv.setTextColor(context.getColor(R.color.sx_textcolor));
                    batter_tv.setBackgroundResource(R.drawable.charge_bg_nor);
                    Activity_Charge_Select.sel_batter[position] = false;
                }
            }
        });
        // The stored state is applied only when the array exists and covers this position;
        // otherwise the default look from the layout remains.
        if (Activity_Charge_Select.sel_batter!=null && position<Activity_Charge_Select.sel_batter.length) {
            if (!Activity_Charge_Select.sel_batter[position]) {
                batter_tv.setTextColor(context.getColor(R.color.sx_textcolor));
                batter_tv.setBackgroundResource(R.drawable.charge_bg_nor);
            } else {
                batter_tv.setTextColor(context.getColor(R.color.sx_textcolor_sel));
                batter_tv.setBackgroundResource(R.drawable.charge_bg_sel);
            }
        }
        return convertView;
    }

}
