/*
 * Reuses the detail screen's request and assessment flow for items drawn against two axes.
 * newResult picks the reply type from action. showStat builds two series from the same diagram
 * points, one of coolant temperatures and one of the item's values, each with one date label per
 * point. It then sets the temperatures as the chart's adapter and adds the values through
 * RightAxisChartAdapter.
 */
package com.daldemex.iov.vehiclecondition;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.CarstatRequestResultRPM;
import com.daldemex.iov.dataparse.datatype.CarstatRequestResultSTD;
import com.daldemex.iov.views.ChartAdapter;
import com.daldemex.iov.views.ChartItem;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 双纵轴的体检单项详情：左轴为冷却液温度，右轴为检测项（engine_rpm 或 STD）的数值。
 */
public class VCDetail2yActivity extends VCDetailActivity {

	@Override
	int getLayoutId() {
		return R.layout.iov_detailforvc2y;
	}

	@Override
	String getItemName() {
		// Any action other than engine_rpm is taken as the STD item, here and in newResult.
		return "engine_rpm".equals(action) ? "怠速转速" : "节气门开度";
	}

	@Override
	RequestResult newResult() {
		if ("engine_rpm".equals(action)) {
			return new CarstatRequestResultRPM();
		}
		return new CarstatRequestResultSTD();
	}

	@Override
	void showStat(RequestResult result) {
		List<ChartItem> temperatures = new ArrayList<ChartItem>();
		List<ChartItem> values = new ArrayList<ChartItem>();
		if (result instanceof CarstatRequestResultRPM) {
			CarstatRequestResultRPM.CarstatRequestResultData data = ((CarstatRequestResultRPM) result).data;
			showAssessment(data.scan_time, data.this_data, data.this_info, data.this_assess, data.avg_data,
					data.avg_info, data.avg_assess);
			for (CarstatRequestResultRPM.Diagram point : data.diagram) {
				temperatures.add(new ChartItem(getDateLabel(point.dateline), point.ct_value));
				values.add(new ChartItem(getDateLabel(point.dateline), point.rpm_value));
			}
		} else if (result instanceof CarstatRequestResultSTD) {
			CarstatRequestResultSTD.CarstatRequestResultData data = ((CarstatRequestResultSTD) result).data;
			showAssessment(data.scan_time, data.this_data, data.this_info, data.this_assess, data.avg_data,
					data.avg_info, data.avg_assess);
			for (CarstatRequestResultSTD.Diagram point : data.diagram) {
				temperatures.add(new ChartItem(getDateLabel(point.dateline), point.ct_value));
				// std_value is rounded to a whole number, so 12.6 plots as 13.
				values.add(new ChartItem(getDateLabel(point.dateline), Math.round(point.std_value)));
			}
		}
		// The temperature line gets its own colour; the item's line takes the chart's.
		if (!temperatures.isEmpty()) {
			temperatures.get(0).setColor(getResources().getColor(R.color.iov_water_line));
		}
		// The Y range is taken from the temperatures alone, with a quarter of headroom above their
		// largest value.
		chartView.setYRange(getAxisMax(temperatures), 0);
		chartView.setXRange(getAxisMax(values), 0);
		chartView.setAdapter(new ChartAdapter(temperatures));
		// The value series is added as a second series after the temperature adapter is set.
		chartView.addAdapter(new RightAxisChartAdapter(values));
	}
}
