package com.daldemex.iov.views;

import java.util.List;

/**
 * The data of one chart series: its points, values, x labels and the axis it is scaled on.
 */
public interface ChartDataAdapter {
	/** 点的个数 */
	int getCount();

	/** x轴的分段数 */
	int getXStepCount();

	/** 各点的数值 */
	List<Integer> getValues();

	/** x轴各段的名称 */
	List<String> getXLabels();

	/** 第index个点；没有数据时index为0也要返回一个点 */
	ChartItem getPoint(int index);

	/** 第index个点是否按右侧刻度绘制 */
	boolean isRightAxis(int index);
}
