/*
 * Computes each item from its index instead of keeping a list: index i shows min + i, and the
 * count is max - min + 1.
 */
package com.daldemex.iov.views;

/**
 * Wheel adapter over the whole numbers from min to max, both included, shown as decimal strings
 */
public class RangeWheelAdapter implements WheelAdapter {

    // none value
    public static final int NONE = -1;

    private int minValue;
    private int maxValue;

    /**
     * Constructor
     * @param minValue the first value
     * @param maxValue the last value
     */
    public RangeWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public String getItem(int index) {
        // Example: min 1900 and index 115 give "2015".
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // E.g. 1 to 12 gives 12 items; a max one below min gives 0 items and any lower max a
        // negative count, so getItem then returns null for every index.
        return maxValue - minValue + 1;
    }

    @Override
    public int getCurrentItem() {
        // A range names no preselected value.
        return NONE;
    }

}
