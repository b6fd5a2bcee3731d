package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;

/**
 * One-row adapter set on a list when it has nothing to show: a "暂无数据" notice.
 */
public class Adapter_Emtpy_No_Data extends BaseAdapter {
    private Context context;

    public Adapter_Emtpy_No_Data(Context context) {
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
            convertView = View.inflate(context, R.layout.listview_item_emtpy, null);
        }
        ((TextView) convertView.findViewById(R.id.message)).setText("暂无数据");
        return convertView;
    }
}
