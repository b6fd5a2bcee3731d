/*
 * Holds one pushed message as public fields with no accessors, so any code holding the object can
 * read or change each field directly.
 */
package com.priveno.jv.app.data.bean;

public class PushMessage {
    public Integer id;
    public String readId;
    public String pushTime;
    public String msgContent;
    public String msgTitle;
    public Integer msgType;
    public Integer isRead;
    public String orderNo;
    public String evaluateStatus;
    public String phone;
}
