package com.priveno.jv.app.data.bean;

/**
 * One slice of PieChartView: colour, start angle (degrees), share of the whole (percent) and the
 * count text shown for it.
 */
public class PieDataCustom {
    /**
     * Public fields with no accessors: unset numbers read 0 and count reads null.
     */
    public int color;
    public float myStartAngle;
    public float percentage;
    public String count;
}
