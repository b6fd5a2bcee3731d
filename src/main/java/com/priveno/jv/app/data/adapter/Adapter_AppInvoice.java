/*
 * Lists invoice headers and hands row actions back to the owning screen through a Handler rather
 * than acting on them itself. Each row shows the header name and company TIN, plus either a
 * default badge or a set-default button, depending on titleDefault. Text colours depend on
 * titleType. Taps send code 5 (set default) or 4 (delete) with the header id, or code 6 with the
 * row position.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.Head;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class Adapter_AppInvoice extends BaseAdapter {
    private Context context;
    private List<Head> list_data = new ArrayList<Head>();
    private Handler handler;

    public static class Holder {
        private TextView isMoRen;
        private TextView name;
        private TextView number_static;
        private TextView number;
        private LinearLayout lin_number;
        private TextView set_default;
        private TextView set_delete;
        private LinearLayout lin_item;
    }

    public Adapter_AppInvoice(Context context, List<Head> array, Handler handler){
        this.list_data = array;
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
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null){
            holder = new Holder();
            convertView = View.inflate(context, R.layout.listview_item_appinvoice, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.isMoRen = (TextView) convertView.findViewById(R.id.isMoRen);
            holder.number_static = (TextView) convertView.findViewById(R.id.number_static);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.lin_number = (LinearLayout) convertView.findViewById(R.id.lin_number);
            holder.set_default = (TextView) convertView.findViewById(R.id.set_default);
            holder.set_delete = (TextView) convertView.findViewById(R.id.set_delete);
            holder.lin_item = (LinearLayout) convertView.findViewById(R.id.lin_item);
            // The layout params come from lin_item, which must sit inside a LinearLayout for this
            // cast. Their width becomes the screen width less dip2px of 30dp (15dp on each side),
            // and they are set on the row root. This happens only when a row is inflated, so
            // recycled rows keep that width.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (holder.lin_item).getLayoutParams();
            //        设置宽度
            lp.width = (ScreenSizeUtil.getWidth(context))-ScreenSizeUtil.dip2px(context,15*2.0F);
            convertView.setLayoutParams(lp);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        final Head head = list_data.get(position);
//        发票抬头名称
        holder.name.setText(StringHelper.getStringNull(head.getTitleName()));
//        默认抬头
        holder.isMoRen.setVisibility(StringHelper.getIntegerNull(head.getTitleDefault()) == 0?View.VISIBLE:View.GONE);

        holder.number.setText(StringHelper.getStringNull(head.getCompanyTin()));

        // titleDefault 0 shows the badge and hides this button; any other value does the reverse,
        // so exactly one of the two is visible in each row.
        holder.set_default.setVisibility(StringHelper.getIntegerNull(head.getTitleDefault()) == 0?View.GONE:View.VISIBLE);

        // Type 1 gets #ffffff for the number label and value, and any other type #999999. Both
        // branches set the colour, so a recycled row loses its earlier colour.
        if(StringHelper.getIntegerNull(head.getTitleType()) == 1){
            holder.number_static.setTextColor(Color.parseColor("#ffffff"));
            holder.number.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.number_static.setTextColor(Color.parseColor("#999999"));
            holder.number.setTextColor(Color.parseColor("#999999"));
        }

//        设为默认
        holder.set_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // head is final and captured on each bind, so the message carries this row's
                // header id even when the view was recycled.
                HandlerHelper.sendData(handler, 5,head.getId().toString());
            }
        });
//        删除
        holder.set_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandlerHelper.sendData(handler, 4,head.getId().toString());
            }
        });

        holder.lin_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two buttons, a tap on the row sends its index as a string, so it
                // identifies a header only against the list as it stands when the message is
                // handled.
                HandlerHelper.sendData(handler, 6,position+"");
            }
        });

        return convertView;
    }

}
