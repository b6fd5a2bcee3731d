package com.priveno.jv.app.frame.view.wheelview;

/**
 * Wheel items from an array; maxLength is the widest item in characters (sizes the wheel).
 */
public class ArrayWheelAdapter<T> implements WheelView.WheelAdapter {
    private final T[] items;
    private final int length;

    public ArrayWheelAdapter(T[] items, int maxLength) {
        this.items = items;
        this.length = maxLength;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // Out of range gives null, which WheelView skips when drawing.
        if (index < 0 || index >= items.length) {
            return null;
        }
        return String.valueOf(items[index]);
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
