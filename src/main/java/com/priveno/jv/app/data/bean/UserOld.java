package com.priveno.jv.app.data.bean;

/**
 * Account returned by the applet owner login / registration: the ids kept for the session.
 */
public class UserOld {
    private String customerId;
    private String userId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
