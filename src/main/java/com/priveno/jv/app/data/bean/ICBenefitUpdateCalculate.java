/*
 * Carries the result of an upgrade price calculation: the cost, the current and target original
 * prices, the formula text, total and upgrade days and a cost message. Nothing here computes
 * anything. The formula arrives as text and the cost as a ready value, so this class never checks
 * that upgradeCost agrees with the formula.
 */
package com.priveno.jv.app.data.bean;

public class ICBenefitUpdateCalculate {
    /**
     * upgradeCost : 0.00
     * currentOriginalPrice : 1.00
     * targetOriginalPrice : 1.50
     * formula : ((1.50 - 1.00) / 30 * 20)
     * totalDays : 30
     * upgradeDays : 20
     * costDetail : 亲，补差价费用为2元哦，会员享25%优惠，您需要支付1.5元
     */

    private Number upgradeCost;
    /**
     * The prices are typed as Number, so a caller must pick doubleValue, intValue or similar, and
     * calling one of those on a null field throws.
     */
    private Number currentOriginalPrice;
    private Number targetOriginalPrice;
    private String formula;
    /**
     * totalDays and upgradeDays are boxed Integers and may be null; nothing checks that
     * upgradeDays stays within totalDays.
     */
    private Integer totalDays;
    private Integer upgradeDays;
    private String costDetail;

    public String getCostDetail() {
        return costDetail;
    }

    public void setCostDetail(String costDetail) {
        this.costDetail = costDetail;
    }

    public Number getCurrentOriginalPrice() {
        return currentOriginalPrice;
    }

    public void setCurrentOriginalPrice(Number currentOriginalPrice) {
        this.currentOriginalPrice = currentOriginalPrice;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public Number getTargetOriginalPrice() {
        return targetOriginalPrice;
    }

    public void setTargetOriginalPrice(Number targetOriginalPrice) {
        this.targetOriginalPrice = targetOriginalPrice;
    }

    public Integer getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(Integer totalDays) {
        this.totalDays = totalDays;
    }

    public Number getUpgradeCost() {
        return upgradeCost;
    }

    public void setUpgradeCost(Number upgradeCost) {
        this.upgradeCost = upgradeCost;
    }

    public Integer getUpgradeDays() {
        return upgradeDays;
    }

    public void setUpgradeDays(Integer upgradeDays) {
        this.upgradeDays = upgradeDays;
    }
}
