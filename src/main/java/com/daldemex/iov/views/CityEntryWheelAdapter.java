/*
 * Names the items of a wheel from a list of CityEntry by index and reports a selected index fixed
 * at construction. The list is held by reference and its size read on each call, so later changes
 * to the list show.
 */
package com.daldemex.iov.views;

import com.daldemex.data.CityEntry;

import java.util.List;

/**
 * Wheel adapter over a list of city entries
 */
public class CityEntryWheelAdapter implements WheelAdapter {

    // none value
    public static final int NONE = -1;

    // items
   private List<CityEntry> cities;
    // selected index
    private int selectedIndex;

    /**
     * Constructor 
     * @param cities the items
     * @param selectIndex the selected index
     */
    public CityEntryWheelAdapter(List<CityEntry> cities, int selectIndex) {
        this.cities= cities;
        this.selectedIndex = selectIndex;
    }

    /**
     * Constructor
     * @param cities the items
     */
    public CityEntryWheelAdapter(List<CityEntry> cities) {
        // Without an explicit index the selection is NONE (-1).
        this(cities, NONE);
    }

    @Override
    public String getItem(int index) {
        // Indexes outside the list return null instead of throwing.
        if (index >= 0 && index < cities.size()) {
            return cities.get(index).name.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return cities.size();
    }

    @Override
    public int getCurrentItem() {
        // Returned unchecked, so it may be NONE or an index past the list's end.
        return selectedIndex;
    }

}
