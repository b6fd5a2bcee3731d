/*
 * Groups a station's battery counts by state (charging, full, not charging and faulty) with a
 * total and a list of per-model StationBatteryStatus entries. The accessors only store and return
 * the fields.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

/**
 * 电池总数
 */
public class StationOperateBatterTotal {
	/**
	 * 充电中
	 */
	private Integer chargingCount;

	/**
	 * 已充满
	 */
	private Integer fullCount;

	/**
	 * 未充电
	 */
	private Integer notChargeCount;

	/**
	 * 故障电池
	 */
	private Integer faultCount;

	/**
	 * 电池总数
	 */
	private Integer totalCount;

	/**
	 * 车型集合
	 */
	private ArrayList<StationBatteryStatus> modelList;

	public Integer getChargingCount() {
		return chargingCount;
	}

	public void setChargingCount(Integer chargingCount) {
		this.chargingCount = chargingCount;
	}

	public Integer getFullCount() {
		return fullCount;
	}

	public void setFullCount(Integer fullCount) {
		this.fullCount = fullCount;
	}

	public Integer getNotChargeCount() {
		return notChargeCount;
	}

	public void setNotChargeCount(Integer notChargeCount) {
		this.notChargeCount = notChargeCount;
	}

	public Integer getFaultCount() {
		return faultCount;
	}

	public void setFaultCount(Integer faultCount) {
		this.faultCount = faultCount;
	}

	/**
	 * The total is set on its own and is not summed from the four state counts, so the class does
	 * not keep them consistent.
	 */
	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Returns the same list object that is stored, so changes made by the caller alter this bean.
	 */
	public ArrayList<StationBatteryStatus> getModelList() {
		return modelList;
	}

	public void setModelList(ArrayList<StationBatteryStatus> modelList) {
		this.modelList = modelList;
	}
}
