/*
 * Wraps a list of BenefitsCard as content; the getter hands back the stored list itself, not a
 * copy.
 */
package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

public class BenefitPage {
    private ArrayList<BenefitsCard> content;

    public ArrayList<BenefitsCard> getContent() {
        return content;
    }

    public void setContent(ArrayList<BenefitsCard> content) {
        this.content = content;
    }
}
