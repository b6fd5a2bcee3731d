/*
 * Builds one row per Invoice, choosing the row layout from the invoice status and filling in the
 * title name, the amount followed by 元, and the creation time. A fresh view is inflated on every
 * call, since the layout can differ from row to row.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Invoice;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

public class Adapter_Record extends BaseAdapter {

    private ArrayList<Invoice> list_data = new ArrayList<>();
    private Context context;
    private Handler handler;

    public Adapter_Record(Context context, ArrayList<Invoice> list_data, Handler handler) {

        this.list_data = list_data;
        this.context = context;
        this.handler = handler;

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
    public View getView(final int position, View convertView, ViewGroup parent) {

        Invoice item = list_data.get(position);

        // The status indexes the array below: 0 picks the in-progress layout, 1 the finished one
        // and 2 the failed one; any other value throws ArrayIndexOutOfBoundsException.
        int s = StringHelper.getIntegerNull(item.getInvoiceStatus());
        int[] types = {R.layout.listview_item_record_ing,
                R.layout.listview_item_record_over,
                R.layout.listview_item_record_fail};

        View view = View.inflate(context, types[s], null);

        // All three layouts need the name, money and time ids, because the same lookups run
        // whichever layout was chosen.
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(StringHelper.getStringNull(item.getTitleName()));

        TextView money = (TextView) view.findViewById(R.id.money);
        money.setText(StringHelper.getBigDecimalMoneyNull(item.getAmount()).toString() + "元");

        TextView time = (TextView) view.findViewById(R.id.time);
        time.setText(StringHelper.getStringNull(item.getCreateTime()));

        return view;

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

}
