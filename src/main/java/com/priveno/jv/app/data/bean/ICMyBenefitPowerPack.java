/*
 * Mutable holder for one purchasable pack: identity and kind codes, a name and a remark, several
 * BigDecimal money values, a validity length and dates, a card number and a pay type, a purchase
 * quantity, and a second group describing a target pack and an upgrade cost. Every field is set
 * and read on its own through a getter and setter pair. The class computes nothing from them, so
 * any relation between prices, dates or the target fields must be kept by the code that fills it.
 */
package com.priveno.jv.app.data.bean;

import java.math.BigDecimal;

/**
 * A power pack or card pack on sale (or an upgrade option of a card).
 */
public class ICMyBenefitPowerPack {
    /**
     * Long rather than Integer, and boxed, so it can be null; compare two ids with equals, since
     * == on Long values outside the small cached range compares references.
     */
    private Long id;
    private Integer packType;
    private Integer category;
    private String packageName;
    private String remark;
    /**
     * BigDecimal values keep their scale, so equals treats 10.0 and 10.00 as different; use
     * compareTo to test prices or amounts for equality.
     */
    private BigDecimal amount;
    private BigDecimal sellingPrice;
    private BigDecimal originPrice;
    private BigDecimal estimatedAmount;
    private Integer validTime;
    /**
     * The start and end dates are plain strings, neither parsed nor checked against each other or
     * against validTime.
     */
    private String validDateStart;
    private String validDateEnd;
    private String cardNo;
    private Integer payType;
    /**
     * Primitive double, so it defaults to 0.0 rather than null, and an absent value cannot be told
     * apart from a zero quantity.
     */
    private double purchaseQuantity;
    /**
     * The target fields are separate from the pack's own id, name and validity, and nothing here
     * keeps them consistent with each other.
     */
    private Long targetPackId;
    private String targetPackName;
    private Integer targetValidTime;
    private BigDecimal upgradeCost;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPackType() {
        return packType;
    }

    public void setPackType(Integer packType) {
        this.packType = packType;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(BigDecimal sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public BigDecimal getEstimatedAmount() {
        return estimatedAmount;
    }

    public void setEstimatedAmount(BigDecimal estimatedAmount) {
        this.estimatedAmount = estimatedAmount;
    }

    public Integer getValidTime() {
        return validTime;
    }

    public void setValidTime(Integer validTime) {
        this.validTime = validTime;
    }

    public String getValidDateStart() {
        return validDateStart;
    }

    public void setValidDateStart(String validDateStart) {
        this.validDateStart = validDateStart;
    }

    public String getValidDateEnd() {
        return validDateEnd;
    }

    public void setValidDateEnd(String validDateEnd) {
        this.validDateEnd = validDateEnd;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public double getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public void setPurchaseQuantity(double purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public Long getTargetPackId() {
        return targetPackId;
    }

    public void setTargetPackId(Long targetPackId) {
        this.targetPackId = targetPackId;
    }

    public String getTargetPackName() {
        return targetPackName;
    }

    public void setTargetPackName(String targetPackName) {
        this.targetPackName = targetPackName;
    }

    public Integer getTargetValidTime() {
        return targetValidTime;
    }

    public void setTargetValidTime(Integer targetValidTime) {
        this.targetValidTime = targetValidTime;
    }

    public BigDecimal getUpgradeCost() {
        return upgradeCost;
    }

    public void setUpgradeCost(BigDecimal upgradeCost) {
        this.upgradeCost = upgradeCost;
    }
}
