/*
 * Builds one row per CarOwner, showing its phone number and a marker icon that is l_yes only for
 * the row at index. Row 0 uses a separate layout with no remove control. Every other row gets a
 * remove button that sends its position to the handler with flag 24, so the handler's owner can
 * act on that row. Each call inflates a fresh view and ignores convertView.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.CarOwner;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

public class Adapter_Owner extends BaseAdapter {

    private ArrayList<CarOwner> list_data = new ArrayList<>();
    private Context context;
    private Handler handler;
    /**
     * Position of the row that gets the l_yes marker; every other row gets l_no.
     */
    private int index;

    public Adapter_Owner(Context context, ArrayList<CarOwner> list_data, Handler handler, int index) {

        this.list_data = list_data;
        this.context = context;
        this.handler = handler;
        this.index = index;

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

        CarOwner item = list_data.get(position);

        View view = null;

        if (position == 0) {

            view = View.inflate(context, R.layout.listview_item_car_owner_main, null);

        } else {

            view = View.inflate(context, R.layout.listview_item_car_owner, null);

            TextView remove = (TextView) view.findViewById(R.id.remove);
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position is the final parameter captured by this listener, so the message
                    // names the row this view was built for.
                    HandlerHelper.sendFlag(handler, 24, position);

                }
            });

        }

        ImageView isMaster = (ImageView) view.findViewById(R.id.isMaster);
        // e.g. with index 1, row 1 shows l_yes, and rows 0, 2 and on show l_no.
        isMaster.setImageResource(position == index ? R.mipmap.l_yes : R.mipmap.l_no);

        //设置手机号
        TextView phone = (TextView) view.findViewById(R.id.phone);
        phone.setText(StringHelper.getStringNull(item.getPhone()));

        return view;

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

}
