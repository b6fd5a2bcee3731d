/*
 * Holds the data of one charging or battery-swap order as a plain bean, with getters and setters
 * over battery, vehicle, customer, station, payment, fee and refund fields. Most fields are boxed
 * or object types, so null means "not set". A few getters (app status, order amount, prepay
 * amount, refund amount, order mode) replace null with a default, and updateChargeOrderStatus
 * reads through those getters, so their defaults also apply to its decision. That method reads the
 * app status and the paid amount, so it gives a correct answer only after both have been filled
 * in.
 */
package com.priveno.jv.app.data.bean;

import java.math.BigDecimal;

/**
 * 
 * 充电订单实体类
 *
 */
public class OdrChargeOrder {
	// 充电类型: 1-换电,2-充电
	public static final int chargeType_CHANGE = 1;
	/**
	 * Paired with chargeType_CHANGE as the two values listed for the chargeType field; nothing in
	 * this class checks that chargeType holds one of them.
	 */
	public static final int chargeType_RECHARGE = 2;

	/**
	 * Boxed, so a bean built but not yet saved reports null here rather than 0.
	 */
	private Integer id;
	private String orderNo;
	/**
	 * Kept apart from appOrderStatus: updateChargeOrderStatus changes only appOrderStatus and
	 * never touches this field.
	 */
	private Integer status;
	private String originBatteryNo;
	private String reserveBatteryNo;
	private Integer batteryVersionUpgrade;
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
	/**
	 * updateChargeOrderStatus never changes this field, even when it marks the app status as paid.
	 */
	private Integer payStatus;
	private Integer source;
	private Integer payWay;
	/**
	 * Times in this class are stored as plain strings and are never parsed or checked here, so
	 * their format is whatever the caller supplies.
	 */
	private String payTime;
	/**
	 * Boxed with no default, so callers must handle null before doing arithmetic with it.
	 */
	private Integer validTime;
	private String batteryHeight;
	private Integer outerWheelWidth;
	private Integer batteryFrontAxleWidth;
	private String createTime;
	private String createUserName;
	private String updateTime;
	private String updateUserName;
	/**
	 * Sits beside cancelTime, but the class does not tie the two together; either can be set
	 * without the other.
	 */
	private Integer cancelType;
	// 外部客户id（运管）
	private String externalCustomerId;
	// 外部订单id（运管）
	private String externalOrderId;
	// 是否换电前预约电池
	private String everReserveBattery;

	// 预约电池soe
	private Float reserveBatterySoe;

	// 预约电池soh
	private Float reserveBatterySoh;

	// 预约电池soc
	private Float reserveBatterySoc;

	// 原电池soc
	private Float originBatterySoc;

	// 原电池soe
	private Float originBatterySoe;

	// 原电池soh
	private Float originBatterySoh;

	// 订单类型（1 快速换电 2 预约换电）
	private Integer orderType;

	// 预约开始时间
	private String reserveStartTime;

	// 预约结束时间
	private String reserveEndTime;

	/**
	 * 更换电池对应型号
	 */
	private String batteryModel;

	/* 额定能量 kwh*/
	private Integer ratedEnergy;

	// 总充电费
	private double expectedChargeFee;
	// 总服务费
	private double expectedServiceFee;

	// 预计支付金额
	private BigDecimal expectedOrderAmount;

	/**
	 * 电站name
	 */
	private String stationName;

	/**
	 * 原电池容量
	 */
	private String originBatteryRatedCapacity;

	/**
	 * 预订电池容量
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


	// 1未评论2已评论
	private Integer evaluateStatus;
	// wifi连接时间
	private String wifiConnectedTime;

	/**
	 * App订单状态：0-已预约;1-已取消;2-预约中;3-订单已生成;4-待支付;5-支付完成
	 * 为空时默认为6
	 */
	private Integer appOrderStatus;
	
	/**
	 * 订单取消时间
	 */
	private String cancelTime;
	/**
	 * 订单实付金额
	 */
	private BigDecimal orderAmount;
	/**
	 * 费用信息 
	 */
	private OrderFee orderFee;
	/**
	 * 开票状态：0-未开票;1-已开票
	 */
	private Integer invoiceStatus;

	/**
	 * 0非工单
	 1创建工单
	 */
	private Integer titleType;
	/**
	 * Read and written only through its plain getter and setter; titleType is never checked
	 * against it.
	 */
	private String titleName;// 工单body

/**
 * Holds a whole Battery object next to the batteryModel string; no code here keeps the two in
 * step.
 */
private Battery batteryModelVO;

	//充电类型
	private Integer chargeType;

	//充电桩号
	private String pileNo;
	
	/**
	 * 订单开始时间
	 */
	private String orderStartTime;
	
	/**
	 * 订单结束时间
	 */
	private String orderEndTime;
	
	/**
	 * 生成订单后，车辆SOC值
	 */
	private Float startSoc;
	
	/**
	 * 订单完成后，车辆SOC值
	 */
	private Float endSoc;
	
	/**
	 * 支付结算后，计费信息，电费
	 */
	private String eleFee;
	
	/**
	 * 支付结算后，计费信息，服务费
	 */
	private String serviceFee;
	
	/**
	 * 支付结算后，计费信息，优惠金额
	 */
	private String discountAmount;
	
	/**
	 * 支付结算后，计费信息，实付金额
	 */
	private String payAmount;
	
	/**
	 * 电价接口编号
	 */
	private String interfaceNo;
	
	/**
	 * 订单结算总费用
	 */
	private String settleAmount;

	/**
	 * A string like the other settled amounts (eleFee, payAmount, settleAmount), unlike the
	 * BigDecimal orderAmount, so any arithmetic on it must parse it first.
	 */
	private String chargeAmount;//充电总金额

	//订单支付记录
	private OdrOrderPayment payment;
	
	/**
	 * 预付金额
	 */
	private BigDecimal prepayAmount;
	/**
	 * 退款金额
	 */
	private BigDecimal refundAmount;
	/**
	 * 订单模式  0-先用后付；1-先付后用
	 */
	private Integer orderMode;
	
	/**
	 * 订单退款状态  0-未退款；1-部分退款；2-全部退款
	 */
	private Integer refundStatus;

	public Integer getInvoiceStatus() {
		return invoiceStatus;
	}

	public void setInvoiceStatus(Integer invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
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
		return batteryVersionUpgrade;
	}

	public void setBatteryVersionUpgrade(Integer batteryVersionUpgrade) {
		this.batteryVersionUpgrade = batteryVersionUpgrade;
	}

	public String getBatteryVersion() {
		return batteryVersion;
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
		return customerName;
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
		return vehicleModel;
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
		return payWay;
	}

	public void setPayWay(Integer payWay) {
		this.payWay = payWay;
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
		return originBatterySoc;
	}

	public void setOriginBatterySoc(Float originBatterySoc) {
		this.originBatterySoc = originBatterySoc;
	}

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
	 * The field is a primitive double, so a bean that was never given a fee returns 0.0 here, not
	 * null; the BigDecimal expectedOrderAmount can still be null.
	 */
	public double getExpectedChargeFee() {
		return expectedChargeFee;
	}

	public void setExpectedChargeFee(double expectedChargeFee) {
		this.expectedChargeFee = expectedChargeFee;
	}

	/**
	 * The same primitive default applies: an unset service fee reads as 0.0.
	 */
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
	 * Overload taking a primitive float, which is autoboxed into the Float field. A call with a
	 * float literal picks this one, while a Float argument, including null, goes to the Float
	 * overload above.
	 */
	public void setOriginBatterySoc(float originBatterySoc) {
		this.originBatterySoc = originBatterySoc;
	}

	/**
	 * Primitive overload of setOriginBatterySoe; it stores the same field as the Float version, so
	 * either one overwrites the other.
	 */
	public void setOriginBatterySoe(float originBatterySoe) {
		this.originBatterySoe = originBatterySoe;
	}

	/**
	 * Primitive overload of setOriginBatterySoh; passing a primitive means this path can never
	 * store null.
	 */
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
		// Never returns null: an unset status reads as 6. Every caller, updateChargeOrderStatus
		// included, therefore sees 6 rather than null for a fresh bean.
		return appOrderStatus==null ? 6 : appOrderStatus;
	}

	public void setAppOrderStatus(Integer appOrderStatus) {
		// Passing null here makes the getter report 6 again, not null.
		this.appOrderStatus = appOrderStatus;
	}

	public String getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	public BigDecimal getOrderAmount() {
		// Returns zero when the paid amount is unset. updateChargeOrderStatus relies on this, so
		// an order with no amount is treated as paying nothing.
		return orderAmount==null ? BigDecimal.valueOf(0) : orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		// Storing null is allowed and makes the getter fall back to zero.
		this.orderAmount = orderAmount;
	}

	public OrderFee getOrderFee() {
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

	public Battery getBatteryModelVO() {
		return batteryModelVO;
	}

	public void setBatteryModelVO(Battery batteryModelVO) {
		this.batteryModelVO = batteryModelVO;
	}

	public Integer getChargeType() {
		// May return null. Comparing it with an int constant such as chargeType_CHANGE unboxes it,
		// and that throws a NullPointerException when it is null.
		return chargeType;
	}

	public void setChargeType(Integer chargeType) {
		// Accepts any Integer; values other than the two constants are stored unchanged.
		this.chargeType = chargeType;
	}

	public String getPileNo() {
		return pileNo;
	}

	public void setPileNo(String pileNo) {
		this.pileNo = pileNo;
	}

	public String getOrderStartTime() {
		return orderStartTime;
	}

	public void setOrderStartTime(String orderStartTime) {
		this.orderStartTime = orderStartTime;
	}

	public String getChargeAmount() {
		return chargeAmount;
	}

	public void setChargeAmount(String chargeAmount) {
		this.chargeAmount = chargeAmount;
	}

	public String getOrderEndTime() {
		return orderEndTime;
	}

	public void setOrderEndTime(String orderEndTime) {
		this.orderEndTime = orderEndTime;
	}

	public Float getStartSoc() {
		return startSoc;
	}

	public void setStartSoc(Float startSoc) {
		this.startSoc = startSoc;
	}

	public Float getEndSoc() {
		return endSoc;
	}

	public void setEndSoc(Float endSoc) {
		this.endSoc = endSoc;
	}

	public String getEleFee() {
		return eleFee;
	}

	public void setEleFee(String eleFee) {
		this.eleFee = eleFee;
	}

	public String getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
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

	/**
	 * Returns the linked payment record as stored, possibly null; no amount in this class is
	 * derived from it.
	 */
	public OdrOrderPayment getPayment() {
		return payment;
	}

	public void setPayment(OdrOrderPayment payment) {
		this.payment = payment;
	}

	/**
	 * 更新订单状态：待支付且实付金额为0时置为支付完成
	 */
	public void updateChargeOrderStatus() {
		// Both reads go through the getters, so a null status counts as 6 and a null amount as
		// zero. Example: status 4 with amount 0.00 gives floatValue 0.0, so the status becomes 5.
		// Status 4 with amount 0.01 stays 4. An amount too small for float, such as 1E-50, also
		// rounds to 0.0 and moves to 5. Any status other than 4 is left as it is, and calling the
		// method again is harmless, because a status of 5 no longer matches.
		if (getAppOrderStatus()!=null && getAppOrderStatus() == 4 && getOrderAmount().floatValue()==0) {
			// Only the app-facing status changes; status and payStatus keep their old values.
			setAppOrderStatus(5);
		}
	}

	public BigDecimal getPrepayAmount() {
		// Returns zero instead of null, so callers can add or subtract prepaid amounts without a
		// null check.
		return prepayAmount==null ? BigDecimal.valueOf(0) : prepayAmount;
	}

	public void setPrepayAmount(BigDecimal prepayAmount) {
		this.prepayAmount = prepayAmount;
	}

	public BigDecimal getRefundAmount() {
		// Returns zero when no refund has been recorded, which matches refundStatus 0. The two
		// fields are still set on their own, and nothing here keeps them consistent.
		return refundAmount==null ? BigDecimal.valueOf(0) : refundAmount;
	}

	public void setRefundAmount(BigDecimal refundAmount) {
		this.refundAmount = refundAmount;
	}

	public Integer getOrderMode() {
		// An unset mode reads as 0, so an order without a mode is handled as the first listed mode
		// (use first, pay later).
		return orderMode==null ? 0:orderMode;
	}

	public void setOrderMode(Integer orderMode) {
		this.orderMode = orderMode;
	}

	public Integer getRefundStatus() {
		// Unlike the amount getters nearby, this one has no default and can return null.
		return refundStatus;
	}

	public void setRefundStatus(Integer refundStatus) {
		this.refundStatus = refundStatus;
	}

	/**
	 * Static accessor for the swap constant; it returns the same value as reading
	 * chargeType_CHANGE directly.
	 */
	public static int getChargeType_CHANGE() {
		return chargeType_CHANGE;
	}

	/**
	 * Static accessor for the recharge constant; no instance is needed to call it.
	 */
	public static int getChargeType_RECHARGE() {
		return chargeType_RECHARGE;
	}

	
	
}
