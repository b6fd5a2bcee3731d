/*
 * Builds the app's HTTP requests for stations, battery swap orders, charging orders, payments,
 * invoice titles, push messages, vehicles and the user account, then hands each one to a new
 * HttpHelper. Each method either appends query values to a relative path or turns a bean or
 * hand-filled fastjson JSONObject (or RequestParams) into the request data. It then calls
 * HttpHelper.initData with the caller's Context and Handler, an int request code and, for most
 * reads, a TypeReference naming the expected response type. The class keeps no state of its own;
 * the only outside values it reads are the account data from SharedPreferenceHelper and the
 * selected vehicle's VIN from Public_Data. Two static helpers turn server status numbers into the
 * Order_* stage constants.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.priveno.jv.app.data.bean.BatterAll;
import com.priveno.jv.app.data.bean.Battery;
import com.priveno.jv.app.data.bean.CarUser;
import com.priveno.jv.app.data.bean.ChargeOrderFee;
import com.priveno.jv.app.data.bean.ChargeOrderStatus;
import com.priveno.jv.app.data.bean.Evaluate;
import com.priveno.jv.app.data.bean.Head;
import com.priveno.jv.app.data.bean.ICAddOrderCheck;
import com.priveno.jv.app.data.bean.ICVersionUpdateData;
import com.priveno.jv.app.data.bean.InvoiceDetail;
import com.priveno.jv.app.data.bean.MessageCount;
import com.priveno.jv.app.data.bean.OdrChargeOrder;
import com.priveno.jv.app.data.bean.OdrCustomer;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.OrderDTO;
import com.priveno.jv.app.data.bean.OrderStatus;
import com.priveno.jv.app.data.bean.PortInfo;
import com.priveno.jv.app.data.bean.PushMessage;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.User;
import com.priveno.jv.app.data.bean.UserOld;
import com.priveno.jv.app.data.bean.Vehicle;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.pay.wxpay.WXPay_Data;
import com.priveno.jv.app.util.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Has no instance fields, so every method is independent and one shared instance behaves the same
 * as a new one per call. Every request builds its own HttpHelper.
 */
public class ApiHelper {
    /**
     * Payment type numbers 1 to 7. Http_Post_Order_Pay sends whatever pay_type it is given as
     * payType, and Http_Post_Order_Pay_Weixin always sends 1, which equals Pay_WxPay.
     */
    public static final int Pay_WxPay = 1;
    public static final int Pay_ApiPay = 2;
    public static final int Pay_MOVE = 3;
    public static final int Pay_WELFARE = 4;
    public static final int Pay_EQUITY = 5;
    public static final int Pay_DAILY = 6;
    public static final int Pay_ZSQYK = 7;


    /**
     * The app's own order stages, numbered 0 to 5, which getStatus and getChargeOrderStatus
     * produce. They do not follow the server's numbering: for example, server status 3 becomes
     * Order_Pay = 1 and server status 2 becomes Order_Ing = 2.
     */
    public static final int Order_Add = 0;
    public static final int Order_Pay = 1;
    public static final int Order_Ing = 2;
    public static final int Order_Over = 3;
    public static final int Order_Cancle = 4;
    public static final int Order_Over_Ing = 5;
    /**
     * Maps a swap order's server status to an Order_* stage: 1→Order_Add(0), 2→Order_Ing(2),
     * 3→Order_Pay(1), 4→Order_Over(3), 5→Order_Cancle(4). The Integer is unboxed in the first
     * comparison, so a null status throws NullPointerException before any mapping happens.
     */
    public static int getStatus(Integer status) {
        if (status == 1)
            return Order_Add;
        if (status == 2)
            return Order_Ing;
        if (status == 3)
            return Order_Pay;
        if (status == 4)
            return Order_Over;
        if (status == 5)
            return Order_Cancle;
        // Any status outside 1 to 5, such as 0, 6 or a negative number, is treated the same as 5
        // and reported as cancelled.
        return Order_Cancle;
    }

    /**
     * Maps a charging order's server status to an Order_* stage. For example, 2 gives Order_Ing, 3
     * gives Order_Over_Ing(5), 4 gives Order_Pay(1) and 5 gives Order_Over(3). A null status
     * throws NullPointerException when it is unboxed.
     */
    public static int getChargeOrderStatus(Integer status) {
        // The "below 3" test also catches 0 and negative values, so these count as in progress, as
        // does 6.
        if (status < 3 || status == 6)
            return Order_Ing;
        if (status == 3)
            return Order_Over_Ing;
        if (status == 4)
            return Order_Pay;
        if (status == 5)
            return Order_Over;
        // Any value above 6 falls through to Order_Over, the same result as 5.
        return Order_Over;
    }


    /**
     * Request codes for the two vehicle list calls further down. Neither list method declares a
     * constant of its own; they use these.
     */
    public static final int HTTP_GET_VEHICLE_LIST = 11_000;
    public static final int HTTP_GET_Auth_VEHICLE_LIST = 11_001;

    public static final int Http_Get_UserInfo = 1_111;

    /**
     * This is the only request method here that returns without sending anything when mContext or
     * handler is null. The other methods pass whatever they are given straight to HttpHelper.
     */
    public void Http_Get_UserInfo(Context mContext, Handler handler) {
        if (mContext == null || handler == null)
            return;
        new HttpHelper().initData(3, mContext,
                "v1/applet/owner/me",
                null, null,
                handler, Http_Get_UserInfo, 2, new TypeReference<UserOld>() {
                });
    }


    /**
     * Its value, 1112, is the same as Http_Get_Station_Detail (1_112). A Handler that receives
     * both requests cannot tell them apart by the code alone.
     */
    public static final int HTTP_POST_LOGIN = 1112;

    /**
     * Logs in with the credentials already stored on the device rather than taking them as
     * arguments. A caller therefore has to save the account and password through
     * SharedPreferenceHelper before calling this.
     */
    public void Http_Post_Login_Password(Context mContext, Handler handler) {
        // Both values go into the JSON body exactly as read, with no check for null or empty.
        String phone = SharedPreferenceHelper.getAccount(mContext);
        String pwd = SharedPreferenceHelper.getString(mContext, "account", "password");
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("username", phone);
        jsonObj.put("password", pwd);
        new HttpHelper().initData(1, mContext,
                "v1/applet/owner/login",
                jsonObj, null,
                handler, HTTP_POST_LOGIN, 4, new TypeReference<UserOld>() {
                });
    }

    public static final int Http_Get_User = 1001;
/**
 * Sends a request with 1 as the first argument and no body to "login/self", and expects an
 * OdrCustomer in return. Http_Post_Pile_Unlock_Progress calls the same path.
 */
public void Http_Get_User(Context mContext, Handler handler) {
    new HttpHelper().initData(1, mContext,
            "api/app/login/self",
            null, null,
            handler, Http_Get_User, 2, new TypeReference<OdrCustomer>() {
            });
}

    /**
     * Its value, 10_031, is the same as Http_Delete_Car_User_Delete.
     */
    public static final int Http_Get_BI_URL = 10_031;
    /**
     * Passes 0 and a null TypeReference, so no response type is named for this call.
     */
    public void Http_Get_BI_URL(Context mContext, Handler handler) {
        new HttpHelper().initData(3, mContext,
                "api/app/login/getBIUrl",
                null, null,
                handler, Http_Get_BI_URL, 0, null);
    }

    /**
     * APP获取版本信息
     */
    public static final int Http_Get_APP_Versino_URL = 10_032;
    /**
     * The platform value 2 is fixed inside the path string rather than passed as a parameter.
     */
    public void Http_Get_APP_Versino_URL(Context mContext, Handler handler) {
        new HttpHelper().initData(1, mContext,
                "api/app/appVersion/findTopOne?platform=2",
                null, null,
                handler, Http_Get_APP_Versino_URL, 2, new TypeReference<ICVersionUpdateData>() {
                });
    }


    /* 下单
     */
    public static final int Http_Post_Order_Add = 10_021;
    /**
     * Builds an OrderDTO from the station, VIN and plate, and posts it as the JSON body. The
     * clickStationIndex parameter is not sent.
     */
    public void Http_Post_Order_Add(Context mContext, Handler handler,
                                    int clickStationIndex, String stationNo, String vin, String plate, String feature) {
        OrderDTO orderDTO = new OrderDTO();
        orderDTO.setStationNo(stationNo);
        orderDTO.setVin(vin);
        orderDTO.setPlate(plate);
        // When feature is null the target feature code is never set, so it keeps whatever default
        // OrderDTO gives it.
        if (feature != null) orderDTO.setTargetFeatureCode(feature);
        // Serialising the bean to a string and parsing it back gives the fastjson JSONObject that
        // initData expects. By default fastjson's toJSONString leaves out fields that are null.
        JSONObject jsonObj = JSONObject.parseObject(JSONObject.toJSONString(orderDTO));
        new HttpHelper().initData(1, mContext,
                "api/app/order/add",
                jsonObj, null,
                handler, Http_Post_Order_Add, 2, new TypeReference<OdrOrder>() {
                });
    }

    public static final int Http_Post_Order_Add_Check = 10_051;
    /**
     * Builds exactly the same body as Http_Post_Order_Add, but posts it to "preCheck" and expects
     * an ICAddOrderCheck. Calling both with the same arguments therefore sends the same order data
     * twice.
     */
    public void Http_Post_Order_Add_Check(Context mContext, Handler handler,
                                          int clickStationIndex, String stationNo, String vin, String plate, String feature) {
        OrderDTO orderDTO = new OrderDTO();
        orderDTO.setStationNo(stationNo);
        orderDTO.setVin(vin);
        orderDTO.setPlate(plate);
        if (feature != null) orderDTO.setTargetFeatureCode(feature);
        JSONObject jsonObj = JSONObject.parseObject(JSONObject.toJSONString(orderDTO));
        new HttpHelper().initData(1, mContext,
                "api/app/order/preCheck",
                jsonObj, null,
                handler, Http_Post_Order_Add_Check, 2, new TypeReference<ICAddOrderCheck>() {
                });
    }


    /**
     * Its value is 1_010_112, i.e. 1010112; the charging order detail code, 1_010_113, is the next
     * number after it.
     */
    public static final int Http_Get_Order_Detail = 1_010_112;
    public void Http_Get_Order_Detail(Context mContext, Handler handler, String orderNo) {
        // orderNo is added to the URL as it is. Java string concatenation turns a null value into
        // the text "orderNo=null".
        String strUrl = "api/app/order/detail" +
                "?orderNo=" + orderNo;
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Order_Detail, 2, new TypeReference<OdrOrder>() {
                });
    }

    public static final int Http_Get_Station_Evaluate = 10_101;
    public void Http_Get_Station_Evaluate(Context mContext, Handler handler, String stationNo) {
        // Here the station number is part of the path itself rather than a query parameter. An
        // example is "api/app/appOrderEvaluate/S01".
        String strUrl = "api/app/appOrderEvaluate/" + stationNo;
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Station_Evaluate, 2, new TypeReference<Evaluate>() {
                });
    }


    /**
     * Its value, 12_001, is the same as Http_Post_Order_Pay_Weixin.
     */
    public static final int Http_Get_Station_Suggest_List = 12_001;
    public void Http_Get_Station_Suggest_List(Context mContext, Handler handler,
                                              double lat, double lon, String strFilter) {
        LogUtil.Log("新增-刷新-加载数据");
        // strFilter is added right after the longitude value, so it has to start with "&". For
        // example, lat 31.2, lon 121.5 and strFilter "&type=1" give
        // "...?latitude=31.2&longitude=121.5&type=1". Java writes a double below 0.001 in
        // scientific notation, e.g. 0.0005 becomes "5.0E-4".
        String strUrl = "api/app/station/filterStation" +
                "?latitude=" + lat +
                "&longitude=" + lon +
                strFilter;
        // The shared Public_Data.master_car_vin is added only when it is non-null and non-empty.
        // The result list can therefore depend on which vehicle was last selected elsewhere in the
        // app.
        if (Public_Data.master_car_vin != null && !"".equals(Public_Data.master_car_vin))
            strUrl = strUrl + "&vin=" + Public_Data.master_car_vin;
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Station_Suggest_List, 2, new TypeReference<ArrayList<Station>>() {
                });
    }

    /**
     * Works out to 12_001 * 10 + 1 = 120_011, which keeps it apart from the parent code and from
     * the payment code it shares with.
     */
    public static final int Http_Get_Station_Suggest_List_Select =
            Http_Get_Station_Suggest_List * 10 + 1;

    /**
     * Sends exactly the same request as Http_Get_Station_Suggest_List. Only the request code
     * differs, so one Handler can tell which of the two lists a reply belongs to.
     */
    public void Http_Get_Station_Suggest_List_Select(Context mContext, Handler handler,
                                                     double lat, double lon, String strFilter) {
        LogUtil.Log("新增-刷新-加载数据");
        String strUrl = "api/app/station/filterStation" +
                "?latitude=" + lat +
                "&longitude=" + lon +
                strFilter;
        if (Public_Data.master_car_vin != null && !"".equals(Public_Data.master_car_vin))
            strUrl = strUrl + "&vin=" + Public_Data.master_car_vin;
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Station_Suggest_List_Select, 2, new TypeReference<ArrayList<Station>>() {
                });
    }

    public static final int Http_Get_Port_Is_Exit = 1_010_118;
    /**
     * Looks up one charging port by its number and expects a PortInfo.
     */
    public void Http_Get_Port_Is_Exit(Context mContext, Handler handler, String portNo) {
        String strUrl = "api/app/port/port" + "?portNo=" + portNo;
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Port_Is_Exit, 2, new TypeReference<PortInfo>() {
                });
    }

    /**
     * Asks only for the first page, page 0 with 10 entries, so a customer with more than 10
     * vehicles gets only the first 10.
     */
    public void Http_Get_Vehicle_List(Context mContext, Handler handler) {
        LogUtil.Log("新增-刷新-加载数据");
        String strUrl = "api/app/customerVehicle/list" +
                "?page=0&size=10" +
                "&customerId=" + SharedPreferenceHelper.getCustomerId(mContext);
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, HTTP_GET_VEHICLE_LIST, 5, new TypeReference<ArrayList<Vehicle>>() {
                });
    }

    /**
     * 归属
     */
    public void Http_Get_Auth_Vehicle_List(Context mContext, Handler handler) {
        // This is the same vehicle list request with isAuth=1 added and a page size of 100. Its
        // reply uses HTTP_GET_Auth_VEHICLE_LIST so it can be told apart from the plain list.
        LogUtil.Log("新增-刷新-加载数据");
        String strUrl = "api/app/customerVehicle/list" +
                "?page=0&size=100" +
                "&isAuth=1" +
                "&customerId=" + SharedPreferenceHelper.getCustomerId(mContext);
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, HTTP_GET_Auth_VEHICLE_LIST, 5, new TypeReference<ArrayList<Vehicle>>() {
                });
    }

    /**
     * Its value, 10_022, is the same as Http_Get_Invoice_Detail.
     */
    public static final int Http_Delete_Order_Cancle = 10_022;

    public void Http_Delete_Order_Cancle(Context mContext, Handler handler, String orderNo) {
        String strUrl = "api/app/order/cancel" + "?orderNo=" + orderNo;
        // Passes 4 as the first argument. The other removal methods (station remove, invoice title
        // delete, car user delete) do the same, while Http_Delete_Charge_Order_Cancle passes 1.
        new HttpHelper().initData(4, mContext,
                strUrl,
                null, null,
                handler, Http_Delete_Order_Cancle, 1, null);
    }


    public static final int Http_Post_Station_Collect_Add = 1_003;

    public void Http_Post_Station_Collect_Add(Context mContext, Handler handler, Integer id) {
        // id is an Integer, so a null id is added to the URL as the text "stationId=null".
        String strUrl = "api/app/station/collect" + "?stationId=" + id;
        new HttpHelper().initData(1, mContext,
                strUrl,
                null, null,
                handler, Http_Post_Station_Collect_Add, 1, null);
    }

    public static final int Http_Delete_Station_Collect_Remove = 1_004;

    public void Http_Delete_Station_Collect_Remove(Context mContext, Handler handler, String id) {
        // The id string goes into the stationIds parameter unchanged. If several stations are to
        // be removed, the caller has to format them into that one string.
        String strUrl = "api/app/station/remove" +
                "?stationIds=" + id;
        new HttpHelper().initData(4, mContext,
                strUrl,
                null, null,
                handler, Http_Delete_Station_Collect_Remove, 1, null);
    }

    public static final int Http_Get_Station_Collect_List = 1_005;
    /**
     * Sends the first page of favourite stations (page 0, size 20) along with the user's position.
     */
    public void Http_Get_Station_Collect_List(Context mContext, Handler handler,
                                              double lat, double lon) {
        String strUrl = "api/app/station/listCollect" +
                "?page=0&size=20" +
                "&latitude=" + lat +
                "&longitude=" + lon;
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Station_Collect_List, 5, new TypeReference<ArrayList<Station>>() {
                });
    }

    public static final int Http_Get_Station_Collect_List_Main_Flush = 1_105;

    /**
     * Sends exactly the same request as Http_Get_Station_Collect_List but under code 1_105. This
     * keeps its replies apart from that list's code, 1_005.
     */
    public void Http_Get_Station_Collect_List_Main_Flush(Context mContext, Handler handler,
                                                         double lat, double lon) {
        String strUrl = "api/app/station/listCollect" +
                "?page=0&size=20" +
                "&latitude=" + lat +
                "&longitude=" + lon;
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Station_Collect_List_Main_Flush, 5, new TypeReference<ArrayList<Station>>() {
                });
    }

    public static final int Http_Get_Login_Logout = 1_006;

    public void Http_Get_Login_Logout(Context mContext, Handler handler) {
        // Passes 1 and no response type, as do the other calls here that only need to know whether
        // they succeeded.
        new HttpHelper().initData(3, mContext,
                "api/app/login/logout",
                null, null,
                handler, Http_Get_Login_Logout, 1, null);
    }

    public static final int Http_Get_OrderSattus = 1_007;

    public void Http_Get_OrderSattus(Context mContext, Handler handler, String orderNo) {
        // A null or empty orderNo returns at once, so nothing is sent and the Handler hears
        // nothing back.
        if (orderNo == null || orderNo.isEmpty()) {
            return;
        }
        String strUrl = "api/app/order/status" + "?orderNo=" + orderNo;
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_OrderSattus, 2, new TypeReference<OrderStatus>() {
                });
    }

    public static final int Http_Get_Battery_List = 1_008;

    public void Http_Get_Battery_List(Context mContext, Handler handler, String stattionNo) {
        // The station number goes into the stationNo query parameter as given, and the reply is
        // expected to be a list of Battery.
        String strUrl = "api/app/station/battery" +
                "?stationNo=" + stattionNo;
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Battery_List, 2, new TypeReference<ArrayList<Battery>>() {
                });
    }

    public static final int Http_Get_Destory = 1_009;

    public void Http_Get_Destory(Context mContext, Handler handler) {
        // Asks the server to delete the account, using a read request with 3 as the first argument
        // and no response type.
        LogUtil.Log("确认注销");
        new HttpHelper().initData(3, mContext,
                "api/app/login/destory",
                null, null,
                handler, Http_Get_Destory, 1, null);
    }

    public static final int Http_Get_Using_Order = 1_010;

    public void Http_Get_Using_Order(Context mContext, Handler handler) {
        // Expects a single OdrOrder for the swap order currently in progress.
        new HttpHelper().initData(3, mContext,
                "api/app/order/processingOrder",
                null, null,
                handler, Http_Get_Using_Order, 2, new TypeReference<OdrOrder>() {
                });
    }

    public static final int Http_Get_Using_Charge_Order = 101_011;

    public void Http_Get_Using_Charge_Order(Context mContext, Handler handler) {
        // Unlike the swap version, this passes 1 as the first argument and expects a list of
        // OdrOrder, so there can be several charging orders in progress at once.
        new HttpHelper().initData(1, mContext,
                "api/app/chgOrder/processingOrder",
                null, null,
                handler, Http_Get_Using_Charge_Order, 2, new TypeReference<ArrayList<OdrOrder>>() {
                });
    }

    public static final int Http_Get_Charge_Order_Fee_Detail = 10_101_150;

    public void Http_Get_Charge_Order_Fee_Detail(Context mContext, Handler handler, String orderNo) {
        // Passes 1 with the order number only in the query string, and expects a list of
        // ChargeOrderFee entries.
        String strUrl = "api/app/chgOrder/chargeOrderFee" +
                "?orderNo=" + orderNo;
        new HttpHelper().initData(1, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Charge_Order_Fee_Detail, 2, new TypeReference<ArrayList<ChargeOrderFee>>() {
                });
    }


    public static final int Http_Get_Station_Search_List_One = 1_011;
    /**
     * The search keyword is sent as the stationNo parameter, on the first page of 20 results,
     * along with the user's position.
     */
    public void Http_Get_Station_Search_List_One(Context mContext, Handler handler, String keyword, double lat, double lon) {
        String strUrl = "api/app/station/search" +
                "?page=0&size=20" +
                "&latitude=" + lat +
                "&longitude=" + lon +
                "&stationNo=" + keyword;
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Station_Search_List_One, 5, new TypeReference<ArrayList<Station>>() {
                });
    }

    /**
     * Its value, 1_112, is the same as HTTP_POST_LOGIN.
     */
    public static final int Http_Get_Station_Detail = 1_112;
    public void Http_Get_Station_Detail(Context mContext, Handler handler, String stationNo) {
        String strUrl = "api/app/station/detail" +
                "?stationNo=" + stationNo;

        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Station_Detail, 2, new TypeReference<Station>() {
                });
    }

    /**
     * Both overloads reply under Http_Get_Station_Detail. This one also adds vin; a null strVin
     * becomes the text "vin=null" in the URL.
     */
    public void Http_Get_Station_Detail(Context mContext, Handler handler, String stationNo, String strVin) {
        String strUrl = "api/app/station/detail" +
                "?stationNo=" + stationNo +
                "&vin=" + strVin;

        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Station_Detail, 2, new TypeReference<Station>() {
                });
    }

    /**
     * Charging station detail (11_171) and pile detail (11_170) both expect a Station, but they
     * call different paths.
     */
    public static final int Http_Get_Station_Recharge_Detail = 11_171;

    public void Http_Get_Station_Recharge_Detail(Context mContext, Handler handler, String stationNo) {
        String strUrl = "api/app/station/chargeStationDetail" +
                "?stationNo=" + stationNo;

        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Station_Recharge_Detail, 2, new TypeReference<Station>() {
                });
    }

    public static final int Http_Get_Station_Pile_Detail = 11_170;

    public void Http_Get_Station_Pile_Detail(Context mContext, Handler handler, String stationNo) {
        String strUrl = "api/app/pile/pileInfo" +
                "?stationNo=" + stationNo;

        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Station_Pile_Detail, 2, new TypeReference<Station>() {
                });
    }

    public static final int Http_Post_User_Update = 1_012;

    /**
     * The whole User bean is serialised into the JSON body. Any field left null is dropped by
     * fastjson's default settings rather than sent as null.
     */
    public void Http_Post_User_Update(Context mContext, Handler handler, User userInfo) {
        JSONObject jsonObj =
                JSONObject.parseObject(JSONObject.toJSONString(userInfo));
        new HttpHelper().initData(1, mContext,
                "api/app/appCustomer/update",
                jsonObj, null,
                handler, Http_Post_User_Update, 1, null);
    }

    public static final int Http_Post_Car_User_Save = 1_030;

    public void Http_Post_Car_User_Save(Context mContext, Handler handler, CarUser userInfo) {
        JSONObject jsonObj =
                JSONObject.parseObject(JSONObject.toJSONString(userInfo));
        // The full request body is written to the log before it is sent.
        LogUtil.Log("填写用车人：" + jsonObj.toString());
        new HttpHelper().initData(1, mContext,
                "api/app/appVehicleUser/save",
                jsonObj, null,
                handler, Http_Post_Car_User_Save, 1, null);
    }


    public static final int Http_Get_User_Select = 1_013;

    /**
     * Sends the same request as Http_Get_If_Login (same path, same User type). The two differ only
     * in request code, 1_013 here and 1_113 there.
     */
    public void Http_Get_User_Select(Context mContext, Handler handler) {
        new HttpHelper().initData(3, mContext,
                "api/app/appCustomer/show",
                null, null,
                handler, Http_Get_User_Select, 2, new TypeReference<User>() {
                });
    }

    public static final int Http_Get_Message_Last = 1_114;

    public void Http_Get_Message_Last(Context mContext, Handler handler, int msg_type) {
        // Unlike the other calls, the query values here go in a RequestParams object rather than
        // the path. deviceType is fixed at 1.
        RequestParams maps = new RequestParams();
        maps.put("deviceType", 1);
        maps.put("msgType", msg_type);
        new HttpHelper().initData(3, mContext,
                "api/app/appPush/unreadMsg",
                null, maps,
                handler, Http_Get_Message_Last, 2, new TypeReference<PushMessage>() {
                });
    }

    public static final int Http_Post_All_Message_Read = 1_015;
    public void Http_Post_All_Message_Read(Context mContext, Handler handler, int msg_type) {
        // The customer id is read from the "customerid" key under "account" and added to the URL
        // as it is.
        String strUrl = "api/app/appPush/changeState" +
                "?customerId=" + SharedPreferenceHelper.getString(mContext, "account", "customerid") +
                "&deviceType=1" +
                "&msgType=" + msg_type;
        new HttpHelper().initData(1, mContext,
                strUrl,
                null, null,
                handler, Http_Post_All_Message_Read, 1, null);
    }

    /**
     * The caller supplies the request code, since no constant is declared for this call. This lets
     * one screen tell apart several unread-count requests.
     */
    public void Http_Get_Message_Not_Read_Count(Context mContext, Handler handler, int msg_type, int requestType) {
        RequestParams maps = new RequestParams();
        maps.put("customerId", SharedPreferenceHelper.getString(mContext, "account", "customerid"));
        maps.put("deviceType", 1);
        // Passing -1 leaves msgType out, so the count is not limited to one message type.
        if (msg_type != -1)
            maps.put("msgType", msg_type);
        new HttpHelper().initData(3, mContext,
                "api/app/appPush/unreadCount",
                null, maps,
                handler, requestType, 2, new TypeReference<ArrayList<MessageCount>>() {
                });
    }

    public static final int Http_Post_AppInvoiceTitle_Add = 10_016;

    public void Http_Post_AppInvoiceTitle_Add(Context mContext, Handler handler, Head headData) {
        // Serialises the invoice title bean into the JSON body and expects no response type.
        JSONObject jsonObj =
                JSONObject.parseObject(JSONObject.toJSONString(headData));
        new HttpHelper().initData(1, mContext,
                "api/app/appInvoiceTitle/save",
                jsonObj, null,
                handler, Http_Post_AppInvoiceTitle_Add, 1, null);
    }

    public static final int Http_Delete_AppInvoiceTitle_Delete = 10_017;

    public void Http_Delete_AppInvoiceTitle_Delete(Context mContext, Handler handler, String id) {
        // The ids parameter takes the given string unchanged.
        String strUrl = "api/app/appInvoiceTitle/delete" + "?ids=" + id;
        new HttpHelper().initData(4, mContext,
                strUrl,
                null, null,
                handler, Http_Delete_AppInvoiceTitle_Delete, 1, null);
    }

    /**
     * Its value, 10_031, is the same as Http_Get_BI_URL.
     */
    public static final int Http_Delete_Car_User_Delete = 10_031;

    public void Http_Delete_Car_User_Delete(Context mContext, Handler handler, String id) {
        String strUrl = "api/app/appVehicleUser/delete" + "?id=" + id;
        new HttpHelper().initData(4, mContext,
                strUrl,
                null, null,
                handler, Http_Delete_Car_User_Delete, 1, null);
    }

    public static final int Http_Get_Invoice_One = 10_018;
    public void Http_Get_Invoice_One(Context mContext, Handler handler, int headData) {
        // Chooses the query by headData: 0 gives "?titleDefault=0", and any other value gives the
        // id, e.g. 7 gives "?id=7".
        String strUrl = "api/app/appInvoiceTitle/findOne" + (headData == 0 ? "?titleDefault=0" : ("?id=" + headData));
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Invoice_One, 2, new TypeReference<Head>() {
                });
    }

    public static final int Http_Post_Invoice_Add = 10_019;

    public void Http_Post_Invoice_Add(Context mContext, Handler handler, Head headData) {
        JSONObject jsonObj =
                JSONObject.parseObject(JSONObject.toJSONString(headData));
        // The invoice request body is written to the log before it is sent.
        LogUtil.Log("增加发票参数：" + jsonObj.toString());
        new HttpHelper().initData(1, mContext,
                "api/app/appOrderInvoice/saveInvoice",
                jsonObj, null,
                handler, Http_Post_Invoice_Add, 1, null);
    }

    public static final int Http_Post_Set_Default_Head = 10_020;

    public void Http_Post_Set_Default_Head(Context mContext, Handler handler, String id) {
        // Marks the title with this id as the default one, with the id sent only in the query
        // string.
        String strUrl = "api/app/appInvoiceTitle/setDefaultTitle" +
                "?id=" + id;
        new HttpHelper().initData(1, mContext,
                strUrl,
                null, null,
                handler, Http_Post_Set_Default_Head, 1, null);
    }

    /**
     * Its value, 10_021, is the same as Http_Post_Order_Add.
     */
    public static final int Http_Post_AppInvoiceTitle_Update = 10_021;

    public void Http_Post_AppInvoiceTitle_Update(Context mContext, Handler handler, Head headData) {
        JSONObject jsonObj =
                JSONObject.parseObject(JSONObject.toJSONString(headData));
        new HttpHelper().initData(1, mContext,
                "api/app/appInvoiceTitle/update",
                jsonObj, null,
                handler, Http_Post_AppInvoiceTitle_Update, 1, null);
    }

    public static final int Http_Get_Invoice_Detail = 10_022;
    public void Http_Get_Invoice_Detail(Context mContext, Handler handler, String id, String orderType) {
        // Both id and orderType are added to the URL as they are, and the reply is expected to be
        // an InvoiceDetail.
        String strUrl = "api/app/appOrderInvoice/applyDetail" + "?id=" + id + "&orderType=" + orderType;
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Invoice_Detail, 2, new TypeReference<InvoiceDetail>() {
                });
    }

    public static final int Http_Get_If_Login = 1_113;
    public void Http_Get_If_Login(Context mContext, Handler handler) {
        new HttpHelper().initData(3, mContext,
                "api/app/appCustomer/show",
                null, null,
                handler, Http_Get_If_Login, 2, new TypeReference<User>() {
                });
    }

    public static final int Http_Post_Scan_Unlock = 11_301;

    public void Http_Post_Scan_Unlock(Context mContext, Handler handler, String qrcode) {
        // The scanned code is sent as the portId parameter.
        String strUrl = "api/app/chgOrder/unlock" +
                "?portId=" + qrcode;
        new HttpHelper().initData(1, mContext,
                strUrl,
                null, null,
                handler, Http_Post_Scan_Unlock, 1, null);
    }

    public static final int Http_Post_Pile_Unlock_Progress = 11_303;

    public void Http_Post_Pile_Unlock_Progress(Context mContext, String portNo, Handler handler) {
        // Posts to the same "login/self" path as Http_Get_User, but replies under 11_303 with 0
        // and no response type. The portNo parameter is not sent.
        new HttpHelper().initData(1, mContext,
                "api/app/login/self",
                null, null,
                handler, Http_Post_Pile_Unlock_Progress, 0, null);
    }

    public static final int Http_Get_Charge_Order_Sattus = 11_304;

    public void Http_Get_Charge_Order_Sattus(Context mContext, Handler handler, String orderNo) {
        // Only null is caught here. An empty orderNo still sends a request ending in "orderNo=".
        if (orderNo == null)
            return;
        String strUrl = "api/app/chgOrder/chargeStatus" + "?orderNo=" + orderNo;
        new HttpHelper().initData(1, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Charge_Order_Sattus, 2, new TypeReference<ChargeOrderStatus>() {
                });
    }

    public static final int Http_Delete_Charge_Order_Cancle = 11_305;

    public void Http_Delete_Charge_Order_Cancle(Context mContext, Handler handler, String orderNo, String portId) {
        // Puts the port into connectorId and the order number into orderNo in a JSON body, which
        // is posted to "stopCharge" with 1 as the first argument.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("connectorId", portId);
        jsonObj.put("orderNo", orderNo);
        LogUtil.Log("Http-json参数:" + jsonObj.toString());
        String strUrl = "api/app/chgOrder/stopCharge";
        new HttpHelper().initData(1, mContext,
                strUrl,
                jsonObj, null,
                handler, Http_Delete_Charge_Order_Cancle, 1, null);
    }


    /**
     * No method here sends these three codes directly. Http_Post_Order_Pay takes its reply code as
     * a parameter, so callers can pass one of these.
     */
    public static final int Http_Post_Order_EQUITY = 99_996;
    public static final int Http_Post_Order_Move = 99_998;
    public static final int Http_Post_Order_Welfare = 99_999;

    /**
     * 支付
     */
    public static final int Http_Post_Order_Pay = 12_000;

    /**
     * The reply comes back under whichever request_code the caller passes, not under
     * Http_Post_Order_Pay. No response type is named for it.
     */
    public void Http_Post_Order_Pay(Context mContext, Handler handler,
                                    int pay_type, String orderNo, boolean is_charge, int request_code) {
        JSONObject jsonObj = new JSONObject();
        // integrationType is always 4 in both pay methods.
        jsonObj.put("integrationType", 4);
        jsonObj.put("orderNo", orderNo);
        jsonObj.put("payType", pay_type);
        // orderType is 1 for a swap order and 2 when is_charge is true.
        int orderType = 1;
        if (is_charge) orderType = 2;
        jsonObj.put("orderType", orderType);
        new HttpHelper().initData(1, mContext,
                "api/app/order/pay",
                jsonObj, null,
                handler, request_code, 0, null);
    }

    /**
     * 微信支付
     */
    public static final int Http_Post_Order_Pay_Weixin = 12_001;

    /**
     * Sends the same body as Http_Post_Order_Pay with payType fixed at 1. It replies under its own
     * code and expects WXPay_Data.
     */
    public void Http_Post_Order_Pay_Weixin(Context mContext, Handler handler, String orderNo, boolean is_charge) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("integrationType", 4);
        jsonObj.put("orderNo", orderNo);
        jsonObj.put("payType", 1);
        int orderType = 1;
        if (is_charge) orderType = 2;
        jsonObj.put("orderType", orderType);
        new HttpHelper().initData(1, mContext,
                "api/app/order/pay",
                jsonObj, null,
                handler, Http_Post_Order_Pay_Weixin, 2, new TypeReference<WXPay_Data>() {
                });
    }

    /**
     * 新增充电订单
     */
    public static final int Http_Post_Charge_Order_Add = 100_301;

    /**
     * Starts a charge with the connector, plate, scanned code and VIN in the JSON body, and
     * expects an OdrOrder.
     */
    public void Http_Post_Charge_Order_Add(Context mContext, Handler handler,
                                           String protId, String plate, String qrcode, String vin) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("connectorId", protId);
        jsonObj.put("plate", plate);
        jsonObj.put("qrCode", qrcode);
        jsonObj.put("vin", vin);
        new HttpHelper().initData(1, mContext,
                "api/app/chgOrder/startCharge",
                jsonObj, null,
                handler, Http_Post_Charge_Order_Add, 2, new TypeReference<OdrOrder>() {
                });
    }

    /**
     * Posts to the same "startCharge" path, but the body has no vin field. It replies under the
     * same Http_Post_Charge_Order_Add code, so a Handler cannot tell which of the two methods sent
     * the request.
     */
    public void Http_Post_Charge_Order_Add_New(Context mContext, Handler handler,
                                               String postNo, String qrcode, String plate) {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("connectorId", postNo);
        jsonObj.put("qrCode", qrcode);
        jsonObj.put("plate", plate);
        new HttpHelper().initData(1, mContext,
                "api/app/chgOrder/startCharge",
                jsonObj, null,
                handler, Http_Post_Charge_Order_Add, 2, new TypeReference<OdrOrder>() {
                });
    }

    /**
     * 查询订单详情
     */
    public static final int Http_Get_Charge_Order_Detail = 1_010_113;

    public void Http_Get_Charge_Order_Detail(Context mContext, Handler handler, String orderNo) {
        // Expects an OdrChargeOrder, while the swap order detail call expects an OdrOrder.
        String strUrl = "api/app/chgOrder/detail" +
                "?orderNo=" + orderNo;
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Charge_Order_Detail, 2, new TypeReference<OdrChargeOrder>() {
                });
    }

    /**
     * 电池等级，电池容量等
     */
    public static final int Http_Get_Batter_All_Model = 1_010_116;

    public void Http_Get_Batter_All_Model(Context mContext, Handler handler) {
        // Takes no parameters and expects a list of BatterAll entries.
        String strUrl = "api/app/station/bizModels";
        new HttpHelper().initData(3, mContext,
                strUrl,
                null, null,
                handler, Http_Get_Batter_All_Model, 2, new TypeReference<ArrayList<BatterAll>>() {
                });
    }

}
