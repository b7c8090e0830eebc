package com.daldemex.iov.views;

/**
 * Items of a wheel
 */
public interface WheelAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);

    /**
     * Gets the item the wheel starts on
     * @return the index, or a value out of the items range for none
     */
    public int getCurrentItem();
}
