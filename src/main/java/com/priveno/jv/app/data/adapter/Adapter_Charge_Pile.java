/*
 * Feeds a list of charging ports from FastSlowData, each row showing a status badge, port number,
 * connector standard, voltage and power. The port status number picks the badge: 0 to 4 index
 * parallel arrays of label, text colour and background drawable, while anything above 4 gets a
 * fixed label with the grey style. Rows are recycled through Holder.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.FastSlowData;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

public class Adapter_Charge_Pile extends BaseAdapter {

    private ArrayList<FastSlowData> list_data = new ArrayList<>();
    private Context context;

    public Adapter_Charge_Pile(Context context, ArrayList<FastSlowData> list_data) {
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

    public static class Holder {
        TextView status, pileNo, chargeInterface, voltage, power;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.listview_item_charge_pile, null);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.pileNo = (TextView) convertView.findViewById(R.id.pileNo);
            holder.chargeInterface = (TextView) convertView.findViewById(R.id.chargeInterface);
            holder.voltage = (TextView) convertView.findViewById(R.id.voltage);
            holder.power = (TextView) convertView.findViewById(R.id.power);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final FastSlowData data = list_data.get(position);
        // Status is read through the integer helper each time; values above 4 fall outside the
        // five-entry arrays and get a label of their own.
        if (StringHelper.getIntegerNull(data.getPortStatus())>4) {
            holder.status.setText("故障");
        } else {
            String[] status_name={"离网","空闲","已插枪","充电中","占用中"};
            holder.status.setText(status_name[StringHelper.getIntegerNull(data.getPortStatus())]);
        }
        if (StringHelper.getIntegerNull(data.getPortStatus())>4) {
            holder.status.setTextColor(Color.parseColor("#CCCCCC"));
            holder.status.setBackgroundResource(R.drawable.pile_color_bg4);
        } else {
            // These arrays share indexes with status_name, so a status of 3 shows the fourth
            // label, text colour #00DADC and pile_color_bg3; adding a status means extending all
            // three arrays and both above-4 checks together.
            String[] color_body = new String[]{"#CCCCCC", "#00DADC", "#00DADC",
                    "#00DADC", "#CCCCCC"};//状态颜色（桩）
            int[] color_bg = new int[]{R.drawable.pile_color_bg4, R.drawable.pile_color_bg1,
                    R.drawable.pile_color_bg2, R.drawable.pile_color_bg3, R.drawable.pile_color_bg4};//状态颜色背景（桩）
            holder.status.setTextColor(Color.parseColor(color_body[StringHelper.getIntegerNull(data.getPortStatus())]));
            holder.status.setBackgroundResource(color_bg[StringHelper.getIntegerNull(data.getPortStatus())]);
        }
        holder.pileNo.setText("枪号："+StringHelper.getStringNull(data.getPortNo()));
        // A national-standard value of exactly 2 picks the 2015 label, and every other value picks
        // the 2011 label.
        holder.chargeInterface.setText((StringHelper.getIntegerNull(data.getNationalStandard())==2) ? "国标2015":"国标2011");
        // Voltage and power come from the integer helper as whole numbers and are printed with
        // their unit suffixes.
        holder.voltage.setText("电压："+StringHelper.getIntegerNull(data.getRatedVoltageUpper())+"V");
        holder.power.setText("功率："+StringHelper.getIntegerNull(data.getRatedPower())+"kWh");

        return convertView;
    }

}
