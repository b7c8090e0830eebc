/*
 * Serves an array's elements to a wheel as text, and reports the index given at construction as
 * the item the wheel starts on.
 */
package com.daldemex.iov.views;

/**
 * Wheel adapter over an array; each item shows its toString value
 * @param <T> the element type
 */
public class StringWheelAdapter<T> implements WheelAdapter {

    // items
    private T[] items;
    // selected index
    private int selectedIndex;

    /**
     * Constructor
     * @param items the items
     * @param selectIndex the selected index
     */
    public StringWheelAdapter(T[] items, int selectIndex) {
        this.items = items;
        this.selectedIndex = selectIndex;
    }

    @Override
    public String getItem(int index) {
        // Indices outside the array give null. Elements must not be null, since toString is called
        // on each one.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getCurrentItem() {
        // Returned as given, unchecked. WheelViewNoBG.setCurrentItem ignores it when it is outside
        // the items.
        return selectedIndex;
    }

}
