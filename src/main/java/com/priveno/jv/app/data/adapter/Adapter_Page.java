/*
 * Binds Page entries to two-text rows. The layout is inflated only when no recycled view is
 * offered, and both TextViews are looked up with findViewById on every bind rather than cached.
 * The label goes to title and the name to name, each through StringHelper.getStringNull.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Page;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

/**
 * Debug page list: label and screen name per row.
 */
public class Adapter_Page extends BaseAdapter {
    private ArrayList<Page> list_data;
    private Context context;

    public Adapter_Page(Context context, ArrayList<Page> list_data) {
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
            convertView = View.inflate(context, R.layout.listview_item_page, null);
        }
        // Both texts are rewritten on each bind, so a recycled row never shows the previous page's
        // values.
        Page page = list_data.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(StringHelper.getStringNull(page.getLabel()));
        ((TextView) convertView.findViewById(R.id.name)).setText(StringHelper.getStringNull(page.getName()));
        return convertView;
    }
}
