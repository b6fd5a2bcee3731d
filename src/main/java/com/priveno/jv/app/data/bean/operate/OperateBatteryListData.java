/*
 * Holds one battery's snapshot: status flags, BMS-reported readings, firmware version strings, its
 * bin and station identifiers and a count, each behind a plain getter and setter.
 * OperateHomeChargeSloteData embeds one of these per slot. The field types are mixed: flags and
 * codes are Integer, battFlPw and battSoc are Number, and most electrical readings, including
 * voltage, current, SOE and SOH, are String, so arithmetic on them needs parsing first. With no
 * constructor, every field is null until set.
 */
package com.priveno.jv.app.data.bean.operate;

public class OperateBatteryListData {

    /**
     * The 0/1 range named in the comments for alarmStatus, available, disabled and lockStatus is
     * not checked anywhere here. Each setter stores any Integer, including null, as given.
     */
    private Integer alarmStatus;//报警的状态			integer 	true 	非运营参数，指定报警状态，取值0，1
    private Integer available;//运营参数，是否可用		integer  	true 	取值0，1
    private Integer battFault;// 电池故障		integer 	true 	否，单体电池的故障
    /**
     * Declared as the abstract Number, so the object inside may be an Integer, Long, Double or
     * another subclass, depending on what the caller or a deserializer put there.
     */
    private Number battFlPw;// 电池满电能量		number 	true 	否，BMS依据SOH计算的满电能量
    /**
     * The SOC, resistance, voltage and capacity fields below are String, so a value such as "3.65"
     * must be parsed with Double.parseDouble or similar before comparison. A non-numeric string
     * fails only at that point, not when it is set.
     */
    private String battMaxLCMSOC;// 电池最大单体SOC	string 	true 	否，BMS计算的标称单体电池荷电状态最大值
    private String battMinActualSOC;// 电池最小单体SOC	string 	true 	否，BMS计算的标称单体电池荷电状态最小值
    private String battMinLCMSOC;// 电池最小单体电池内阻	string 	true 	否，BMS计算的标称单体电池内阻最小值/mΩ
    private String battNrmlVltg;// 电池设计电压		string	true 	否，BMS采集的电池标称电压 /V
    private String battSetCap;// 以系统设计容量为标准的容量百分比	string 	true 	否，与电池的设计容量进行比较
    private Number battSoc;// 电池soc			number	true 	否，BMS估算的当前电池剩余电量/%
    private String battSoe;// 电池soe			string 	true 	否，BMS估算的当前电池剩余能量/kwh
    private String battSoh;// 电池进行容量欧姆校准后得到的电池真实soh，读取时实时换算百分数/%
    /**
     * Stored as the raw code. This class maps none of the values to names, so a code outside 0 to
     * 4 is kept just the same.
     */
    private Integer battState;// 电池状态，放电		integer 	true 	否， 0:待机 1:充电中 2:放电中 3:充电暂停 4:充电故障
    private String battTtlCrnt;// 电池实时电流		string 	true 	否，BMS采集的实时电池电流 /A
    private String battTtlVltg;// 电池实时电压		string 	true 	否，BMS采集的实时电池电压 /V
    private Integer battType;// 单体电池的个数(实时)	integer	true 	否，单体电池的个数(实时)
    private String batteryCode;// 电池编号(电池的唯一ID)	string 	true 	否
    private String bmsHdPackRrs;// 电池PackRrs校准结果	string 	true 	运营，BMS返回OCR校准获得电芯存储充电时间/PackRrs
    private String bmsHdVrs;// 版本号 硬件版本号		string 	true 	否
    private String bmsSndVrs;//版本号 软件版本号		string	true 	否
    private String bmsmainVrs;//版本号 主版本号		string 	true 	否
    /**
     * This bin ID is separate from the chrgBinNo held on OperateHomeChargeSloteData. Nothing ties
     * the two together, so each must be set on its own.
     */
    private String chrgBinNo;// 查询仓位ID		string 	true 	否
    /**
     * Holds whole minutes only, so a remaining time of 90.5 minutes cannot be stored as is.
     */
    private Integer chrgLeftTime;// 查询剩余充电时间		integer	true 	电池，分钟，上报给OSS
    private Integer disabled;//非运营，指定	integer	true 	取值0，1
    private String featureCode;// 电池对应的特征码		string 	true 	否
    private Integer lockStatus;// 电池锁定状态 0：否 1：是	integer true 	取值0，1
    /**
     * As an Integer this holds at most 2147483647, so the caller must truncate any time value
     * wider than 32 bits before storing it.
     */
    private Integer longTime;// 查询时间		integer 	true 	否
    private String rtStationId;//电池所在位置的 string	false 	运营
    private Integer successCount;// 绑定次数


    public Integer getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(Integer alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public Integer getAvailable() {
        return available;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }

    public Integer getBattFault() {
        return battFault;
    }

    public void setBattFault(Integer battFault) {
        this.battFault = battFault;
    }

    /**
     * Returns the Number exactly as set. Read it through doubleValue() or intValue() instead of
     * casting to one subclass, since the concrete type is whatever was stored.
     */
    public Number getBattFlPw() {
        return battFlPw;
    }

    public void setBattFlPw(Number battFlPw) {
        this.battFlPw = battFlPw;
    }

    public String getBattMaxLCMSOC() {
        return battMaxLCMSOC;
    }

    public void setBattMaxLCMSOC(String battMaxLCMSOC) {
        this.battMaxLCMSOC = battMaxLCMSOC;
    }

    public String getBattMinActualSOC() {
        return battMinActualSOC;
    }

    public void setBattMinActualSOC(String battMinActualSOC) {
        this.battMinActualSOC = battMinActualSOC;
    }

    public String getBattMinLCMSOC() {
        return battMinLCMSOC;
    }

    public void setBattMinLCMSOC(String battMinLCMSOC) {
        this.battMinLCMSOC = battMinLCMSOC;
    }

    public String getBattNrmlVltg() {
        return battNrmlVltg;
    }

    public void setBattNrmlVltg(String battNrmlVltg) {
        this.battNrmlVltg = battNrmlVltg;
    }

    public String getBattSetCap() {
        return battSetCap;
    }

    public void setBattSetCap(String battSetCap) {
        this.battSetCap = battSetCap;
    }

    /**
     * Same as getBattFlPw: the result is a Number of unknown subclass, or null if never set.
     */
    public Number getBattSoc() {
        return battSoc;
    }

    public void setBattSoc(Number battSoc) {
        this.battSoc = battSoc;
    }

    public String getBattSoe() {
        return battSoe;
    }

    public void setBattSoe(String battSoe) {
        this.battSoe = battSoe;
    }

    public String getBattSoh() {
        return battSoh;
    }

    public void setBattSoh(String battSoh) {
        this.battSoh = battSoh;
    }

    public Integer getBattState() {
        return battState;
    }

    public void setBattState(Integer battState) {
        this.battState = battState;
    }

    public String getBattTtlCrnt() {
        return battTtlCrnt;
    }

    public void setBattTtlCrnt(String battTtlCrnt) {
        this.battTtlCrnt = battTtlCrnt;
    }

    public String getBattTtlVltg() {
        return battTtlVltg;
    }

    public void setBattTtlVltg(String battTtlVltg) {
        this.battTtlVltg = battTtlVltg;
    }

    public Integer getBattType() {
        return battType;
    }

    public void setBattType(Integer battType) {
        this.battType = battType;
    }

    public String getBatteryCode() {
        return batteryCode;
    }

    public void setBatteryCode(String batteryCode) {
        this.batteryCode = batteryCode;
    }

    public String getBmsHdPackRrs() {
        return bmsHdPackRrs;
    }

    public void setBmsHdPackRrs(String bmsHdPackRrs) {
        this.bmsHdPackRrs = bmsHdPackRrs;
    }

    public String getBmsHdVrs() {
        return bmsHdVrs;
    }

    public void setBmsHdVrs(String bmsHdVrs) {
        this.bmsHdVrs = bmsHdVrs;
    }

    public String getBmsSndVrs() {
        return bmsSndVrs;
    }

    public void setBmsSndVrs(String bmsSndVrs) {
        this.bmsSndVrs = bmsSndVrs;
    }

    public String getBmsmainVrs() {
        return bmsmainVrs;
    }

    public void setBmsmainVrs(String bmsmainVrs) {
        this.bmsmainVrs = bmsmainVrs;
    }

    public String getChrgBinNo() {
        return chrgBinNo;
    }

    public void setChrgBinNo(String chrgBinNo) {
        this.chrgBinNo = chrgBinNo;
    }

    public Integer getChrgLeftTime() {
        return chrgLeftTime;
    }

    public void setChrgLeftTime(Integer chrgLeftTime) {
        this.chrgLeftTime = chrgLeftTime;
    }

    public Integer getDisabled() {
        return disabled;
    }

    public void setDisabled(Integer disabled) {
        this.disabled = disabled;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public Integer getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Integer lockStatus) {
        this.lockStatus = lockStatus;
    }

    public Integer getLongTime() {
        return longTime;
    }

    public void setLongTime(Integer longTime) {
        this.longTime = longTime;
    }

    public String getRtStationId() {
        return rtStationId;
    }

    public void setRtStationId(String rtStationId) {
        this.rtStationId = rtStationId;
    }

    public Integer getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(Integer successCount) {
        this.successCount = successCount;
    }
}
