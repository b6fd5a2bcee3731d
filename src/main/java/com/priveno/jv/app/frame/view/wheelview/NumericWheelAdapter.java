/*
 * Serves consecutive integers as wheel items, computing each one from its index on demand instead
 * of storing a list.
 */
package com.priveno.jv.app.frame.view.wheelview;

/**
 * Wheel items minValue..maxValue (both included), optionally formatted (e.g. "%02d").
 */
public class NumericWheelAdapter implements WheelView.WheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // 1..12 gives 12 items; a maxValue below minValue gives 0 or fewer.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        // Indices out of range return null, and when the count is not positive every index does.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // String.format uses the default locale; with "%02d", value 5 becomes "05".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        if (getItemsCount() <= 0) {
            return 0;
        }
        // Only the first and last items are compared: for -5..3, "-5" is 2 characters and "3" is
        // 1, giving 2.
        return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
    }
}
