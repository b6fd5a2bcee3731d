/*
 * Carries a pre-check result: a message, an expected order amount and four Boolean flags, two of
 * whose getters substitute defaults for null.
 */
package com.priveno.jv.app.data.bean;

public class ICPreCheckEffect {
    private String message;
    private Number expectedOrderAmount;
    private Boolean effectCard;
    private Boolean limitedCard;
    private Boolean needRenew;
    private Boolean nightCard;

    public String getMessage() {
        // Returns an empty string in place of a null message, so callers can show or compare it
        // without a null check; setMessage still stores null as given.
        if (null == message) {
            return "";
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Number getExpectedOrderAmount() {
        return expectedOrderAmount;
    }

    public void setExpectedOrderAmount(Number expectedOrderAmount) {
        this.expectedOrderAmount = expectedOrderAmount;
    }

    public Boolean getEffectCard() {
        return effectCard;
    }

    public void setEffectCard(Boolean effectCard) {
        this.effectCard = effectCard;
    }

    public Boolean getLimitedCard() {
        return limitedCard;
    }

    public void setLimitedCard(Boolean limitedCard) {
        this.limitedCard = limitedCard;
    }

    public Boolean getNeedRenew() {
        // Maps a null needRenew to false, so an absent flag means no renewal. The other Boolean
        // getters do not do this and return null when unset.
        if (null == needRenew) {
            return false;
        }
        return needRenew;
    }

    public void setNeedRenew(Boolean needRenew) {
        this.needRenew = needRenew;
    }

    public Boolean getNightCard() {
        return nightCard;
    }

    public void setNightCard(Boolean nightCard) {
        this.nightCard = nightCard;
    }
}
