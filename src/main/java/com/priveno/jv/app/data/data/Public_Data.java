/*
 * Process-wide mutable state shared by the app's screens through static fields: filter selections
 * with their reset patterns, result flags, the current user, vehicle, station and order, location
 * coordinates, handlers and fare rates. Most fields start at their Java defaults (null, false or
 * 0) until some caller assigns them, and each then holds whatever was last assigned.
 * initInvoiceMoney replaces the invoice order list and amount together, and getOrder builds a
 * standalone sample exchange order. The two nested classes hold separate fare rates for each
 * pricing side.
 */
package com.priveno.jv.app.data.data;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.priveno.jv.app.data.bean.BenefitsCard;
import com.priveno.jv.app.data.bean.CarUser;
import com.priveno.jv.app.data.bean.Head;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.data.bean.User;
import com.priveno.jv.app.data.bean.Vehicle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Public_Data {

    //联系电话
    public static String contact_phone = "400-000-0000";
    /**
     * Intervals in milliseconds: 30*1000 gives 30 000 ms (30 s) between order refreshes, and
     * 1*1000 gives 1 s between driving refreshes. Neither is final, so both can be changed at run
     * time.
     */
    public static int FlushOrderTime = 30*1000; //刷新订单ms
    public static int FlushDriveTime = 1*1000; //刷新行驶ms
    //换电站
    public static final int stationType_Change = 0;
    //充电站
    public static final int stationType_Charge = 1;
    //支付方式
    public static final int PAY_WeiXin = 1001;
    public static String appid = "YOUR_WECHAT_APP_ID";
    //订单详情从哪启动
    public static boolean isOrderDetailStart = false;

    //支付成功标记
    public static boolean isPayOk_ExchagneOrder_Detail = false;
    /**
     * Four independent flags, one for each pairing of exchange or charge order with detail or list
     * screen, so each screen's flag can be set and cleared on its own.
     */
    public static boolean isPayOk_ExchagneOrder_List = false;
    public static boolean isPayOk_ChargeOrder_Detail = false;
    public static boolean isPayOk_ChargeOrder_List = false;
    public static final String picName = "ax.jpg";
    public static String ocr_pic;
    public static Handler mainHandler;

    public static Handler handler_weixin_pay;

    //选择里程缓存数据
    public static boolean isRangeSelect = false;
    /**
     * The *_RESET arrays are final only as references and their elements can still be written.
     * Restoring a live SEL_* array must therefore copy elements (for example with
     * System.arraycopy) rather than assign the reset array, or later edits to the live array would
     * change the reset pattern too.
     */
    public static final boolean[] SEL_RANGE_RESET = {true, false, false,false};
    public static final boolean[] SEL_CHARGETYPE_RESET = {false, false, false};
    public static final boolean[] SEL_BATTERTYPE_RESET = {true, false, false};
    public static final boolean[] SEL_PARKINGTYPE_RESET = {false, false};
    public static final boolean[] SEL_SURPORTBOOK_RESET = {false, false};
    public static final boolean[] SEL_CHARGEINTEFACE_RESET = {false, false};

    /**
     * Each live array has the same length as its reset counterpart (4, 3, 3, 2, 2, 2). SEL_RANGE
     * starts equal to its reset pattern, while SEL_BATTERTYPE starts all false although its reset
     * pattern has the first entry set.
     */
    public static boolean[] SEL_RANGE = {true, false, false,false};
    public static boolean[] SEL_CHARGETYPE = {false, false, false};
    public static boolean[] SEL_BATTERTYPE = {false, false, false};
    public static boolean[] SEL_PARKINGTYPE = {false, false};
    public static boolean[] SEL_SURPORTBOOK = {false, false};
    public static boolean[] SEL_CHARGEINTEFACE = {false, false};
    /**
     * Has no reset pattern and stays null until assigned, so readers must check for null before
     * indexing.
     */
    public static boolean[] SEL_BATTER_SUPPORT =null;

    /**
     * Eight distinct codes, 0 to 7, for kinds of rows; adding a kind needs a value not already
     * used.
     */
    public static final int TitleType_Order = 0;
    public static final int TitleType_Title = 1;
    public static final int TitleType_Empty = 2;
    public static final int TitleType_Battery_Order_wait = 3;
    public static final int TitleType_Battery_Order_change = 4;
    public static final int TitleType_Battery_Order_fail = 5;
    public static final int TitleType_Battery_Order_success = 6;
    public static final int TitleType_Battery_Order_total = 7;

    /**
     * Begins with '&', so it only fits after an existing query parameter; the initial value
     * carries scope=10000.
     */
    public static String selectResult = "&scope=10000";
    public static boolean isSupportPay = true;

    public static boolean isNeedReloadOrderList; //是否需要刷新订单列表
    //是否已选择筛选参数
    public static boolean isHasSelectParams = false;
    //更换车主 true成功 false失败
    public static boolean isUpdateCarMasterOk = true;

    //当前是否选择了站点
    public static boolean Has_Select_Station = false;
    public static boolean Has_Select_Near_Tip = false;
    public static boolean Has_Click_Exchange;
    public static boolean is_in_activity_message_list = false;

    public static String distance_recharge = "";

    //当前用户
    public static User user;
    //当前应用缓存车辆数据
    public static Vehicle select_change_vehicle;  //换电 发布订单选择电车
    public static Vehicle order_vehicle;
    //当前应用缓存 车辆绑定用户列表
    public static ArrayList<CarUser> list_car_user;
    //当前选择车型，车主
    public static CarUser carUser;
    //当前应用缓存 点击卡包项目
    public static BenefitsCard newCardModel;
    //车辆是否退出充电站
    public static boolean isExitFromChargeOrder = false;

    public static Head head_select;
    public static Head head_update;

    //当前操作站点
    public static Station station_operate;
    /**
     * Boxed Integer starting at stationType_Change (0). Compare it by value (equals or unboxing)
     * rather than ==, and note that unboxing throws NullPointerException if it is ever set to
     * null.
     */
    public static Integer stationType = stationType_Change;
    public static String Select_Station_No;
    public static double Select_Station_Latitude;
    public static double Select_Station_Longtude;

    public static String orderId;
    /**
     * Null until assigned. BigDecimal values compare correctly with compareTo, since equals also
     * compares scale (1.0 is not equal to 1.00).
     */
    public static BigDecimal orderAmount;

    public static String orderNo; //订单交易no
    public static OdrOrder orderDetail;

    public static boolean is_cancle_order_ok = false;
    public static boolean is_cancle_change_order_ok = false;
    public static boolean unlockSuccess;

    //用户方定位
    public static double ownerLatitude;
    public static double ownerLongitude;
    public static String ownerPosition;
    //接单方定位
    public static double vehicleLatitude;
    public static double vehicleLongitud;
    //订单起始终点
    public static double endLatitude;
    public static double endLongitude;
    public static String startPosition;
    public static String endPosition ;

    /**
     * Held in the name=value form of an HTTP cookie.
     */
    public static String webCookie = "access_token=YOUR_ACCESS_TOKEN";

    public static Handler handler;

    //定位城市
    public static LatLng latLng_station;
    public static String Loc_PorvinceName;
    public static String Loc_CityName;

    public static boolean is_add_or_update_car_user_ok = false;
    public static String order_vin ="";
    public static String order_plate ="";
    /**
     * Boxed values starting at 0 rather than null, so they unbox without error until something
     * assigns null.
     */
    public static Integer order_car_isAuth = 0;
    public static Integer order_car_position = 0;

    public static boolean is_add_car_Ok = false;
    public static String add_car_vin ="";
    public static String add_car_plate ="";

    public static String master_car_vin ="";
    public static String master_car_vehicle_type ="";

    public static boolean kfp_success = false;
    public static boolean evaluateOk = false;
    public static boolean evaluateOk_Charge = false;
    public static boolean evaluateOk_MCharge = false;
    public static boolean isRechargeAgain = false;
    public static boolean isExchagneAgain = false;
    public static String changeStationNo = "";
    public static boolean isRemoveCollectOk = false;

    //充电站
    public static Station station_recharge;
    public static ArrayList<Station> list_station_operate;

    public static ArrayList<JSONObject> paramsArray;

    /**
     * Null until assigned; initInvoiceMoney always sets it to a non-null value.
     */
    public static BigDecimal orderAmount_new ;
    public static boolean isSelect = false;
    /**
     * Starts empty. initInvoiceMoney swaps in a new list instead of clearing this one, so a
     * reference taken earlier keeps the old ids.
     */
    public static ArrayList<Integer> orderIds = new ArrayList<>();

    public static int msgType = 1;
    /**
     * Fixed array of three slots, each null until filled.
     */
    public static Activity[] activities = new Activity[3];
    //行驶方路线存储
    public static List<LatLng> driverPath = new ArrayList<>();

    //是否微信支付
    public static boolean Pay_WeiXin = false;

    /**
     * Instance fields, not static, so they exist only on a Public_Data object. Their values 1 to 6
     * follow the order of the six SEL_* filter groups.
     */
    private int RANGE = 1;
    private int CHARGETYPE = 2;
    private int BATTERTYPE = 3;
    private int PARKINGTYPE = 4;
    private int SURPORTBOOK = 5;
    private int CHARGEINTEFACE = 6;

    /**
     * Starts a new invoice selection of exactly one order: orderIds becomes a fresh one-element
     * list, and a null money becomes zero. For example, initInvoiceMoney(null, 42) leaves orderIds
     * = [42] and orderAmount_new = 0. A null orderId is still stored, since ArrayList accepts
     * null.
     */
    public static void initInvoiceMoney(BigDecimal money,Integer orderId){
        orderIds = new ArrayList<>();
        orderIds.add(orderId);
        if(money ==null) orderAmount_new = new BigDecimal(0);
        else orderAmount_new =money;
    }

    //换电订单示例数据
    public static OdrOrder getOrder() {
        // Each call returns a new object filled with fixed sample values, so a caller may change
        // it without affecting later calls. Its status 0 equals Constant.Order.STATUS_ADD.
        OdrOrder order = new OdrOrder();
        order.setBatteryHeight("125");
        order.setOrderType(0);
        order.setSwapEndTime("2022-08-08 14:04:00");
        order.setExpectedOrderAmount(new BigDecimal(60));
        order.setPlate("沪BH53218");
        order.setExpectedServiceFee(50.0);
        order.setReserveBatteryNo("05LPEJ3C46700AC390102006");
        order.setSource(1);
        // Battery state values are floats here; the (float) cast is needed because 14.8 is a
        // double literal.
        order.setReserveBatterySoe((float) 14.8);
        order.setOriginBatteryNo("05LPEJ3C46700AC620102003");
        order.setCustomerPhone("13800000000");
        order.setOrderAmount(new BigDecimal(1));
        order.setReserveBatterySoh(100f);
        order.setOriginBatterySoe(0f);
        order.setEvaluateStatus(1);
        order.setOriginBatterySoc(0f);
        order.setVehicleModel("ES33");
        order.setStationName("绿舟站");
        order.setVin("LSJWK4090NS998820");
        order.setId(1975);
        order.setWifiConnectedTime("2022-08-08 13:48:44");
        order.setReserveBatterySoc(16.5f);
        order.setEverReserveBattery("05LPEJ3C14930ABCP0102001");
        order.setExpectedChargeFee(10.0);
        order.setOrderNo("62F0A3A5E4B005D00E0D8824");
        order.setStationNo("saic_station_1");
        order.setBatteryModel("C21G");
        order.setUpdateTime("2022-08-10 15:55:21");
        order.setCustomerName("测试用户");
        // Battery version is kept as a JSON array in text form, not parsed.
        order.setBatteryVersion("[{\"moduleId\":\"01\",\"partNumber\":\"1137464002\"}]");
        order.setCreateTime("2022-08-08 13:48:23");
        order.setValidTime(60);
        order.setSwapStartTime("2022-08-08 14:04:00");
        order.setPayStatus(1);
        order.setBatteryType(6);
        order.setStatus(0);
        return order;
    }

    /**
     * Fare rates in three parts: a starting price, a per-minute cost and a distance cost. The
     * fields are static and non-final, so any caller can change the rates for everyone.
     */
    public static class PriceRule{

        //计价规则
        public static double minCost = 10;       //起步价
        public static double minuteCost = 0.3;   //时长成本
        public static double milleageCost = 1.8; //里程成本
    }

    /**
     * Same three parts with lower figures than PriceRule: 8 instead of 10, 0.2 instead of 0.3 and
     * 1.6 instead of 1.8.
     */
    public static class PriceRuleDriver{
        //计价规则
        public static double minCost = 8;       //起步价
        public static double minuteCost = 0.2;   //时长成本
        public static double milleageCost = 1.6; //里程成本
    }
}
