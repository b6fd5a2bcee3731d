/*
 * Holds a benefit card's data as private fields with plain accessors and no checks or derived
 * values. Numeric and money fields are boxed (Integer, Long, BigDecimal, Float) and stay null
 * until set. The four flags are primitive booleans that read false until set, and every date or
 * time is a String kept as given.
 */
package com.priveno.jv.app.data.bean;

import java.math.BigDecimal;

/**
 * One benefit card (power pack, month card ...) of a vehicle. Also built on the client from an
 * ICMyBenefitPowerPack that is being bought together with an order (newBuy).
 */
public class BenefitsCard {
    /**
     * type and cardType are two separate codes; neither is checked against or derived from the
     * other here.
     */
    private Integer type;
    private Integer cardType;
    private String cardName;
    private String cardNo;
    /**
     * cardId and purchaseCardId are kept apart, and nothing here links them, so code that
     * identifies a card must pick the right one.
     */
    private Long cardId;
    private Long purchaseCardId;
    /**
     * Money is a BigDecimal, so amounts keep exact decimal digits. Compare amounts with compareTo,
     * since equals also compares scale (2.0 and 2.00 are not equal).
     */
    private BigDecimal cardPrice;
    private BigDecimal remaining;
    /**
     * A Float beside the BigDecimal remaining field, so arithmetic mixing the two needs a
     * conversion. A Float cannot hold every decimal exactly (0.1f is not 0.1).
     */
    private Float cardUseRemain;
    /**
     * Start, end and expiry times are unparsed strings, so any ordering or comparison needs
     * parsing by the caller.
     */
    private String cardStartTime;
    private String cardEndTime;
    private String expiryTime;
    /**
     * An Integer alongside the string date range; nothing here keeps the two consistent.
     */
    private Integer validTime;
    private String validDateStart;
    private String validDateEnd;
    private String cardExplain;
    /**
     * The boolean accessors are named getCanUpgrade, getCanUse, getSupportPay and getNewBuy rather
     * than being is-prefixed.
     */
    private boolean canUpgrade;
    private boolean canUse;
    private boolean supportPay;
    /**
     * False unless a caller sets it, so a card built without setNewBuy counts as not newly bought.
     */
    private boolean newBuy;
    private Integer packType;
    private Integer payType;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public Long getPurchaseCardId() {
        return purchaseCardId;
    }

    public void setPurchaseCardId(Long purchaseCardId) {
        this.purchaseCardId = purchaseCardId;
    }

    public BigDecimal getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(BigDecimal cardPrice) {
        this.cardPrice = cardPrice;
    }

    public BigDecimal getRemaining() {
        return remaining;
    }

    public void setRemaining(BigDecimal remaining) {
        this.remaining = remaining;
    }

    public Float getCardUseRemain() {
        return cardUseRemain;
    }

    public void setCardUseRemain(Float cardUseRemain) {
        this.cardUseRemain = cardUseRemain;
    }

    public String getCardStartTime() {
        return cardStartTime;
    }

    public void setCardStartTime(String cardStartTime) {
        this.cardStartTime = cardStartTime;
    }

    public String getCardEndTime() {
        return cardEndTime;
    }

    public void setCardEndTime(String cardEndTime) {
        this.cardEndTime = cardEndTime;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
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

    public String getCardExplain() {
        return cardExplain;
    }

    public void setCardExplain(String cardExplain) {
        this.cardExplain = cardExplain;
    }

    public boolean getCanUpgrade() {
        return canUpgrade;
    }

    public void setCanUpgrade(boolean canUpgrade) {
        this.canUpgrade = canUpgrade;
    }

    public boolean getCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public boolean getSupportPay() {
        return supportPay;
    }

    public void setSupportPay(boolean supportPay) {
        this.supportPay = supportPay;
    }

    public boolean getNewBuy() {
        return newBuy;
    }

    public void setNewBuy(boolean newBuy) {
        this.newBuy = newBuy;
    }

    public Integer getPackType() {
        return packType;
    }

    public void setPackType(Integer packType) {
        this.packType = packType;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }
}
