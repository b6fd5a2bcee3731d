/*
 * Holds the data of one battery-swap or charging order: vehicle and customer, the original and
 * reserved batteries, station, payment and fee fields, and timestamps kept as plain strings. Most
 * members are plain accessors, but several getters turn a null field into a default value. Two
 * getters derive their result from JSON text rather than the field alone: getBatteryVersion parses
 * batteryVersion, and getOriginBatterySoc scans the orderStatus array first. updateOrderStatus and
 * updateChargeOrderStatus change appOrderStatus based on the current status and the order amount,
 * so both fields should be set before either is called.
 */
package com.priveno.jv.app.data.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Fields are mostly wrapper types, so an unset value stays null; only getters written with a null
 * check supply a default, and the rest hand null straight to the caller.
 */
public class OdrOrder {

    /**
     * 换电充电类型：换电
     */
    public static final int chargeType_CHANGE = 1;

    /**
     * 换电充电类型：充电
     */
    public static final int chargeType_RECHARGE = 2;


    /**
     * From here to reserveBatterySoh the accessors have no defaults, except those whose getters
     * replace null or derive a value: batteryVersionUpgrade, batteryVersion, customerName,
     * vehicleModel, payWay and payType.
     */
    private Integer id;
    private String orderNo;
    private Integer status;
    private String originBatteryNo;
    private String reserveBatteryNo;
    private Integer batteryVersionUpgrade;
    /**
     * Stores JSON array text, not a version string; getBatteryVersion parses it on every call and
     * returns one element's partNumber, so the getter's result differs from what setBatteryVersion
     * received, and passing one into the other replaces the array with a bare part number.
     */
    private String batteryVersion;
    private String vin;
    private String plate;
    private String customerId;
    private String customerName;
    private String customerPhone;
    private String vehicleModel;
    private String stationNo;
    private Integer orgId;

    private Integer batteryType;
    private String tradeNo;
    private Integer payStatus;
    private Integer source;
    private Integer payWay;
    private Integer payType;
    private String payTime;
    private Integer validTime;

    private String batteryHeight;
    private Integer outerWheelWidth;
    private Integer batteryFrontAxleWidth;
    /**
     * Times in this class are Strings, so no format is checked or parsed anywhere in it.
     */
    private String createTime;
    private String createUserName;
    private String updateTime;
    private String updateUserName;
    private Integer cancelType;

    private String externalOrderId;
    private String externalCustomerId;
    private String everReserveBattery;
    /**
     * Reserve battery readings are nullable with no getter default, and no getter for them
     * consults orderStatus.
     */
    private Float reserveBatterySoc;
    private Float reserveBatterySoe;
    private Float reserveBatterySoh;

    /**
     * 原电池soc
     */
    private Float originBatterySoc;
    /**
     * 原电池soe
     */
    private Float originBatterySoe;
    /**
     * 原电池soh
     */
    private Float originBatterySoh;

    /**
     * 订单类型
     */
    private Integer orderType;

    /**
     * 保留开始时间
     */
    private String reserveStartTime;

    /**
     * 保留截止时间
     */
    private String reserveEndTime;

    /**
     * 电池型号
     */
    private String batteryModel;
    /**
     * 电池额定容量
     */
    private Integer ratedEnergy;

    /**
     * 预计订单金额
     */
    private BigDecimal expectedOrderAmount;

    /**
     * 预计充电费
     */
    private double expectedChargeFee;

    /**
     * 预计服务费
     */
    private double expectedServiceFee;

    /**
     * 站点名称
     */
    private String stationName;

    /**
     * 原电池额定容量
     */
    private String originBatteryRatedCapacity;

    /**
     * 预留电池额定容量
     */
    private String reserveBatteryRatedCapacity;

    /**
     * 换电开始时间
     */
    private String swapStartTime;

    /**
     * 换电结束时间
     */
    private String swapEndTime;

    /**
     * 评价状态
     */
    private Integer evaluateStatus;

    /**
     * wifi连接时间
     */
    private String wifiConnectedTime;

    /**  订单列表使用状态  ***/
    private Integer appOrderStatus;

    private String cancelTime;

    /**
     * Read through getOrderAmount, which reports zero for null; updateOrderStatus and
     * updateChargeOrderStatus both depend on that zero.
     */
    private BigDecimal orderAmount;
    private BigDecimal discountFee;//折扣金额
    private Integer discountRate;//折扣率
    private BigDecimal discountAmount;//优惠金额

    /**
     * Created on first read by getOrderFee, so it is never null when read through the getter.
     */
    private OrderFee orderFee;

    private Integer titleType;//购买类型
    private String titleName;



    /**
     * 获得订单金额
     */
    public BigDecimal getOrderAmount() {
        // A null amount reads as zero but is not written back, so the field stays null until
        // setOrderAmount is called; BigDecimal.valueOf(0) has scale 0, so comparing it by equals
        // with a value such as 0.00 gives false, while compareTo gives 0.
        if (orderAmount == null) {
            return BigDecimal.valueOf(0);
        }
        return orderAmount;
    }
    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }
    /**
     * 获得折扣金额
     */
    public BigDecimal getDiscountFee() {
        // Same zero default as getOrderAmount, also not stored in the field.
        if (discountFee == null) {
            return BigDecimal.valueOf(0);
        }
        return discountFee;
    }

    public void setDiscountFee(BigDecimal discountFee) {
        this.discountFee = discountFee;
    }
    /**
     * 获得折扣率
     */
    public Integer getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(Integer discountRate) {
        this.discountRate = discountRate;
    }

    /**
     * No default here, unlike getDiscountFee: a null discountAmount is returned as null.
     */
    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public OrderFee getOrderFee() {
        // Lazy creation: the new OrderFee is kept in the field, so every later call returns the
        // same instance, and edits made through it persist on this order.
        if (orderFee == null) {
            orderFee = new OrderFee();
            setOrderFee(orderFee);
        }
        return orderFee;
    }

    public void setOrderFee(OrderFee orderFee) {
        this.orderFee = orderFee;
    }

    public Integer getTitleType() {
        return titleType;
    }

    public void setTitleType(Integer titleType) {
        this.titleType = titleType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    private Battery batteryModelVO;

    public Battery getBatteryModelVO() {
        return batteryModelVO;
    }

    public void setBatteryModelVO(Battery batteryModelVO) {
        this.batteryModelVO = batteryModelVO;
    }

    /**
     * 充换电类型，1:换电，2：充电
     */
    private Integer chargeType;

    /**
     * No default: a null chargeType is returned as null, so callers that unbox it must check
     * first.
     */
    public Integer getChargeType() {
        return chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    //电费单价
    private String electricityPrice;
    /**
     * Prices and settleAmount are held as text, so they must be parsed before any arithmetic; none
     * of their getters supplies a default.
     */
    private String servicePrice;
    //接口编号
    private String interfaceNo;
    //结算金额
    private String settleAmount;
    //发票状态
    private Integer invoiceStatus;

    public String getElectricityPrice() {
        return electricityPrice;
    }

    public void setElectricityPrice(String electricityPrice) {
        this.electricityPrice = electricityPrice;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getInterfaceNo() {
        return interfaceNo;
    }

    public void setInterfaceNo(String interfaceNo) {
        this.interfaceNo = interfaceNo;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(Integer invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    /**
     * 订单当前支付数据
     */
    private OdrOrderPayment payment;
    /**
     * When no payment is set, a new empty OdrOrderPayment is returned on each call without being
     * stored. Two calls therefore give different objects, and changes to the returned one do not
     * reach this order; setPayment is what attaches one.
     */
    public OdrOrderPayment getPayment() {
        if (payment == null) {
            return new OdrOrderPayment();
        }
        return payment;
    }

    //支付数据列表
    private ArrayList<OdrOrderPayment> payments;
    public void setPayment(OdrOrderPayment payment) {
        this.payment = payment;
    }

    public ArrayList<OdrOrderPayment> getPayments() {

        // A null list and an empty list are both replaced by a new stored ArrayList. After that
        // the returned list is the field itself, so items added to it stay on the order. An empty
        // list passed to setPayments is swapped out on the next read, so the caller's own
        // reference no longer matches the field.
        if (payments == null || payments.size() == 0) {
            payments = new ArrayList<OdrOrderPayment>();
        }

        return payments;
    }

    public void setPayments(ArrayList<OdrOrderPayment> payments) {
        this.payments = payments;
    }

    private Integer allOrderNumber;
    /**
     * Primitive float, so it reads as 0.0 when never set, unlike allOrderNumber, which stays null.
     */
    private float allOrderChangeNumber;

    public Integer getAllOrderNumber() {
        return allOrderNumber;
    }

    public void setAllOrderNumber(Integer allOrderNumber) {
        this.allOrderNumber = allOrderNumber;
    }

    public float getAllOrderChangeNumber() {
        return allOrderChangeNumber;
    }

    public void setAllOrderChangeNumber(float allOrderChangeNumber) {
        this.allOrderChangeNumber = allOrderChangeNumber;
    }

    /**
     * Declared as Number, so any numeric wrapper can be stored, and readers get back whatever type
     * was set.
     */
    private Number changeQuantity;

    public Number getChangeQuantity() {
        if (changeQuantity == null) {
            // Null reads as Integer 0 and is not stored.
            return Integer.valueOf(0);
        } else {
            return changeQuantity;
        }
    }

    public void setChangeQuantity(Number changeQuantity) {
        this.changeQuantity = changeQuantity;
    }

    //失败原因
    private Integer failReason;
    private String failReasonString;

    public Integer getFailReason() {
        return failReason;
    }

    public void setFailReason(Integer failReason) {
        this.failReason = failReason;
    }
    /**
     * 获取失败原因编码对应的字符串
     * @return 原因字符串
     */
    public String getFailReasonString() {

        // The text is derived from failReason on each call, so it always follows the current code.
        Integer reason = getFailReason();
        if (reason == null) {
            return "未知原因";
        }

        // Codes 1 through 22 each map to a fixed message; for example, failReason 23 falls through
        // to default and returns the same text as a null code.
        switch (reason){
            case 1:
                return "不是车电用户";
            case 2:
                return "租金逾期";
            case 3:
                return "未到营业时间";
            case 4:
                return "已有订单";
            case 5:
                return "当天已有未完成的预约单不能再次下单";
            case 6:
                return "站点歇业中";
            case 7:
                return "没有对应型号的电池";
            case 8:
                return "电池故障";
            case 9:
                return "电池加速充电中，请稍加等待";
            case 10:
                return "换电站通信失败";
            case 11:
                return "站点维护中";
            case 12:
                return "站点在建";
            case 13:
                return "站点停业";
            case 14:
                return "上次换电费用未缴";
            case 15:
                return "买断锁定";
            case 16:
                return "站控响应电池已被匹配";
            case 17:
                return "站控响应车辆存在未完成订单";
            case 18:
                return "站控响应未找到目标电池";
            case 19:
                return "站控响应未找到目标电池需适配的软件版本";
            case 20:
                return "站控响应其他";
            case 21:
                return "换电站调试中";
            case 22:
                return "整车厂推送失败";
            // Any code outside 1 to 22, including 0 and negatives, gives the same message as a
            // null code.
            default:
                return "未知原因";

        }
    }

    /**
     * Each element is expected to be a JSONObject with an orderStatus name; getOriginBatterySoc
     * casts elements to JSONObject, so an element of another type there throws ClassCastException.
     */
    private JSONArray orderStatus;

    public JSONArray getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(JSONArray orderStatus) {
        this.orderStatus = orderStatus;
    }

    private String orderTime;

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * 电池软件是否需要更新（默认值：1）
     */
    private Integer updateSoftware;

    /**
     * 获取电池软件是否需要更新
     */
    public Integer getUpdateSoftware() {
        // A null field reads as 1, the default the field comment names; the field itself stays
        // null.
        return updateSoftware == null ? 1 : updateSoftware;
    }
    public void setUpdateSoftware(Integer updateSoftware) {
        this.updateSoftware = updateSoftware;
    }

    /**
     * 新电池订单soc
     */
    private Float reserveBatterySocSuccess;

    public Float getReserveBatterySocSuccess() {
        return reserveBatterySocSuccess;
    }

    public void setReserveBatterySocSuccess(Float reserveBatterySocSuccess) {
        this.reserveBatterySocSuccess = reserveBatterySocSuccess;
    }

    /**
     * 根据金额修改订单状态
     */
    public void updateOrderStatus() {
        // Relies on getAppOrderStatus never returning null, so the == comparison unboxes without
        // failing. floatValue() == 0 holds only for a zero amount: an orderAmount of 0.00 or null
        // moves status 3 to 4, while 0.01 leaves it at 3.
        if (getAppOrderStatus() == 3 && getOrderAmount().floatValue() == 0) {
            setAppOrderStatus(4);
        }
    }

    public void updateChargeOrderStatus(){
        // Same zero test, with 4 moving to 5. Called after updateOrderStatus, a zero-amount order
        // at status 3 ends at 5; called in the reverse order, it ends at 4. A null appOrderStatus
        // reads as 6, so neither method changes it.
        if (getAppOrderStatus() == 4 && getOrderAmount().floatValue() == 0) {
            setAppOrderStatus(5);
        }
    }

    private String productName;

    public String getProductName() {
        // Null becomes an empty string, so the result can be concatenated or displayed without a
        // null check.
        if (productName == null) return "";
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    private Number monthCardEleAmount;

    public Number getMonthCardEleAmount() {
        // Null becomes Integer 0 and is not stored.
        return monthCardEleAmount == null ? Integer.valueOf(0) : monthCardEleAmount;
    }

    public void setMonthCardEleAmount(Number monthCardEleAmount) {
        this.monthCardEleAmount = monthCardEleAmount;
    }

    private String monthCardTips;

    public String getMonthCardTips() {
        return monthCardTips;
    }

    public void setMonthCardTips(String monthCardTips) {
        this.monthCardTips = monthCardTips;
    }

    private ICPreCheckEffect appCheckCardMsg;

    public ICPreCheckEffect getAppCheckCardMsg() {
        return appCheckCardMsg;
    }

    public void setAppCheckCardMsg(ICPreCheckEffect appCheckCardMsg) {
        this.appCheckCardMsg = appCheckCardMsg;
    }

    private String orderAccount;

    public String getOrderAccount() {
        return orderAccount;
    }

    public void setOrderAccount(String orderAccount) {
        this.orderAccount = orderAccount;
    }
    /**
     * 车品牌
     */
    private String carBrand;

    public String getCarBrand() {
        // Same empty-string default as getProductName.
        if (carBrand == null) return "";
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getOriginBatteryNo() {
        return originBatteryNo;
    }

    public void setOriginBatteryNo(String originBatteryNo) {
        this.originBatteryNo = originBatteryNo;
    }

    public String getReserveBatteryNo() {
        return reserveBatteryNo;
    }

    public void setReserveBatteryNo(String reserveBatteryNo) {
        this.reserveBatteryNo = reserveBatteryNo;
    }

    public Integer getBatteryVersionUpgrade() {
        // Null reads as 0; the stored field is left null.
        return batteryVersionUpgrade == null ? 0 : batteryVersionUpgrade;
    }

    public void setBatteryVersionUpgrade(Integer batteryVersionUpgrade) {
        this.batteryVersionUpgrade = batteryVersionUpgrade;
    }


    /**
     * 获取电池版本号
     */
    public String getBatteryVersion() {
        // Parses batteryVersion as a JSON array on every call and scans it in order; the first
        // element whose moduleId is "01" and whose partNumber is non-null wins. For
        // [{"moduleId":"02","partNumber":"A"},{"moduleId":"01","partNumber":"B"}] the result is
        // "B".
        if (batteryVersion != null ) {
            JSONArray jsonArray = JSONArray.parseArray(batteryVersion);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("moduleId").equals("01")) {
                    String partNumber = jsonObject.getString("partNumber");
                    // An element with moduleId "01" but no partNumber is skipped, and the scan
                    // goes on to later elements.
                    if(partNumber != null) {
                        return partNumber;
                    }

                }
            }
        }

        // Null text, an empty array, no matching element, or matches with only null partNumbers
        // all give the empty string.
        return "";
    }

    public void setBatteryVersion(String batteryVersion) {
        this.batteryVersion = batteryVersion;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        // Null reads as a single space, not an empty string, so isEmpty() is false for an unset
        // name.
        return customerName == null ? " " : customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getVehicleModel() {
        // Null reads as two spaces, a different placeholder from the single space getCustomerName
        // uses.
        return vehicleModel == null ? "  " : vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public Integer getBatteryType() {
        return batteryType;
    }

    public void setBatteryType(Integer batteryType) {
        this.batteryType = batteryType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getPayWay() {
        // Null reads as 0, as it does in getPayType below; the field stays null.
        return payWay == null ? 0 : payWay;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    public Integer getPayType() {
        return payType == null ? 0 : payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public Integer getValidTime() {
        return validTime;
    }

    public void setValidTime(Integer validTime) {
        this.validTime = validTime;
    }

    public String getBatteryHeight() {
        return batteryHeight;
    }

    public void setBatteryHeight(String batteryHeight) {
        this.batteryHeight = batteryHeight;
    }

    public Integer getOuterWheelWidth() {
        return outerWheelWidth;
    }

    public void setOuterWheelWidth(Integer outerWheelWidth) {
        this.outerWheelWidth = outerWheelWidth;
    }

    public Integer getBatteryFrontAxleWidth() {
        return batteryFrontAxleWidth;
    }

    public void setBatteryFrontAxleWidth(Integer batteryFrontAxleWidth) {
        this.batteryFrontAxleWidth = batteryFrontAxleWidth;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public Integer getCancelType() {
        return cancelType;
    }

    public void setCancelType(Integer cancelType) {
        this.cancelType = cancelType;
    }

    public String getExternalOrderId() {
        return externalOrderId;
    }

    public void setExternalOrderId(String externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    public String getExternalCustomerId() {
        return externalCustomerId;
    }

    public void setExternalCustomerId(String externalCustomerId) {
        this.externalCustomerId = externalCustomerId;
    }

    public String getEverReserveBattery() {
        return everReserveBattery;
    }

    public void setEverReserveBattery(String everReserveBattery) {
        this.everReserveBattery = everReserveBattery;
    }

    public Float getReserveBatterySoc() {
        return reserveBatterySoc;
    }

    public void setReserveBatterySoc(Float reserveBatterySoc) {
        this.reserveBatterySoc = reserveBatterySoc;
    }

    public Float getReserveBatterySoe() {
        return reserveBatterySoe;
    }

    public void setReserveBatterySoe(Float reserveBatterySoe) {
        this.reserveBatterySoe = reserveBatterySoe;
    }

    public Float getReserveBatterySoh() {
        return reserveBatterySoh;
    }

    public void setReserveBatterySoh(Float reserveBatterySoh) {
        this.reserveBatterySoh = reserveBatterySoh;
    }

    public Float getOriginBatterySoc() {
        // The swap status record takes priority over the stored field: the first entry whose
        // orderStatus is "COMPLETE_SWAP" and which has socOfOld decides the result. For
        // [{"orderStatus":"COMPLETE_SWAP","socOfOld":"87.5"}] this returns 87.5 even if
        // originBatterySoc was set to 90.
        if (orderStatus != null && orderStatus.size() > 0) {
            for(int i = 0; i < orderStatus.size(); i++) {
                JSONObject orderStatusItem = (JSONObject)orderStatus.get(i);
                String orderStatusName = orderStatusItem.getString("orderStatus");
                if (orderStatusName != null && orderStatusName.equals("COMPLETE_SWAP")) {
                   // fastjson's getString returns a numeric value as its text, so socOfOld may
                   // arrive as a number or a string; text that is not a number makes
                   // Float.parseFloat throw NumberFormatException.
                   String socOfOld = orderStatusItem.getString("socOfOld");
                   if (socOfOld != null) {
                       return Float.parseFloat(socOfOld);
                   }
                }
            }
        }

        // With no orderStatus, an empty array, or no COMPLETE_SWAP entry carrying socOfOld, the
        // stored value is returned, and it may be null.
        return originBatterySoc;
    }

    public void setOriginBatterySoc(Float originBatterySoc) {
        this.originBatterySoc = originBatterySoc;
    }

    /**
     * Unlike getOriginBatterySoc, this getter and getOriginBatterySoe return only the stored field
     * and never look at orderStatus.
     */
    public Float getOriginBatterySoh() {
        return originBatterySoh;
    }

    public void setOriginBatterySoh(Float originBatterySoh) {
        this.originBatterySoh = originBatterySoh;
    }

    public Float getOriginBatterySoe() {
        return originBatterySoe;
    }

    public void setOriginBatterySoe(Float originBatterySoe) {
        this.originBatterySoe = originBatterySoe;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getReserveStartTime() {
        return reserveStartTime;
    }

    public void setReserveStartTime(String reserveStartTime) {
        this.reserveStartTime = reserveStartTime;
    }

    public String getReserveEndTime() {
        return reserveEndTime;
    }

    public void setReserveEndTime(String reserveEndTime) {
        this.reserveEndTime = reserveEndTime;
    }

    public String getBatteryModel() {
        return batteryModel;
    }

    public void setBatteryModel(String batteryModel) {
        this.batteryModel = batteryModel;
    }

    public Integer getRatedEnergy() {
        return ratedEnergy;
    }

    public void setRatedEnergy(Integer ratedEnergy) {
        this.ratedEnergy = ratedEnergy;
    }

    public BigDecimal getExpectedOrderAmount() {
        return expectedOrderAmount;
    }

    public void setExpectedOrderAmount(BigDecimal expectedOrderAmount) {
        this.expectedOrderAmount = expectedOrderAmount;
    }

    /**
     * Primitive double, so it reads as 0.0 when never set, while getExpectedOrderAmount can return
     * null.
     */
    public double getExpectedChargeFee() {
        return expectedChargeFee;
    }

    public void setExpectedChargeFee(double expectedChargeFee) {
        this.expectedChargeFee = expectedChargeFee;
    }

    public double getExpectedServiceFee() {
        return expectedServiceFee;
    }

    public void setExpectedServiceFee(double expectedServiceFee) {
        this.expectedServiceFee = expectedServiceFee;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * Rated capacities are kept as text here, while ratedEnergy is an Integer, so comparing them
     * needs a parse.
     */
    public String getOriginBatteryRatedCapacity() {
        return originBatteryRatedCapacity;
    }

    public void setOriginBatteryRatedCapacity(String originBatteryRatedCapacity) {
        this.originBatteryRatedCapacity = originBatteryRatedCapacity;
    }

    public String getReserveBatteryRatedCapacity() {
        return reserveBatteryRatedCapacity;
    }

    public void setReserveBatteryRatedCapacity(String reserveBatteryRatedCapacity) {
        this.reserveBatteryRatedCapacity = reserveBatteryRatedCapacity;
    }

    public String getSwapStartTime() {
        return swapStartTime;
    }

    public void setSwapStartTime(String swapStartTime) {
        this.swapStartTime = swapStartTime;
    }

    public String getSwapEndTime() {
        return swapEndTime;
    }

    public void setSwapEndTime(String swapEndTime) {
        this.swapEndTime = swapEndTime;
    }
    /**
     * These primitive-float overloads autobox into the same Float fields as the Float setters; a
     * float argument selects this one and a Float argument the boxed one, and only the boxed one
     * can clear the field with null.
     */
    public void setOriginBatterySoc(float originBatterySoc) {
        this.originBatterySoc = originBatterySoc;
    }

    public void setOriginBatterySoe(float originBatterySoe) {
        this.originBatterySoe = originBatterySoe;
    }

    public void setOriginBatterySoh(float originBatterySoh) {
        this.originBatterySoh = originBatterySoh;
    }

    public Integer getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(Integer evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getWifiConnectedTime() {
        return wifiConnectedTime;
    }

    public void setWifiConnectedTime(String wifiConnectedTime) {
        this.wifiConnectedTime = wifiConnectedTime;
    }

    public Integer getAppOrderStatus() {
        // Null reads as 6, which keeps updateOrderStatus and updateChargeOrderStatus from unboxing
        // null and leaves both without effect.
        return appOrderStatus == null ? 6 : appOrderStatus;
    }

    public void setAppOrderStatus(Integer appOrderStatus) {
        this.appOrderStatus = appOrderStatus;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

}
