package com.priveno.jv.app.data.bean;

/**
 * Envelope of the company tax number lookup reply; code 0 is success.
 */
public class ORC_Drive_Listence {
    /**
     * Boxed: test code against 0 with equals or after a null check, because a missing code unboxes
     * to NullPointerException.
     */
    private Integer code;
    private String desc;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
