package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.priveno.jv.app.R;

/**
 * One-row adapter set on an operator list when it has nothing to show (the operator "no data"
 * row).
 */
public class Adapter_Emtpy_Operate extends BaseAdapter {
    private Context context;

    public Adapter_Emtpy_Operate(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_item_order_operate_no_data, null);
        }
        return convertView;
    }
}
