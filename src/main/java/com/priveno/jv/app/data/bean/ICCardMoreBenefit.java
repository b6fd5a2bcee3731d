/*
 * Reports whether a card pack and a power pack can be bought. Both flags are primitive booleans,
 * so an unset field reads false rather than null, and the getters take the isHas prefix.
 */
package com.priveno.jv.app.data.bean;

public class ICCardMoreBenefit {
    private boolean hasPurchasableCardPack;
    private boolean hasPurchasablePowerPack;

    public boolean isHasPurchasableCardPack() {
        return hasPurchasableCardPack;
    }

    public void setHasPurchasableCardPack(boolean hasPurchasableCardPack) {
        this.hasPurchasableCardPack = hasPurchasableCardPack;
    }

    public boolean isHasPurchasablePowerPack() {
        return hasPurchasablePowerPack;
    }

    public void setHasPurchasablePowerPack(boolean hasPurchasablePowerPack) {
        this.hasPurchasablePowerPack = hasPurchasablePowerPack;
    }
}
