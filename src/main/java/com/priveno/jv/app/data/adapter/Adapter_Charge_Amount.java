/*
 * Feeds a list of ChargeOrderFee time periods, each showing a start and end time plus fee figures.
 * The type fixed at construction picks one of three row layouts for every row: TYPE_ORDER_ING
 * shows the electricity and service fees together, TYPE_ORDER_ELECTRICTY the electricity price and
 * fee, and TYPE_ORDER_SERVICE the service price and fee. The list is held by reference, so the
 * caller's list drives both the count and the binding.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.ChargeOrderFee;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.util.LogUtil;

import java.util.ArrayList;

public class Adapter_Charge_Amount extends BaseAdapter {

    private ArrayList<ChargeOrderFee> list_data = new ArrayList<>();
    /**
     * Values for the type field; they differ only in which layout and which fields getView fills.
     */
    public final static int TYPE_ORDER_ING = 0x01;//电费服务费字样
    public final static int TYPE_ORDER_ELECTRICTY = 0x02;//电费
    public final static int TYPE_ORDER_SERVICE = 0x03;//服务费
    private Context context;
    /**
     * Set once in the constructor and used for every row, so one adapter instance never mixes
     * layouts.
     */
    private int type;

    public Adapter_Charge_Amount(Context context, ArrayList<ChargeOrderFee> list_data,int type) {
        this.list_data = list_data;
        this.context = context;
        this.type=type;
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
        LogUtil.Log("测试y-x"+type);
        final ChargeOrderFee data = list_data.get(position);
        // A new row is inflated on each call and convertView is not reused, so the layout always
        // matches the type; the cost is one inflation per bind.
        if(type== TYPE_ORDER_ING){
            convertView = View.inflate(context, R.layout.listview_item_charge_amount_ing, null);
            TextView startTime = (TextView) convertView.findViewById(R.id.startTime);
            TextView endTime = (TextView) convertView.findViewById(R.id.endTime);
            TextView electricityAmout = (TextView) convertView.findViewById(R.id.electricityAmout);
            TextView serviceAmount = (TextView) convertView.findViewById(R.id.serviceAmount);
            // Period start and end go through TimeHelper.getStartEndTime for display, and both
            // fees go through StringHelper.getStringMoney.
            startTime.setText(TimeHelper.getStartEndTime(data.getPeriodStart()));
            endTime.setText(TimeHelper.getStartEndTime(data.getPeriodEnd()));
            electricityAmout.setText(StringHelper.getStringMoney(data.getEleFee()));
            serviceAmount.setText(StringHelper.getStringMoney(data.getServiceFee()));
        }else if(type== TYPE_ORDER_ELECTRICTY){
            convertView = View.inflate(context, R.layout.listview_item_charge_amount_electricty, null);
            TextView startTime = (TextView) convertView.findViewById(R.id.startTime);
            TextView endTime = (TextView) convertView.findViewById(R.id.endTime);
            TextView electricityPrice = (TextView) convertView.findViewById(R.id.electricityPrice);
            TextView electricityAmout = (TextView) convertView.findViewById(R.id.electricityAmout);
            LogUtil.Log("测试y1");
            startTime.setText(TimeHelper.getStartEndTime(data.getPeriodStart()));
            endTime.setText(TimeHelper.getStartEndTime(data.getPeriodEnd()));
            electricityPrice.setText(StringHelper.getStringMoney(data.getElePrice()));
            electricityAmout.setText(StringHelper.getStringMoney(data.getEleFee()));
            LogUtil.Log("测试y2");
        }else if(type== TYPE_ORDER_SERVICE){
            convertView = View.inflate(context, R.layout.listview_item_charge_amount_service, null);
            TextView startTime = (TextView) convertView.findViewById(R.id.startTime);
            TextView endTime = (TextView) convertView.findViewById(R.id.endTime);
            TextView servicePrice = (TextView) convertView.findViewById(R.id.servicePrice);
            TextView serviceAmount = (TextView) convertView.findViewById(R.id.serviceAmount);
            LogUtil.Log("测试y3");
            startTime.setText(TimeHelper.getStartEndTime(data.getPeriodStart()));
            endTime.setText(TimeHelper.getStartEndTime(data.getPeriodEnd()));
            // Here the service price and fee go through getStringNull rather than the
            // getStringMoney formatting used in the other two branches.
            servicePrice.setText(StringHelper.getStringNull(data.getServicePrice()));
            serviceAmount.setText(StringHelper.getStringNull(data.getServiceFee()));
            LogUtil.Log("测试y4");
        }
        return convertView;
    }

}
