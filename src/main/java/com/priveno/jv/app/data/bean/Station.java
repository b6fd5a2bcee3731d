/*
 * Holds one station's data as a mutable bean: identity and operator fields, business hours,
 * equipment and battery counts, charging-port lists, prices, coordinates and user-facing flags,
 * each reached through a getter and setter pair. The static constants 1 and 2 mark the exchange
 * and charge station types, and the static getters expose them without needing an instance. Most
 * getters return the field as stored, so unset values come back as null. A few substitute defaults
 * instead: zero for the electricity and service prices, false for the cross-day flag, 1 for the
 * position status and swap support, and "-" for the parking remark. No setter checks its value,
 * and nothing here ties the counts or times to one another.
 */
package com.priveno.jv.app.data.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 站点对象
 */
public class Station {

    //类型：换电站
    public static final int TypeExchange = 1;
    //类型：充电站
    public static final int TypeCharge = 2;
    //清空历史
    public static final int clearHistory = 99;

    /**
     * Static accessor for the exchange type constant 1; it reads the same value as the public
     * field, so no instance is needed.
     */
    public static int getTypeExchange() {
        return TypeExchange;
    }

    /**
     * Static accessor for the charge type constant 2, the counterpart of getTypeExchange.
     */
    public static int getTypeCharge() {
        return TypeCharge;
    }

    /**
     * 运营单位ID
     */
    Integer orgId;

    /**
     * 运营单位类型
     */
    private Integer orgType;

    /**
     * ID
     */
    private Integer id;

    /**
     * 站点编号
     */
    private String stationNo;

    /**
     * 类型
     */
    private Integer stationType;

    /**
     * 站点名称
     */
    private String stationName;

    /**
     * 站点状态
     */
    private Integer status;

    /**
     * 站点地址
     */
    private String address;

    /**
     * 当前站点联系电话
     */
    private String contactPhone;

    /**
     * 运营人员
     */
    private String operationStaff;

    /**
     * 营业开始时间
     */
    private String businessStart;

    /**
     * 按日期生效营业开始时间
     */
    private String newBusinessStart;

    /**
     * 营业结束时间
     */
    private String businessEnd;

    /**
     * 按日期生效营业结束时间
     */
    private String newBusinessEnd;

    /**
     * 生效时间
     */
    private String effectiveDate;

    /**
     * 站点版本
     */
    private Integer stationVersion;

    /**
     * 换电订单有效时间
     */
    private Integer orderValidMinute;

    /**
     * 换电站密钥
     */
    private String secretKey;

    /**
     * 是否停车场
     * 0否1是
     */
    private Integer isParking;

    /**
     * 升降架模式
     */
    private Integer liftMode;

    /**
     * 车锁模式
     */
    private Integer lockMode;

    /**
     * ssid
     */
    private String ssid;

    /**
     * 充电桩数
     */
    private Integer chargePile;

    /**
     * 待机电池数
     */
    private Integer standbyCount;

    /**
     * 电池总数
     */
    private Integer batteryCount;

    /**
     * 充电槽总数
     */
    private Integer chargeSlotCount;

    /**
     * 充电架总数
     */
    private Integer chargeShelfCount;

    /**
     * 充电槽信息
     *
     */
    private String chargeSlotInfo;

    /**
     * 总预计排号队列数
     */
    private Integer totalQueueCount;

    /**
     * 总预计等待时长
     */
    private Integer totalWaitTime;

    /**
     * 站点属性
     */
    private Integer stationAttr;

    /**
     * 支持电池的通道类型
     */
    private Integer batteryChannelType;

    /**
     * 是否收藏
     * 0未收藏, 1已收藏
     */
    private Integer isCollected;

    /**
     * 网站地址
     */
    private String url;

    /**
     * 电价
     * 单位/元/度
     */
    private BigDecimal electricityPrice;

    /**
     * 服务费
     * 单位/元/度
     */
    private BigDecimal servicePrice;

    /**
     * 停车费
     * 单位/元/时
     */
    private BigDecimal parkingPrice;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 运维联系电话
     *
     */
    private String optPhones;

    /**
     * 纬度
     */
    private Double latitude;

    /**
     * 经度
     */
    private Double longitude;

    /**
     * 价格
     */
    private BigDecimal price;

    /**
     * 快充可用
     *
     */
    private Integer quickAvailable;

    /**
     * 快充总数
     */
    private Integer quickTotal;

    /**
     * 慢充可用
     */
    private Integer slowAvailable;

    /**
     * 慢充总数
     */
    private Integer slowTotal;

    /**
     * 电费
     */
    private BigDecimal elePrice;

    /**
     * 是否全天开放
     */
    private Integer openAllDay;

    /**
     * 停车优惠类型
     */
    private Integer parkFreeType;

    /**
     * 快充桩/位置信息
     */
    private ArrayList<FastSlowData> quickPort;

    /**
     * 慢充桩/位置信息
     */
    private ArrayList<FastSlowData> slowPort;

    /**
     * 开始时段
     *
     */
    private String periodStart;

    /**
     * 结束时段
     *
     */
    private String periodEnd;

    /**
     * 是否跨天营业
     *
     */
    private Boolean isCrossDay;

    /**
     * 0:不支持分档; 1:支持分档;
     *
     */
    private Integer supportFlexible;

    /**
     * 可用电池数量
     *
     */
    private Integer availBattCount;

    /**
     * 站点导览文件地址
     *
     */
    private String guideLink;

    /**
     * 停车费备注
     */
    private String parkingFeeRemark;

    /**
     * 站点在坞情况
     */
    private Integer positionStatus;

    /**
     * 是否支持扫码换电
     *
     */
    private Integer isSupportSwap;

    /***
     * 距离
     * */
    private Integer distance;

    /**
     * Returns the stored Integer, or null if it was never set; unboxing a null into int throws
     * NullPointerException, so check it before comparing.
     */
    public Integer getOpenAllDay() {
        return openAllDay;
    }

    public void setOpenAllDay(Integer openAllDay) {
        this.openAllDay = openAllDay;
    }

    public Integer getParkFreeType() {
        return parkFreeType;
    }

    public void setParkFreeType(Integer parkFreeType) {
        this.parkFreeType = parkFreeType;
    }

    /**
     * The address, like the other String fields, comes back exactly as it was set, including null.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getBatteryChannelType() {
        return batteryChannelType;
    }

    public void setBatteryChannelType(Integer batteryChannelType) {
        this.batteryChannelType = batteryChannelType;
    }

    /**
     * The battery total is stored separately from standbyCount, chargeSlotCount and
     * availBattCount; no method here checks that they agree.
     */
    public Integer getBatteryCount() {
        return batteryCount;
    }

    public void setBatteryCount(Integer batteryCount) {
        this.batteryCount = batteryCount;
    }

    /**
     * Business times are free-form strings; nothing here parses them, orders them or consults
     * getIsCrossDay.
     */
    public String getBusinessEnd() {
        return businessEnd;
    }

    public void setBusinessEnd(String businessEnd) {
        this.businessEnd = businessEnd;
    }

    public String getBusinessStart() {
        return businessStart;
    }

    public void setBusinessStart(String businessStart) {
        this.businessStart = businessStart;
    }

    public Integer getChargePile() {
        return chargePile;
    }

    public void setChargePile(Integer chargePile) {
        this.chargePile = chargePile;
    }

    public Integer getChargeShelfCount() {
        return chargeShelfCount;
    }

    public void setChargeShelfCount(Integer chargeShelfCount) {
        this.chargeShelfCount = chargeShelfCount;
    }

    public Integer getChargeSlotCount() {
        return chargeSlotCount;
    }

    public void setChargeSlotCount(Integer chargeSlotCount) {
        this.chargeSlotCount = chargeSlotCount;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * Distance is not computed from latitude and longitude in this class; it holds whatever value
     * was set, or null.
     */
    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    /**
     * Returns the raw flag with no default, so an unset value is null rather than the 1 that
     * getIsSupportSwap reports.
     */
    public Integer getIsParking() {
        return isParking;
    }

    public void setIsParking(Integer isParking) {
        this.isParking = isParking;
    }

    public Integer getLiftMode() {
        return liftMode;
    }

    public void setLiftMode(Integer liftMode) {
        this.liftMode = liftMode;
    }

    public Integer getLockMode() {
        return lockMode;
    }

    public void setLockMode(Integer lockMode) {
        this.lockMode = lockMode;
    }

    public String getNewBusinessEnd() {
        return newBusinessEnd;
    }

    public void setNewBusinessEnd(String newBusinessEnd) {
        this.newBusinessEnd = newBusinessEnd;
    }

    /**
     * The new start and end times and effectiveDate are separate strings; this class never
     * switches between them and businessStart or businessEnd.
     */
    public String getNewBusinessStart() {
        return newBusinessStart;
    }

    public void setNewBusinessStart(String newBusinessStart) {
        this.newBusinessStart = newBusinessStart;
    }

    public String getOperationStaff() {
        return operationStaff;
    }

    public void setOperationStaff(String operationStaff) {
        this.operationStaff = operationStaff;
    }

    public Integer getOrderValidMinute() {
        return orderValidMinute;
    }

    public void setOrderValidMinute(Integer orderValidMinute) {
        this.orderValidMinute = orderValidMinute;
    }

    /**
     * orgId has no access modifier, so code in the same package can read or write it directly
     * without going through this getter or setOrgId.
     */
    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public Integer getStandbyCount() {
        return standbyCount;
    }

    public void setStandbyCount(Integer standbyCount) {
        this.standbyCount = standbyCount;
    }

    public Integer getStationAttr() {
        return stationAttr;
    }

    public void setStationAttr(Integer stationAttr) {
        this.stationAttr = stationAttr;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    /**
     * The class does not check that the stored value equals TypeExchange or TypeCharge.
     */
    public Integer getStationType() {
        return stationType;
    }

    public void setStationType(Integer stationType) {
        this.stationType = stationType;
    }

    public Integer getStationVersion() {
        return stationVersion;
    }

    public void setStationVersion(Integer stationVersion) {
        this.stationVersion = stationVersion;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The queue count and the wait time are stored as given; neither is derived from the other.
     */
    public Integer getTotalQueueCount() {
        return totalQueueCount;
    }

    public void setTotalQueueCount(Integer totalQueueCount) {
        this.totalQueueCount = totalQueueCount;
    }

    public Integer getTotalWaitTime() {
        return totalWaitTime;
    }

    public void setTotalWaitTime(Integer totalWaitTime) {
        this.totalWaitTime = totalWaitTime;
    }

    /**
     * The id is a boxed Integer, so compare ids with equals rather than ==; two Integer objects
     * holding 200 fall outside the small-value cache and may compare unequal with ==.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getChargeSlotInfo() {
        return chargeSlotInfo;
    }

    public void setChargeSlotInfo(String chargeSlotInfo) {
        this.chargeSlotInfo = chargeSlotInfo;
    }

    public Integer getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(Integer isCollected) {
        this.isCollected = isCollected;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Substitutes BigDecimal.valueOf(0L) for a missing price so callers can do arithmetic without
     * a null check; this zero has scale 0, so a stored 0.00 is not equals to it, and compareTo
     * should be used to test for zero.
     */
    public BigDecimal getElectricityPrice() {
        return electricityPrice == null ? BigDecimal.valueOf(0L) : electricityPrice;
    }

    /**
     * Null is accepted and stored here; the getter then reports zero instead of null.
     */
    public void setElectricityPrice(BigDecimal electricityPrice) {
        this.electricityPrice = electricityPrice;
    }

    /**
     * Uses the same zero fallback as getElectricityPrice, so a station with only an electricity
     * price of 1.20 gives 1.20 plus 0, which is 1.20, when both getters are added.
     */
    public BigDecimal getServicePrice() {
        if (servicePrice== null){
            return BigDecimal.valueOf(0L);
        }
        return servicePrice;
    }

    public void setServicePrice(BigDecimal servicePrice) {
        this.servicePrice = servicePrice;
    }

    /**
     * Unlike the electricity and service prices, the parking price has no fallback and returns
     * null when unset, so arithmetic on it needs a check.
     */
    public BigDecimal getParkingPrice() {
        return parkingPrice;
    }

    public void setParkingPrice(BigDecimal parkingPrice) {
        this.parkingPrice = parkingPrice;
    }

    /**
     * type is a separate field from stationType; setting one never changes the other.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOptPhones() {
        return optPhones;
    }

    public void setOptPhones(String optPhones) {
        this.optPhones = optPhones;
    }

    /**
     * Coordinates are boxed Doubles and may be null; unboxing a null into double throws
     * NullPointerException.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * price and elePrice have no zero fallback and return null when unset.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * The available and total counts for quick and slow charging are independent fields; nothing
     * enforces that available stays at or below total.
     */
    public Integer getQuickAvailable() {
        return quickAvailable;
    }

    public void setQuickAvailable(Integer quickAvailable) {
        this.quickAvailable = quickAvailable;
    }

    public Integer getQuickTotal() {
        return quickTotal;
    }

    public void setQuickTotal(Integer quickTotal) {
        this.quickTotal = quickTotal;
    }

    public Integer getSlowAvailable() {
        return slowAvailable;
    }

    public void setSlowAvailable(Integer slowAvailable) {
        this.slowAvailable = slowAvailable;
    }

    public Integer getSlowTotal() {
        return slowTotal;
    }

    public void setSlowTotal(Integer slowTotal) {
        this.slowTotal = slowTotal;
    }

    public BigDecimal getElePrice() {
        return elePrice;
    }

    public void setElePrice(BigDecimal elePrice) {
        this.elePrice = elePrice;
    }

    /**
     * Returns the list held in the field, not a copy, so a caller that adds or removes entries
     * changes this station's data.
     */
    public ArrayList<FastSlowData> getQuickPort() {
        return quickPort;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getQuickPort.
     */
    public void setQuickPort(ArrayList<FastSlowData> quickPort) {
        this.quickPort = quickPort;
    }

    /**
     * The slow-port list is shared by reference in the same way as getQuickPort.
     */
    public ArrayList<FastSlowData> getSlowPort() {
        return slowPort;
    }

    public void setSlowPort(ArrayList<FastSlowData> slowPort) {
        this.slowPort = slowPort;
    }

    /**
     * Period start and end are unparsed strings, independent of the business-hour fields.
     */
    public String getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    /**
     * Maps an unset flag to false, so a condition such as if (station.getIsCrossDay()) cannot
     * throw; the result is still a boxed Boolean.
     */
    public Boolean getIsCrossDay() {
        return isCrossDay == null?false:isCrossDay;
    }

    /**
     * Storing null here brings back the false default seen through the getter.
     */
    public void setIsCrossDay(Boolean isCrossDay) {
        this.isCrossDay = isCrossDay;
    }

    /**
     * Returns null when unset; unlike getIsSupportSwap, it has no default.
     */
    public Integer getSupportFlexible() {
        return supportFlexible;
    }

    public void setSupportFlexible(Integer supportFlexible) {
        this.supportFlexible = supportFlexible;
    }

    public Integer getAvailBattCount() {
        return availBattCount;
    }

    public void setAvailBattCount(Integer availBattCount) {
        this.availBattCount = availBattCount;
    }

    public String getGuideLink() {
        return guideLink;
    }

    public void setGuideLink(String guideLink) {
        this.guideLink = guideLink;
    }

    /**
     * Reports 1 when no status was set, so a station with no status reads the same as one
     * explicitly set to 1, and this getter cannot tell the two apart.
     */
    public Integer getPositionStatus() {
        return positionStatus == null?1:positionStatus;
    }

    public void setPositionStatus(Integer positionStatus) {
        this.positionStatus = positionStatus;
    }

    /**
     * Returns "-" in place of null; only null is replaced, so an empty remark is returned as it
     * is.
     */
    public String getParkingFeeRemark() {
        return parkingFeeRemark == null?"-":parkingFeeRemark;
    }

    public void setParkingFeeRemark(String parkingFeeRemark) {
        this.parkingFeeRemark = parkingFeeRemark;
    }

    /**
     * Defaults to 1 when unset, the same fallback as getPositionStatus, so a stored null and a
     * stored 1 look the same here.
     */
    public Integer getIsSupportSwap() {
        return isSupportSwap == null ? 1 : isSupportSwap;
    }

    /**
     * Null is accepted and stored; the getter hides it behind the default.
     */
    public void setIsSupportSwap(Integer isSupportSwap) {
        this.isSupportSwap = isSupportSwap;
    }
}
