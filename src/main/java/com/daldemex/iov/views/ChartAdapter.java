/*
 * Serves a list of ChartItem to a chart through ChartDataAdapter. Values and labels are built into
 * new lists on each call in item order, so index i of each matches getPoint(i).
 */
package com.daldemex.iov.views;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart series over a list of items, scaled on the left axis. Each item is one step of the x axis,
 * its point and label at the step's left edge.
 */
public class ChartAdapter implements ChartDataAdapter {
	/**
	 * Kept by reference, so changes to the caller's list show in later calls.
	 */
	private List<ChartItem> items;

	public ChartAdapter(List<ChartItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getXStepCount() {
		// Example: 7 days give 7 steps, one a label; no items give -1, which the chart treats as no
		// steps.
		return items.isEmpty() ? -1 : items.size();
	}

	@Override
	public List<Integer> getValues() {
		List<Integer> values = new ArrayList<Integer>();
		for (ChartItem item : items) {
			values.add(item.value);
		}
		return values;
	}

	@Override
	public List<String> getXLabels() {
		List<String> labels = new ArrayList<String>();
		for (ChartItem item : items) {
			labels.add(item.label);
		}
		return labels;
	}

	@Override
	public ChartItem getPoint(int index) {
		// An empty series still answers with a point without bitmap or color.
		if (index >= items.size()) {
			// Every index past the end gets this fallback, not only 0 of an empty list; a negative
			// index still goes to get.
			return new ChartItem("", 0);
		}
		return items.get(index);
	}

	@Override
	public boolean isRightAxis(int index) {
		// These series have no right-axis points.
		return false;
	}
}
