/*
 * Shows one vehicle check item. It reads the item and scan number from the intent, asks the server
 * for the item's statistics and, on a valid reply, shows this scan's value and the average with
 * their assessments above a chart of earlier values. The reply type comes from newResult, and
 * onReplyValidData hands the reply to showStat. Subclasses change the layout, item name, reply
 * type and chart through getLayoutId, getItemName, newResult and showStat, while showAssessment,
 * getDateLabel and getAxisMax stay shared.
 */
package com.daldemex.iov.vehiclecondition;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.CarstatRequest;
import com.daldemex.iov.dataparse.datatype.CarstatRequestResultBV;
import com.daldemex.iov.dataparse.datatype.CarstatRequestResultCT;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.iov.registerlogin.StatChartView;
import com.daldemex.iov.views.ChartAdapter;
import com.daldemex.iov.views.ChartItem;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 体检单项详情：本次与平均值的评估及历次数值曲线。extra "a" 为检测项（coolant_temperature 或
 * battery_voltage），"scan_id" 为体检编号（没有时为 0）。
 */
public class VCDetailActivity extends BaseActivity {

	/** 检测项 */
	String action;
	/**
	 * 0 when the intent carries no scan_id.
	 */
	private int scanId;

	private TextView dataTimeText;
	private TextView[] infoTexts;
	private ImageView[] assessImages;
	StatChartView chartView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		action = getIntent().getStringExtra("a");
		scanId = getIntent().getIntExtra("scan_id", 0);
		setContentView(getLayoutId());
		// initTitle and initViews run in super.onCreate and need the layout and action.
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, when the views that showStat fills have already been found.
		requestStat();
	}

	int getLayoutId() {
		return R.layout.iov_detailforvc;
	}

	/** 检测项名称 */
	String getItemName() {
		// Any action other than coolant_temperature is treated as battery voltage, here and in
		// newResult.
		return "coolant_temperature".equals(action) ? "冷却液温度" : "蓄电池电压";
	}

	/** 与检测项对应的结果 */
	RequestResult newResult() {
		if ("coolant_temperature".equals(action)) {
			return new CarstatRequestResultCT();
		}
		return new CarstatRequestResultBV();
	}

	@Override
	public void initTitle() {
		ImageView leftBtn = (ImageView) findViewById(R.id.iov_top_title_left_img);
		leftBtn.setImageResource(R.drawable.iov_top_back_icon);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VCDetailActivity.this.finish();
			}
		});
		ImageView rightBtn = (ImageView) findViewById(R.id.iov_top_title_right_img);
		rightBtn.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.iov_top_title);
		title.setText(getItemName());
	}

	@Override
	public void initViews() {
		dataTimeText = (TextView) findViewById(R.id.data_time);
		infoTexts = new TextView[] { (TextView) findViewById(R.id.text1), (TextView) findViewById(R.id.text2),
				(TextView) findViewById(R.id.text3), (TextView) findViewById(R.id.text4) };
		assessImages = new ImageView[] { (ImageView) findViewById(R.id.right_ok1),
				(ImageView) findViewById(R.id.right_ok2), (ImageView) findViewById(R.id.right_ok3),
				(ImageView) findViewById(R.id.right_ok4) };
		chartView = (StatChartView) findViewById(R.id.stat_act);
	}

	private void requestStat() {
		// mProgressDialog comes from BaseActivity and is shown before every request.
		mProgressDialog.show();
		// This activity is the request's callback, so its reply reaches onReplyValidData.
		ServerRequest request = new ServerRequest(new CarstatRequest(action, scanId), newResult(), this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		super.onReplyValidData(result);
		showStat(result);
	}

	/** 显示评估与曲线 */
	void showStat(RequestResult result) {
		List<ChartItem> items = new ArrayList<ChartItem>();
		if (result instanceof CarstatRequestResultCT) {
			CarstatRequestResultCT.CarstatRequestResultData data = ((CarstatRequestResultCT) result).data;
			showAssessment(data.scan_time, data.this_data, data.this_info, data.this_assess, data.avg_data,
					data.avg_info, data.avg_assess);
			for (CarstatRequestResultCT.Diagram point : data.diagram) {
				items.add(new ChartItem(getDateLabel(point.dateline), point.ct_value));
			}
		} else if (result instanceof CarstatRequestResultBV) {
			CarstatRequestResultBV.CarstatRequestResultData data = ((CarstatRequestResultBV) result).data;
			showAssessment(data.scan_time, data.this_data, data.this_info, data.this_assess, data.avg_data,
					data.avg_info, data.avg_assess);
			for (CarstatRequestResultBV.Diagram point : data.diagram) {
				// bt_value is rounded to a whole number, so 12.6 plots as 13.
				items.add(new ChartItem(getDateLabel(point.dateline), Math.round(point.bt_value)));
			}
		}
		// The Y range uses getAxisMax of these items, with 0 as the other bound.
		chartView.setYRange(getAxisMax(items), 0);
		chartView.setAdapter(new ChartAdapter(items));
	}

	/**
	 * 检测时间，本次数值与评价，平均值与评价；评价 0 为正常
	 */
	final void showAssessment(String scanTime, String thisData, String thisInfo, int thisAssess, String avgData,
			String avgInfo, int avgAssess) {
		dataTimeText.setText("检测时间：" + scanTime);
		infoTexts[0].setText("本次检测：" + thisData);
		infoTexts[1].setText(thisInfo);
		infoTexts[2].setText("平均值：" + avgData);
		infoTexts[3].setText(avgInfo);
		// Two icons per assessment: the first two show this scan's, the last two show the
		// average's.
		int[] assess = { thisAssess, thisAssess, avgAssess, avgAssess };
		for (int i = 0; i < assessImages.length; i++) {
			// Assessment 0 shows the ok icon; any other value shows the warning one.
			assessImages[i].setImageResource(assess[i] == 0 ? R.drawable.iov_vc_ok : R.drawable.right_waring);
		}
	}

	/** 曲线横轴上的日期，dateline 为秒 */
	final String getDateLabel(int dateline) {
		// The seconds are widened to long before the multiply, so large values cannot overflow
		// int: 86,400 becomes 86,400,000 ms. A new format on each call uses the default locale.
		return DateUtils.formatTime(dateline * 1000L, new SimpleDateFormat("MM-dd"));
	}

	/** 纵轴最大值：最大数值再留出四分之一 */
	final int getAxisMax(List<ChartItem> items) {
		int max = 0;
		// getValues of a throwaway ChartAdapter supplies the values; max starts at 0, so an empty
		// list gives 0 and negative values never lower it.
		for (Integer value : new ChartAdapter(items).getValues()) {
			max = Math.max(max, value);
		}
		// Integer division: a largest value of 80 gives 100, 7 gives 8, and 3 stays 3 because 3 /
		// 4 is 0.
		return max + max / 4;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking follows the activity's resume and pause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
