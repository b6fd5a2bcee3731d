/*
 * Backs a grid view with a list of plain strings. Each cell inflates gridview_item_batter_no once,
 * then on every bind sets the string at its position into batter_tv, passed through
 * StringHelper.getStringNull. Count, item and id all follow the list, so a cell's id is its
 * position.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

/**
 * Grid of the battery models a vehicle supports, one name per cell.
 */
public class Adapter_Batter_No extends BaseAdapter {
    /**
     * Held by reference, not copied, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<String> list_data;
    private Context context;

    public Adapter_Batter_No(Context context, ArrayList<String> list_data) {
        this.list_data = list_data;
        this.context = context;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gridview_item_batter_no, null);
        }
        ((TextView) convertView.findViewById(R.id.batter_tv)).setText(StringHelper.getStringNull(list_data.get(position)));
        return convertView;
    }
}
