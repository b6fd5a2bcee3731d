/*
 * Binds one row per charging slot in a `ListView`, showing the slot number and, when battery data
 * is present, its charge level, lock, disabled and fault icons, code, capacity and remaining
 * charge time. Each view is reset on every bind, because rows are recycled through a tag-stored
 * holder. Missing battery data falls back to "0.0%" or "-" placeholders.
 */
package com.priveno.jv.app.data.adapter.operate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.operate.OperateHomeChargeSloteData;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

public class Adapter_Station_Battery_List_Item extends BaseAdapter {

    private ArrayList<OperateHomeChargeSloteData> list_data = new ArrayList<OperateHomeChargeSloteData>();
    private Context mContent;

    public Adapter_Station_Battery_List_Item(Context context, ArrayList<OperateHomeChargeSloteData> list_data) {
        this.mContent = context;
        this.list_data = list_data;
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
        Holder curHolder = null;
        if (convertView == null) {
            curHolder = new Holder();
            convertView = View.inflate(mContent, R.layout.my_station_home_battery_station_battery_list_item, null);
            curHolder.batterySOC = convertView.findViewById(R.id.my_station_battery_list_item_soc);
            curHolder.CWNo = convertView.findViewById(R.id.my_station_battery_list_item_cw_no);
            curHolder.batteryStatusWSD = convertView.findViewById(R.id.my_station_battery_list_item_wsd_image);
            curHolder.batteryStatusSD = convertView.findViewById(R.id.my_station_battery_list_item_sd_image);
            curHolder.batteryStatusJY = convertView.findViewById(R.id.my_station_battery_list_item_jy_image);
            curHolder.batteryStatusGZ = convertView.findViewById(R.id.my_station_battery_list_item_gz_image);

            curHolder.batteryNO = convertView.findViewById(R.id.my_station_battery_list_item_battery_no);
            curHolder.batteryType = convertView.findViewById(R.id.my_station_battery_list_item_battery_type);
            curHolder.batteryChargeTime = convertView.findViewById(R.id.my_station_battery_list_item_battery_charge_time);


            curHolder.lineView = convertView.findViewById(R.id. my_station_battery_list_item_battery_line_view);
            convertView.setTag(curHolder);
        } else {
            curHolder = (Holder) convertView.getTag();
        }
        final OperateHomeChargeSloteData homeBatteryObj = list_data.get(position);

        if (homeBatteryObj.getBatteryData() != null && homeBatteryObj.getBatteryData().getBattSoc() != null) {
            // One decimal place in the default locale, for example 80 shows "80.0%".
            String bateSocValue = String.format("%.1f", homeBatteryObj.getBatteryData().getBattSoc().floatValue());
            curHolder.batterySOC.setText(bateSocValue  + "%");
        } else {
            curHolder.batterySOC.setText("0.0%");
        }

        // Both lock icons are hidden first, so a recycled row cannot keep a stale icon. Then lock
        // status 1 shows the unlocked icon and 0 shows the locked one, while other values or no
        // battery data leave both hidden.
        curHolder.batteryStatusWSD.setVisibility(View.GONE);
        curHolder.batteryStatusSD.setVisibility(View.GONE);
        curHolder.CWNo.setText(StringHelper.getStringNull(homeBatteryObj.getChrgBinNo()).toString());
        if (homeBatteryObj.getBatteryData() != null) {
            if (homeBatteryObj.getBatteryData().getLockStatus() == 1) {
                // 未锁电
                curHolder.batteryStatusWSD.setVisibility(View.VISIBLE);
            } else if (homeBatteryObj.getBatteryData().getLockStatus() == 0) {
                //  锁电
                curHolder.batteryStatusSD.setVisibility(View.VISIBLE);
            }
        }

        // The disabled icon shows only for `getDisabled() == 1`; it is hidden when battery data is
        // missing.
        if (homeBatteryObj.getBatteryData() != null && homeBatteryObj.getBatteryData().getDisabled() == 1){
            curHolder.batteryStatusJY.setVisibility(View.VISIBLE);
        }else {
            curHolder.batteryStatusJY.setVisibility(View.GONE);
        }

        // State 4 is the only state that shows the fault icon; every other state or missing data
        // hides it.
        if (homeBatteryObj.getBatteryData() != null &&homeBatteryObj.getBatteryData().getBattState() == 4) {
            // 故障
            curHolder.batteryStatusGZ.setVisibility(View.VISIBLE);
        } else {
            curHolder.batteryStatusGZ.setVisibility(View.GONE);
        }

        if (homeBatteryObj.getBatteryData() != null && homeBatteryObj.getBatteryData().getBatteryCode() != null) {
            curHolder.batteryNO.setText("电池编号：" +  homeBatteryObj.getBatteryData().getBatteryCode());
        } else {
            curHolder.batteryNO.setText("电池编号：" + "-");
        }
        if (homeBatteryObj.getBatteryData() != null && homeBatteryObj.getBatteryData().getBattFlPw() != null) {
            // `intValue` drops the fraction, so a capacity of 42.8 displays as "42kWh".
            int batteryType = homeBatteryObj.getBatteryData().getBattFlPw().intValue();
            curHolder.batteryType.setText("电池类型：" + batteryType + "kWh");
        } else {
            curHolder.batteryType.setText("电池类型：" + "-");
        }


        // A null time shows "-", and -1 shows the not-charging label. Any other value shows
        // minutes only when the battery state is 2; otherwise it also shows not-charging, so a
        // leftover time on an idle battery is not displayed.
        if (homeBatteryObj.getBatteryData() != null && homeBatteryObj.getBatteryData().getChrgLeftTime() != null ) {
            if(homeBatteryObj.getBatteryData().getChrgLeftTime() == -1){
                curHolder.batteryChargeTime.setText("剩余充电时间：" + "未充电");
            }else if(homeBatteryObj.getBatteryData() != null ){
                if (homeBatteryObj.getBatteryData().getBattState() == 2){     //  充电中
                    curHolder.batteryChargeTime.setText("剩余充电时间：" + homeBatteryObj.getBatteryData().getChrgLeftTime() +"(min)");
                }else{
                    curHolder.batteryChargeTime.setText("剩余充电时间：" + "未充电");
                }
            }else{
                curHolder.batteryChargeTime.setText("剩余充电时间：" + "未充电");
            }
        } else {
            curHolder.batteryChargeTime.setText("剩余充电时间：" + "-");
        }

        // `INVISIBLE` hides the divider on the last row but keeps its layout space, so row heights
        // stay equal.
        if (position == list_data.size() - 1) {
            curHolder.lineView.setVisibility(View.INVISIBLE);
        } else {
            curHolder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;

    }

    /**
     * Row views looked up once per inflated row and reused while the row is recycled.
     */
    public static class Holder {
        private TextView batterySOC;
        private TextView CWNo;
        private TextView batteryStatusWSD;
        private TextView batteryStatusSD;
        private TextView batteryStatusJY;
        private TextView batteryStatusGZ; 

        private TextView batteryNO;
        private TextView batteryType;
        private TextView batteryChargeTime;

        private View lineView;
    }
}
