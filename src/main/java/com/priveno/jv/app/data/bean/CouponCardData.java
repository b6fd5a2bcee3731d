/*
 * Wraps a CouponCard list as content; the getter returns the stored list, or null if unset.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

public class CouponCardData {
    private ArrayList<CouponCard> content;

    public ArrayList<CouponCard> getContent() {
        return content;
    }

    public void setContent(ArrayList<CouponCard> content) {
        this.content = content;
    }
}
