/*
 * Marks every point of its series as belonging to the right axis, whatever the index; in all else
 * it behaves as ChartAdapter.
 */
package com.daldemex.iov.vehiclecondition;

import com.daldemex.iov.views.ChartAdapter;
import com.daldemex.iov.views.ChartItem;

import java.util.List;

/**
 * Chart series scaled on the chart's right axis.
 */
class RightAxisChartAdapter extends ChartAdapter {

	RightAxisChartAdapter(List<ChartItem> items) {
		super(items);
	}

	@Override
	public boolean isRightAxis(int index) {
		return true;
	}
}
