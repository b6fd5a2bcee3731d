/*
 * Builds request URLs for station operation data and hands each to a new HttpHelper through
 * initData, or to HttpHelper_Web in one case. Each call passes the caller's Handler, the matching
 * Http_* constant as the request code and a TypeReference naming the expected result type. Every
 * method returns before building anything when context or handler is null, and none keeps state
 * between calls. The order methods and the fault-level method share one date convention: a
 * year-month, or two year-months joined by x. It becomes a range from the first day of the start
 * month to the end of the end month.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.data.bean.FaultLogTotal;
import com.priveno.jv.app.data.bean.OperateOrderData;
import com.priveno.jv.app.data.bean.Operate_Battery;
import com.priveno.jv.app.data.bean.Operate_Charge_GunTotal;
import com.priveno.jv.app.data.bean.PileData;
import com.priveno.jv.app.data.bean.StationBatteryStatus;
import com.priveno.jv.app.data.bean.StationDailyData;
import com.priveno.jv.app.data.bean.StationName;
import com.priveno.jv.app.data.bean.StationOperateBatterTotal;
import com.priveno.jv.app.data.bean.StationOperateData;
import com.priveno.jv.app.data.bean.operate.StationAllData;

import java.util.ArrayList;

public class ApiHelper_Operate {


    //运营
    public static final int Http_Get_Station_All = 999;
    /**
     * Each constant is passed to initData as the code for its request by the Http_* method of the
     * same name.
     */
    public static final int Http_Get_StationDailyData = 1000;
    public static final int Http_Get_StationName_List = 1001;
    public static final int Http_Get_Station_Batter_Status_List = 1002;
    public static final int Http_Get_Station_Batter_Status_List_Batter = 11102;
    public static final int Http_Get_Station_Batter_Cw_List = 1003;
    public static final int Http_Get_Station_Charge_Status = 10020;
    public static final int Http_Get_Station_Charge_List = 10030;
    public static final int Http_Get_Station_7_30_Data = 1004;
    public static final int Http_Get_Station_Order_List_History = 1005; //历史订单
    public static final int Http_Get_Station_Order_List_fail = 1106; //失败订单
    public static final int Http_Get_Station_Order_List_noPay = 1106; //未支付订单
    public static final int Http_Get_Operate_Waring_Total = 1006; //故障总数
    public static final int Http_Get_Operate_Waring_Level = 1007; //故障级别




    /**
     * Candidate values for the type argument of Http_Get_StationDailyData, whose comment lists
     * today, yesterday and month; the int goes into the URL unchanged.
     */
    public static final int O_Type_Today = 1;
    public static final int O_Type_Yesterday = 2;
    public static final int O_Type_Month = 3;

    //获取运营充电站综合信息
    public void Http_Get_Station_All(Context context, Handler handler, String stationNo) {
        // Every request method starts with this guard and sends nothing when either is null.
        // stationNo is concatenated without URL encoding, so a null value becomes the text null.
        if (context == null || handler == null)
            return;
        HttpHelper httpHelper = new HttpHelper();
        String url = "api/app/optStation/overview?stationNo="+stationNo;
        // The empty braces make an anonymous TypeReference subclass, which is how fastjson keeps
        // the generic result type, here StationAllData, available at runtime.
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_Station_All, 2, new TypeReference<StationAllData>() {
        });
    }

    //获取运营充电站统计数据(今日/昨日/月)
    public void Http_Get_StationDailyData(Context context, Handler handler, String stationNo, int type) {
        if (context == null || handler == null)
            return;
        HttpHelper httpHelper = new HttpHelper();
        // type is appended as a raw int, e.g. 2 yields &type=2, with no range check here.
        String url = "api/app/optStation/total?stationNo=" + stationNo+"&type="+type;
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_StationDailyData, 2, new TypeReference<StationDailyData>() {
        });
    }
    //故障总数
    public void Http_Get_Operate_Waring_Total(Context context, Handler handler, String stationNo) {
        if (context == null || handler == null)
            return;
        HttpHelper httpHelper = new HttpHelper();
        String url = "api/app/appWarningLog/historySize?stationNo="+stationNo;
        // Unlike its neighbours, this call passes 0 and no TypeReference, so no result type is
        // supplied for the reply.
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_Operate_Waring_Total, 0, null);
    }

    //故障级别
    public void  Http_Get_Operate_Waring_Level(Context context, Handler handler, String stationNo, String date) {
        if (context == null || handler == null)
            return;
        // date must be non-null. A value without x gives a one-month range, and a value shaped
        // like YYYY-MMxYYYY-MM gives separate start and end months; text after a second x is
        // ignored.
        String startTime;
        String endTime;
        if(date.contains("x")){
            String[] split = date.split("x");
            // A date ending in x splits into a single element, because split drops trailing empty
            // strings, so split[1] throws.
            startTime = split[0];
            endTime = split[1];
        }else{
            startTime = date;
            endTime = date;
        }
        HttpHelper httpHelper = new HttpHelper();
        // %20 is an encoded space, so the range runs from day 01 of the start month at 00:00:00 to
        // the day TimeHelper.getEndDayTimeForYearMonth returns for the end month, at 24:00:00.
        String url = "api/app/appWarningLog/historyLevel?stationNo="+stationNo+ "&eventOccrStartTimeBegin=" + startTime + "-01" + "%2000:00:00" +
                "&eventOccrStartTimeEnd=" + TimeHelper.getEndDayTimeForYearMonth(endTime) + "%2024:00:00";
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_Operate_Waring_Level, 2, new TypeReference<ArrayList<FaultLogTotal>>() {});
    }




    //获取所有的充电站名称
    public void Http_Get_StationName_List(Context context, Handler handler) {
        if (context == null || handler == null)
            return;
        // The only request sent through HttpHelper_Web, with a path under api/sys and no station
        // filter.
        HttpHelper_Web httpHelper = new HttpHelper_Web();
        String url = "api/sys/sttStation/nameList";
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_StationName_List, 2, new TypeReference<ArrayList<StationName>>() {
        });
    }

    //获取运营充电站综合信息（电池站电池充电状态）
    public void Http_Get_Station_Batter_Status_List(Context context, Handler handler, String stationNo) {
        if (context == null || handler == null)
            return;
        HttpHelper httpHelper = new HttpHelper();
        String url = "api/app/optStation/batteryStatus?stationNo=" + stationNo;
        // This summary request hits optStation/batteryStatus for one StationOperateBatterTotal,
        // while Http_Get_Station_Batter_Status_List_Batter hits station/battery for a list.
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_Station_Batter_Status_List, 2, new TypeReference<StationOperateBatterTotal>() {
        });
    }

    //获取电池站电池状态列表
    public void Http_Get_Station_Batter_Status_List_Batter(Context context, Handler handler, String stationNo) {
        if (context == null || handler == null)
            return;
        HttpHelper httpHelper = new HttpHelper();
        String url = "api/app/station/battery?stationNo=" + stationNo;
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_Station_Batter_Status_List_Batter, 2, new TypeReference<ArrayList<StationBatteryStatus>>() {
        });
    }



    /**
     * 运营充电站充电枪状态概览
     * @param context
     * @param handler
     * @param stationNo
     */
    public void Http_Get_Station_Charge_Status(Context context, Handler handler, String stationNo) {
        if (context == null || handler == null)
            return;
        HttpHelper httpHelper = new HttpHelper();
        // The port requests follow the same pattern: portOverview expects one
        // Operate_Charge_GunTotal, and portList expects an ArrayList of PileData.
        String url = "api/app/optStation/portOverview?stationNo="+stationNo;
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_Station_Charge_Status, 2, new TypeReference<Operate_Charge_GunTotal>() {
        });
    }

    /**
     * 运营充电站电池列表
     * @param context
     * @param handler
     * @param stationNo
     */
    public void Http_Get_Station_Batter_Cw_List(Context context, Handler handler, String stationNo) {
        if (context == null || handler == null)
            return;
        HttpHelper httpHelper = new HttpHelper();
        String url = "api/app/optStation/battery?stationNo="+stationNo;
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_Station_Batter_Cw_List, 2, new TypeReference<ArrayList<Operate_Battery>>() {
        });
    }

    /**
     * 获取充电枪列表
     * @param context
     * @param handler
     * @param stationNo
     */
    public void Http_Get_Station_Charge_List(Context context, Handler handler, String stationNo) {
        if (context == null || handler == null)
            return;
        HttpHelper httpHelper = new HttpHelper();
        String url = "api/app/optStation/portList?stationNo="+stationNo;
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_Station_Charge_List, 2, new TypeReference<ArrayList<PileData>>() {
        });
    }





    /**
     *获取充电站历史数据
     * @param context
     * @param handler
     * @param stationNo
     * @param days
     */
    public void Http_Get_Station_7_30_Data(Context context, Handler handler, String stationNo, int days){
        if (context == null || handler == null)
            return;
        HttpHelper httpHelper = new HttpHelper();
        // days is sent as given, e.g. 7 yields &days=7, with no check here.
        String url = "api/app/optStation/detail?stationNo="+stationNo+"&days="+days;
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_Station_7_30_Data, 2, new TypeReference<ArrayList<StationOperateData>>() {
        });
    }

    /**
     * 历史订单
     * @param context
     * @param handler
     * @param stationNo
     * @param date 年月，或以 x 分隔的起止年月
     */
    public void Http_Get_Station_Order_List_History(Context context, Handler handler, String stationNo, String date) {
        if (context == null || handler == null)
            return;
        String startTime;
        String endTime;
        // Same date parsing as Http_Get_Operate_Waring_Level: one month, or start and end months
        // separated by x.
        if(date.contains("x")){
            String[] split = date.split("x");
            startTime = split[0];
            endTime = split[1];
        }else{
            startTime = date;
            endTime = date;
        }
        HttpHelper httpHelper = new HttpHelper();

        // page and size are fixed, so only the first 10 orders of the range are requested.
        String url = "api/app/optOrder/historyOrder?page=1&size=10&stationNo=" + stationNo +
                "&startDate=" + startTime + "-01" + "%2000:00:00" +
                "&endDate=" + TimeHelper.getEndDayTimeForYearMonth(endTime) + "%2024:00:00";
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_Station_Order_List_History, 2, new TypeReference<OperateOrderData>() {
        });
    }
    /**
     * 未支付订单
     * @param context
     * @param handler
     * @param stationNo
     * @param date 年月，或以 x 分隔的起止年月
     */
    public void Http_Get_Station_Order_List_noPay(Context context, Handler handler, String stationNo, String date) {
        if (context == null || handler == null)
            return;
        String startTime;
        String endTime;
        if(date.contains("x")){
            String[] split = date.split("x");
            startTime = split[0];
            endTime = split[1];
        }else{
            startTime = date;
            endTime = date;
        }
        HttpHelper httpHelper = new HttpHelper();
        // Differs from the history request only in its path; it uses the same fixed first page of
        // 10 and the same month range.
        String url = "api/app/optOrder/noPayOrder?page=1&size=10&stationNo=" + stationNo +
                "&startDate=" + startTime + "-01" + "%2000:00:00" +
                "&endDate=" + TimeHelper.getEndDayTimeForYearMonth(endTime) + "%2024:00:00";
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_Station_Order_List_noPay, 2, new TypeReference<OperateOrderData>() {
        });
    }

    /**
     *失败订单
     * @param context
     * @param handler
     * @param stationNo
     */
    public void Http_Get_Station_Order_List_fail(Context context, Handler handler, String stationNo) {
        if (context == null || handler == null)
            return;
        HttpHelper httpHelper = new HttpHelper();
        // Sends no date range, only the fixed first page of 10 for the station.
        String url = "api/app/failOrder/failOrderPage?page=1&size=10&stationNo=" + stationNo;
        httpHelper.initData(3, context, url, null, null, handler, Http_Get_Station_Order_List_fail, 2, new TypeReference<OperateOrderData>() {
        });
    }

}
