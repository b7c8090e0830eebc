/*
 * Maps indexes to City.city_name for a wheel; indexes outside the list give null.
 */
package com.daldemex.iov.views;

import com.daldemex.iov.illegal.data.City;

import java.util.List;

/**
 * Wheel adapter over the cities of one province of the violation-city list
 */
public class CityWheelAdapter implements WheelAdapter {

    // none value
    public static final int NONE = -1;

    // items
    private List<City> cities;

    /**
     * Constructor
     * @param cities the items
     */
    public CityWheelAdapter(List<City> cities) {
        // Held by reference, not copied.
        this.cities = cities;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < cities.size()) {
            return cities.get(index).city_name;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return cities.size();
    }

    @Override
    public int getCurrentItem() {
        // Always NONE (-1): this adapter never names a preselected city.
        return NONE;
    }

}
