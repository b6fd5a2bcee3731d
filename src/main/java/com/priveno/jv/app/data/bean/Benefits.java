package com.priveno.jv.app.data.bean;

import java.util.ArrayList;

/**
 * Benefit cards of a vehicle: the current cards in contentList; expired cards arrive paged in page.
 */
public class Benefits {
    /**
     * Current and expired cards arrive separately. Code that walks both must handle either field
     * being null.
     */
    private ArrayList<BenefitsCard> contentList;
    private BenefitPage page;

    public ArrayList<BenefitsCard> getContentList() {
        return contentList;
    }

    public void setContentList(ArrayList<BenefitsCard> contentList) {
        this.contentList = contentList;
    }

    public BenefitPage getPage() {
        return page;
    }

    public void setPage(BenefitPage page) {
        this.page = page;
    }
}
