/*
 * Maps indexes to CityData.province_name for a wheel; indexes outside the list give null, and
 * getCurrentItem is always NONE.
 */
package com.daldemex.iov.views;

import com.daldemex.iov.illegal.data.CityData;

import java.util.List;

/**
 * Wheel adapter over the provinces of the violation-city list
 */
public class ProvinceWheelAdapter implements WheelAdapter {

    // none value
    public static final int NONE = -1;

    // items
    private List<CityData> provinces;

    /**
     * Constructor
     * @param provinces the items
     */
    public ProvinceWheelAdapter(List<CityData> provinces) {
        // Held by reference, so the count follows later changes to the list.
        this.provinces = provinces;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < provinces.size()) {
            return provinces.get(index).province_name;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return provinces.size();
    }

    @Override
    public int getCurrentItem() {
        // No province is preselected.
        return NONE;
    }

}
