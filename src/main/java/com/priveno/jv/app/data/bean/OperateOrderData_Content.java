/*
 * Wraps one list of OdrOrder under the name content; the getter returns the stored list itself,
 * which is null until set.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

public class OperateOrderData_Content {
    private ArrayList<OdrOrder> content;

    public ArrayList<OdrOrder> getContent() {
        return content;
    }

    public void setContent(ArrayList<OdrOrder> content) {
        this.content = content;
    }
}
