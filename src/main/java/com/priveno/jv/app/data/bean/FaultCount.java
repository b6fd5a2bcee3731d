package com.priveno.jv.app.data.bean;

/**
 * Page header of the real-time fault list: only the total number of entries.
 */
public class FaultCount {
    /**
     * Boxed: null when the reply lacks it, so check it before using it as a number.
     */
    private Integer totalElements;

    public Integer getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(Integer totalElements) {
        this.totalElements = totalElements;
    }
}
