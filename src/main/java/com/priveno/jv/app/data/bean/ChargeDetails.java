/*
 * Describes one priced time period of a charge, with start and end time plus electricity and
 * service prices. All of them are kept as strings, so any arithmetic needs the caller to parse
 * them first.
 */
package com.priveno.jv.app.data.bean;

public class ChargeDetails {
    /**
     * The capitalised field names are kept as written, while the accessors use the camel-case form
     * of each.
     */
    private String DetailEndTime;
    private String DetailStartTime;
    private String ElecPrice;
    private String SevicePrice;

    public String getDetailEndTime() {
        return DetailEndTime;
    }

    public void setDetailEndTime(String detailEndTime) {
        DetailEndTime = detailEndTime;
    }

    public String getDetailStartTime() {
        return DetailStartTime;
    }

    public void setDetailStartTime(String detailStartTime) {
        DetailStartTime = detailStartTime;
    }

    public String getElecPrice() {
        return ElecPrice;
    }

    public void setElecPrice(String elecPrice) {
        ElecPrice = elecPrice;
    }

    public String getSevicePrice() {
        return SevicePrice;
    }

    public void setSevicePrice(String sevicePrice) {
        SevicePrice = sevicePrice;
    }
}
