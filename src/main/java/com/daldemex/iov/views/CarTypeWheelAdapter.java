package com.daldemex.iov.views;

import com.daldemex.iov.dataparse.datatype.CarTypeSelectRequestResult;

import java.util.List;

/**
 * Wheel adapter over a list of car types
 */
public class CarTypeWheelAdapter implements WheelAdapter {

    // none value
    public static final int NONE = -1;

    // items
   private List<CarTypeSelectRequestResult.CarTypeData> carTypes;
    // selected index
    private int selectedIndex;

    /**
     * Constructor 
     * @param carTypes the items
     * @param selectIndex the selected index
     */
    public CarTypeWheelAdapter(List<CarTypeSelectRequestResult.CarTypeData> carTypes, int selectIndex) {
        this.carTypes= carTypes;
        this.selectedIndex = selectIndex;
    }

    /**
     * Constructor
     * @param carTypes the items
     */
    public CarTypeWheelAdapter(List<CarTypeSelectRequestResult.CarTypeData> carTypes) {
        // NONE (-1) marks that no item is preselected.
        this(carTypes, NONE);
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes give null rather than throwing, so callers must handle null labels.
        if (index >= 0 && index < carTypes.size()) {
            return carTypes.get(index).name.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return carTypes.size();
    }

    @Override
    public int getCurrentItem() {
        return selectedIndex;
    }

}
