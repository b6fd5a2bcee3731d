package com.priveno.jv.app.frame.pay.wxpay;

/**
 * WeChat pay parameters from the server, named as WeChat's app payment request names them.
 */
public class WXPay_Data {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    /** JSON name "package". */
    public String getPackage() {
        return packageValue;
    }

    public void setPackage(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "WXPay_Data{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid
                + ", package=" + packageValue + ", noncestr=" + noncestr + ", timestamp=" + timestamp + "}";
    }
}
