/*
 * Holds station operating statistics for one statistic date: order counts, plus amounts, fees and
 * energy as Doubles, and quality, electric fee and charge cost as Numbers. The getters return null
 * for unset fields, except getElectricFee and getChargeCost, which fall back to 0.
 */
package com.priveno.jv.app.data.bean;

public class StationOperateData {

	/**
	 * 总订单数
	 */
	private Integer orderCount;

	/**
	 * 总充电订单金额
	 */
	private Double orderAmount;


	/**
	 * 充电费用
	 */
	private Double chargeFee;

	/**
	 * 总换电电量
	 */
	private Double chargeAmount;

	/**
	 * 总充电量
	 */
	private Double energyAmount;

	/**
	 * 统计时间
	 */
	private String statisticDate;

	/**
	 * 成功订单数
	 */
	private Integer successOrderCount;

	/**
	 * 换电质量
	 */
	private Number changeQuality;

	/**
	 * 站点电费
	 */
	private Number electricFee;

	/**
	 * 充电成本
	 */
	private Number chargeCost;

	public Integer getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}

	public Double getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(Double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public Double getChargeFee() {
		return chargeFee;
	}

	public void setChargeFee(Double chargeFee) {
		this.chargeFee = chargeFee;
	}

	public Double getEnergyAmount() {
		return energyAmount;
	}

	public void setEnergyAmount(Double energyAmount) {
		this.energyAmount = energyAmount;
	}

	public Double getChargeAmount() {
		return chargeAmount;
	}

	public void setChargeAmount(Double chargeAmount) {
		this.chargeAmount = chargeAmount;
	}

	public String getStatisticDate() {
		return statisticDate;
	}

	public void setStatisticDate(String statisticDate) {
		this.statisticDate = statisticDate;
	}

	public Integer getSuccessOrderCount() {
		return successOrderCount;
	}

	public void setSuccessOrderCount(Integer successOrderCount) {
		this.successOrderCount = successOrderCount;
	}

	/**
	 * Unlike the two getters below, this returns null when no quality value was set.
	 */
	public Number getChangeQuality() {
		return changeQuality;
	}

	public void setChangeQuality(Number changeQuality) {
		this.changeQuality = changeQuality;
	}

	public Number getElectricFee() {
		// The fallback is an autoboxed Integer 0, while a stored value may be a Double, so read
		// the result with doubleValue() rather than casting it; a stored 12.5 and the fallback
		// both convert cleanly that way.
		return electricFee == null?0:electricFee;
	}

	public void setElectricFee(Number electricFee) {
		this.electricFee = electricFee;
	}

	/**
	 * Uses the same Integer 0 fallback as getElectricFee.
	 */
	public Number getChargeCost() {
		return chargeCost == null?0:chargeCost;
	}

	public void setChargeCost(Number chargeCost) {
		this.chargeCost = chargeCost;
	}
}
