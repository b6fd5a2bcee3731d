/*
 * Holds one station's location, contact, pricing, count and setting values as a mutable record,
 * with one get and set pair per field and no other logic. Callers fill it through the setters and
 * read it back through the getters. Nothing is computed, checked or converted in between, so each
 * getter returns exactly the last value set, or null if none was. Instances are passed by
 * reference, for example as the station part of StationAllData, so a setter called on one is seen
 * by every holder of that same object.
 */
package com.priveno.jv.app.data.bean.operate;

/**
 * Has only the implicit no-argument constructor and no equals, hashCode or toString override, so
 * two instances with identical values are unequal under equals and print as the default object
 * text.
 */
public class OperateStationDtoData {

    private String stationName;
    /**
     * Boxed, so an id that was never set stays null; unboxing it into an int, as in arithmetic, a
     * switch or a comparison with an int literal, throws NullPointerException.
     */
    private Integer id;
    /**
     * Coordinates are kept as text and nothing here parses or range-checks them, so a caller that
     * needs degrees must convert the string itself and handle null or malformed values.
     */
    private String longitude;
    private String stationNo;
    private String address;
    private String latitude;
    /**
     * Stored as given; no code here derives it from longitude and latitude, so it matches them
     * only if whoever sets all three keeps them in step.
     */
    private Integer distance;

    /**
     * Every field from here on has null as its only default; each Integer may be null and each
     * String may be null or hold any text, because no setter checks its argument.
     */
    private Integer source;
    private String createUserName;
    private String contactPhone;
    private Integer orderValidMinute;
    private String siteGuide;
    private Integer type;
    private String accountNumber;
    private Integer stationType;
    private String label;
    private String cityCode;
    private String updateUserName;
    private Integer orgId;
    private String countryCode;
    /**
     * Times are strings in whatever format the setter received, so comparing createTime with
     * updateTime as strings orders them correctly only if both use the same fixed-width format.
     */
    private String createTime;
    private Integer status;
    private String equipmentOwnerId;
    private String updateTime;
    private Integer liftMode;
    private String supplierName;
    private String secretKey;
    private String capacity;
    private String cityName;
    private String districtCode;
    private Integer rateModelId;
    private String provinceCode;
    private Integer totalQueueCount;
    private Integer combinationStation;
    /**
     * Not checked against businessEnd; nothing here ensures that the start comes before the end or
     * that either one parses as a time.
     */
    private String businessStart;
    private Integer lockMode;
    private String districtName;
    private Integer totalWaitTime;
    private Integer isParking;
    private Integer isCollected;
    private String ssid;
    private Integer isAloneApply;
    private String businessEnd;
    private Integer batteryChannelType;
    private String provinceName;
    private String platformId;
    private Integer exclusiveSwitch;
    private String discountRate;
    private Integer standbyCount;
    private String evaluateMark;
    private String notice;
    private String chargeSlotInfo;
    private Integer chargeShelfCount;
    private Integer batteryCount;
    private Integer supportOrder;
    private Integer stationVersion;
    private String optPhones;
    private Integer orgType;
    private String elePrice;
    private String putTime;
    /**
     * Prices are strings, so arithmetic needs an explicit conversion: new BigDecimal("0.1") keeps
     * the decimal digits exactly, while Double.parseDouble("0.1") yields only the nearest binary
     * value.
     */
    private String currentServicePrice;
    private String currentElePrice;
    private String operationStaff;
    private String serviceTel;
    private String servicePrice;
    private String electricityPrice;
    private Integer openAllDay;
    private String minElectricityPrice;
    private Integer chargePile;
    private String url;
    private Integer sttSource;
    private Integer stationAttr;
    private Integer chgStationType;
    private Integer chargeSlotCount;

    private String unsupportedVehicle;

    /**
     * Returns the stored reference as is; like every getter in this class, it never substitutes a
     * default for null, unlike StationAllData.getTotalVehicleCount.
     */
    public String getUnsupportedVehicle() {
        return unsupportedVehicle;
    }

    /**
     * Replaces the value without any check, and passing null clears it.
     */
    public void setUnsupportedVehicle(String unsupportedVehicle) {
        this.unsupportedVehicle = unsupportedVehicle;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * May return null, and two ids should be compared with equals or Objects.equals rather than
     * ==, because == on two Integer objects compares identity and is reliably true only for cached
     * values from -128 to 127.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Writing int d = getDistance() throws NullPointerException when setDistance was never called,
     * so callers that unbox must check for null first.
     */
    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    /**
     * Independent of sttSource; setting one never changes the other.
     */
    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public Integer getOrderValidMinute() {
        return orderValidMinute;
    }

    /**
     * Accepts any Integer, including zero and negative values; nothing here bounds it.
     */
    public void setOrderValidMinute(Integer orderValidMinute) {
        this.orderValidMinute = orderValidMinute;
    }

    public String getSiteGuide() {
        return siteGuide;
    }

    public void setSiteGuide(String siteGuide) {
        this.siteGuide = siteGuide;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Integer getStationType() {
        return stationType;
    }

    public void setStationType(Integer stationType) {
        this.stationType = stationType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the raw code, and this class defines no meaning for its values, so their meaning
     * rests with the code that sets them.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getEquipmentOwnerId() {
        return equipmentOwnerId;
    }

    public void setEquipmentOwnerId(String equipmentOwnerId) {
        this.equipmentOwnerId = equipmentOwnerId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getLiftMode() {
        return liftMode;
    }

    public void setLiftMode(Integer liftMode) {
        this.liftMode = liftMode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * Stored and returned like every other field, with no masking or transformation, so
     * getSecretKey gives back the same string that was set.
     */
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public Integer getRateModelId() {
        return rateModelId;
    }

    public void setRateModelId(Integer rateModelId) {
        this.rateModelId = rateModelId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public Integer getTotalQueueCount() {
        return totalQueueCount;
    }

    public void setTotalQueueCount(Integer totalQueueCount) {
        this.totalQueueCount = totalQueueCount;
    }

    public Integer getCombinationStation() {
        return combinationStation;
    }

    public void setCombinationStation(Integer combinationStation) {
        this.combinationStation = combinationStation;
    }

    public String getBusinessStart() {
        return businessStart;
    }

    public void setBusinessStart(String businessStart) {
        this.businessStart = businessStart;
    }

    public Integer getLockMode() {
        return lockMode;
    }

    public void setLockMode(Integer lockMode) {
        this.lockMode = lockMode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public Integer getTotalWaitTime() {
        return totalWaitTime;
    }

    public void setTotalWaitTime(Integer totalWaitTime) {
        this.totalWaitTime = totalWaitTime;
    }

    /**
     * Although named like a yes/no value, it is an Integer that can hold any number or null, so a
     * caller that tests it must decide how to treat values it does not expect.
     */
    public Integer getIsParking() {
        return isParking;
    }

    public void setIsParking(Integer isParking) {
        this.isParking = isParking;
    }

    public Integer getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(Integer isCollected) {
        this.isCollected = isCollected;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public Integer getIsAloneApply() {
        return isAloneApply;
    }

    public void setIsAloneApply(Integer isAloneApply) {
        this.isAloneApply = isAloneApply;
    }

    public String getBusinessEnd() {
        return businessEnd;
    }

    public void setBusinessEnd(String businessEnd) {
        this.businessEnd = businessEnd;
    }

    public Integer getBatteryChannelType() {
        return batteryChannelType;
    }

    public void setBatteryChannelType(Integer batteryChannelType) {
        this.batteryChannelType = batteryChannelType;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public Integer getExclusiveSwitch() {
        return exclusiveSwitch;
    }

    public void setExclusiveSwitch(Integer exclusiveSwitch) {
        this.exclusiveSwitch = exclusiveSwitch;
    }

    /**
     * Held as text, so a rate such as "0.8" must be parsed before it can be applied to a price;
     * nothing here parses it or checks its range.
     */
    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public Integer getStandbyCount() {
        return standbyCount;
    }

    public void setStandbyCount(Integer standbyCount) {
        this.standbyCount = standbyCount;
    }

    public String getEvaluateMark() {
        return evaluateMark;
    }

    public void setEvaluateMark(String evaluateMark) {
        this.evaluateMark = evaluateMark;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getChargeSlotInfo() {
        return chargeSlotInfo;
    }

    public void setChargeSlotInfo(String chargeSlotInfo) {
        this.chargeSlotInfo = chargeSlotInfo;
    }

    public Integer getChargeShelfCount() {
        return chargeShelfCount;
    }

    public void setChargeShelfCount(Integer chargeShelfCount) {
        this.chargeShelfCount = chargeShelfCount;
    }

    public Integer getBatteryCount() {
        return batteryCount;
    }

    public void setBatteryCount(Integer batteryCount) {
        this.batteryCount = batteryCount;
    }

    /**
     * Like the other Integer getters, this returns null rather than 0 when unset, so code that
     * unboxes it must guard against null.
     */
    public Integer getSupportOrder() {
        return supportOrder;
    }

    public void setSupportOrder(Integer supportOrder) {
        this.supportOrder = supportOrder;
    }

    public Integer getStationVersion() {
        return stationVersion;
    }

    public void setStationVersion(Integer stationVersion) {
        this.stationVersion = stationVersion;
    }

    public String getOptPhones() {
        return optPhones;
    }

    public void setOptPhones(String optPhones) {
        this.optPhones = optPhones;
    }

    public Integer getOrgType() {
        return orgType;
    }

    public void setOrgType(Integer orgType) {
        this.orgType = orgType;
    }

    public String getElePrice() {
        return elePrice;
    }

    public void setElePrice(String elePrice) {
        this.elePrice = elePrice;
    }

    public String getPutTime() {
        return putTime;
    }

    public void setPutTime(String putTime) {
        this.putTime = putTime;
    }

    public String getCurrentServicePrice() {
        return currentServicePrice;
    }

    public void setCurrentServicePrice(String currentServicePrice) {
        this.currentServicePrice = currentServicePrice;
    }

    public String getCurrentElePrice() {
        return currentElePrice;
    }

    public void setCurrentElePrice(String currentElePrice) {
        this.currentElePrice = currentElePrice;
    }

    public String getOperationStaff() {
        return operationStaff;
    }

    public void setOperationStaff(String operationStaff) {
        this.operationStaff = operationStaff;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getElectricityPrice() {
        return electricityPrice;
    }

    public void setElectricityPrice(String electricityPrice) {
        this.electricityPrice = electricityPrice;
    }

    /**
     * Independent of businessStart and businessEnd; nothing keeps this value consistent with the
     * stored hours.
     */
    public Integer getOpenAllDay() {
        return openAllDay;
    }

    public void setOpenAllDay(Integer openAllDay) {
        this.openAllDay = openAllDay;
    }

    public String getMinElectricityPrice() {
        return minElectricityPrice;
    }

    public void setMinElectricityPrice(String minElectricityPrice) {
        this.minElectricityPrice = minElectricityPrice;
    }

    public Integer getChargePile() {
        return chargePile;
    }

    public void setChargePile(Integer chargePile) {
        this.chargePile = chargePile;
    }

    /**
     * Returned as stored text and never validated as an address, so new URI(getUrl()) can throw
     * URISyntaxException, and a null value makes it throw NullPointerException.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getSttSource() {
        return sttSource;
    }

    public void setSttSource(Integer sttSource) {
        this.sttSource = sttSource;
    }

    public Integer getStationAttr() {
        return stationAttr;
    }

    public void setStationAttr(Integer stationAttr) {
        this.stationAttr = stationAttr;
    }

    public Integer getChgStationType() {
        return chgStationType;
    }

    public void setChgStationType(Integer chgStationType) {
        this.chgStationType = chgStationType;
    }

    /**
     * Independent of chargeSlotInfo and chargeShelfCount; nothing keeps the count and the text
     * consistent with each other.
     */
    public Integer getChargeSlotCount() {
        return chargeSlotCount;
    }

    public void setChargeSlotCount(Integer chargeSlotCount) {
        this.chargeSlotCount = chargeSlotCount;
    }
}
