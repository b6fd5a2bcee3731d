/*
 * Puts an empty-data adapter on list views and styles a station's status label, background and
 * dot. initStationStatus chooses the exchange or charge rules from the station type; then the
 * given status picks the colours and drawables, and a station sub-status sometimes picks the
 * label. Each status branch sets the visibility, text colour and both drawables together. A status
 * outside 1 to 4 leaves all three views untouched.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_No_Data;
import com.priveno.jv.app.data.bean.Station;

public class ViewHelper {


    /**
     * The list is made visible and given Adapter_Emtpy_No_Data, which replaces any adapter it had.
     */
    public static void ShowEmpty(ListView listView, Context context) {
        listView.setVisibility(View.VISIBLE);

        listView.setAdapter(new Adapter_Emtpy_No_Data(context));




    }

    public static void initStationStatus(int status, Station info, TextView textView, LinearLayout llBg, View statusDot){
        // Type 1 uses the exchange-station rules. Any other type value uses the charge-station
        // rules.
        if(StringHelper.getIntegerNull(info.getType())==1){
            //换电站
            initStationExchangeType(status,info,textView,llBg,statusDot);
        }else{
            //充电站
            initStationChargeType(status,info,textView,llBg,statusDot);
        }
    }

    //充电站状态设置
    private static void initStationChargeType(int status, Station info, TextView textView, LinearLayout llBg, View statusDot){
        /**营业状态（1：营业中，2：下线，3：约满，4：建设中）
         */
        if(status==1){
            textView.setVisibility(View.VISIBLE);
            textView.setText("营业中");
            textView.setTextColor(Color.parseColor("#00DADC"));
            llBg.setBackgroundResource(R.drawable.station_status_bg_green);
            statusDot.setBackgroundResource(R.drawable.station_circle_green);
        }
        if(status==3){
            textView.setVisibility(View.VISIBLE);
            textView.setText("约满");
            textView.setTextColor(Color.parseColor("#FF5555"));
            llBg.setBackgroundResource(R.drawable.station_status_bg_red);
            statusDot.setBackgroundResource(R.drawable.station_circle_red);
        }
        if(status==4){
            textView.setVisibility(View.VISIBLE);
            textView.setText("建设中");
            textView.setTextColor(Color.parseColor("#007AFE"));
            llBg.setBackgroundResource(R.drawable.station_status_bg_black);
            statusDot.setBackgroundResource(R.drawable.station_circle_black);
        }
        // Status 2 always gets the grey styling, but its label depends on info's sub-status. 50 or
        // 54 give "未知", 55 gives "下线" and 56 gives "故障维修". Any other sub-status leaves whatever
        // text the view already held, which matters for recycled list rows.
        if(status==2){
            textView.setVisibility(View.VISIBLE);
            int changeStatus=StringHelper.getIntegerNull(info.getStatus());
            if(changeStatus==50 || changeStatus==54){
                //未知
                textView.setText("未知");
            }
            if(changeStatus==55){
                //下线
                textView.setText("下线");
            }
            if(changeStatus==56){
                //故障维修
                textView.setText("故障维修");
            }
            // #8010275B is in #AARRGGBB form, so the 0x80 alpha makes the text about half
            // transparent.
            textView.setTextColor(Color.parseColor("#8010275B"));
            llBg.setBackgroundResource(R.drawable.station_status_bg_gray);
            statusDot.setBackgroundResource(R.drawable.station_circle_gray);

        }
    }

    //换电站状态设置
    private static void initStationExchangeType(int status, Station info, TextView textView, LinearLayout llBg, View statusDot){
        /**营业状态（1：营业中，2：下线，3：约满，4：建设中）
         */
        if(status==1){
            textView.setVisibility(View.VISIBLE);
            textView.setText("营业中");
            textView.setTextColor(Color.parseColor("#00DADC"));
            llBg.setBackgroundResource(R.drawable.station_status_bg_green);
            statusDot.setBackgroundResource(R.drawable.station_circle_green);
        }
        if(status==3){
            textView.setVisibility(View.VISIBLE);
            textView.setText("约满");
            textView.setTextColor(Color.parseColor("#FF5555"));
            llBg.setBackgroundResource(R.drawable.station_status_bg_red);
            statusDot.setBackgroundResource(R.drawable.station_circle_red);
        }
        if(status==4){
            textView.setVisibility(View.VISIBLE);
            // Unlike the charge-station rules, status 4 here takes its label from the station's
            // sub-status, used directly as an index into these eight labels. That value must be
            // between 0 and 7: for example, 2 gives "故障维修" and 7 gives "调试中".
            String[] states={"营业中", "暂停营业", "故障维修", "建设中","未知", "停业", "规划中", "调试中"};
            int exchangeStatus=StringHelper.getIntegerNull(info.getStatus());
            textView.setText(states[exchangeStatus]);
            textView.setTextColor(Color.parseColor("#007AFE"));
            llBg.setBackgroundResource(R.drawable.station_status_bg_black);
            statusDot.setBackgroundResource(R.drawable.station_circle_black);
        }
        // Same label lookup as status 4, but with grey styling. The index must again fall between
        // 0 and 7.
        if(status==2){
            textView.setVisibility(View.VISIBLE);
            String[] states={"营业中", "暂停营业", "故障维修", "建设中", "未知", "停业", "规划中", "调试中"};
            int exchangeStatus=StringHelper.getIntegerNull(info.getStatus());
            textView.setText(states[exchangeStatus]);
            textView.setTextColor(Color.parseColor("#8010275B"));
            llBg.setBackgroundResource(R.drawable.station_status_bg_gray);
            statusDot.setBackgroundResource(R.drawable.station_circle_gray);

        }


    }




}
