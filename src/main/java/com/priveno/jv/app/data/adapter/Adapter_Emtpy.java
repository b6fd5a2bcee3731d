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
public class Adapter_Emtpy extends BaseAdapter {
    private Context context;
    private int layout;
    private String notice;

    public Adapter_Emtpy(Context context) {
        this(context, R.layout.listview_item_emtpy, "暂无数据");
    }

    /** The row inflates layout; a non-null notice goes into its message view. */
    protected Adapter_Emtpy(Context context, int layout, String notice) {
        this.context = context;
        this.layout = layout;
        this.notice = notice;
    }

    @Override
    public int getCount() {
        // Always one row, so the list shows the notice rather than nothing.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The notice row carries no item, so getItem returns null for it.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, layout, null);
        }
        // A null notice leaves the text the layout already has. Adapter_Emtpy_Operate passes null
        // so that its layout shows its own text.
        if (notice != null) {
            ((TextView) convertView.findViewById(R.id.message)).setText(notice);
        }
        return convertView;
    }
}
