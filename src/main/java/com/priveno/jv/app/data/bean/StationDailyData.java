/*
 * Carries one day's station figures as a plain bean: energy, fee and order amounts and the quality
 * score are held as Strings, while the two order counts are Integers. Every accessor returns or
 * stores its field unchanged, so unset values read as null.
 */
package com.priveno.jv.app.data.bean;

public class StationDailyData {

	/**
	 * 总电量
	 */
	private String chargeAmount;

	/**
	 * 总电费
	 */
	private String chargeFee;

	/**
	 * 电池总能量
	 */
	private String energyAmount;

	/**
	 * 金额
	 */
	private String orderAmount;

	/**
	 * 总订单数
	 */
	private Integer orderCount;

	/**
	 * 成功订单数
	 */
	private Integer successOrderCount;

	/**
	 * 换电质量评分
	 */
	private String changeQuality;

	/**
	 * 站点电费
	 */
	private String electricFee;

	/**
	 * Amounts are kept as text, so any sum or comparison needs parsing first; StationOperateData
	 * holds the matching figures as Double.
	 */
	public String getChargeAmount() {
		return chargeAmount;
	}

	public void setChargeAmount(String chargeAmount) {
		this.chargeAmount = chargeAmount;
	}

	public String getChargeFee() {
		return chargeFee;
	}

	public void setChargeFee(String chargeFee) {
		this.chargeFee = chargeFee;
	}

	public String getEnergyAmount() {
		return energyAmount;
	}

	public void setEnergyAmount(String energyAmount) {
		this.energyAmount = energyAmount;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public Integer getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}

	/**
	 * The success count is stored on its own and is not checked against orderCount.
	 */
	public Integer getSuccessOrderCount() {
		return successOrderCount;
	}

	public void setSuccessOrderCount(Integer successOrderCount) {
		this.successOrderCount = successOrderCount;
	}

	public String getChangeQuality() {
		return changeQuality;
	}

	public void setChangeQuality(String changeQuality) {
		this.changeQuality = changeQuality;
	}

	public String getElectricFee() {
		return electricFee;
	}

	public void setElectricFee(String electricFee) {
		this.electricFee = electricFee;
	}
}
