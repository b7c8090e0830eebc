/*
 * Shows per-day statistics for the logged-in car as five charts, for a week or a month. The
 * intent's "type" extra picks the first period, and requestStatData sends a MoreDayDataRequest
 * with the car id. onReplyValidData caches the reply in weekData or monthData by the request's
 * statype, then bindMoreData fills each chart. Each bind method rebuilds its ChartItem list
 * through fillChartItems and sets the chart's y range from the series maximum. It then attaches a
 * fresh ChartAdapter. The week and month tabs redraw from a cached reply when there is one and
 * request only otherwise.
 */
package com.daldemex.iov.registerlogin;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.MoreDayDataRequest;
import com.daldemex.iov.dataparse.datatype.MoreDayDataRequestResult;
import com.daldemex.iov.dataparse.datatype.MoreDayDataRequestResult.BehaviorData;
import com.daldemex.iov.dataparse.datatype.MoreDayDataRequestResult.MoreData;
import com.daldemex.iov.dataparse.datatype.MoreDayDataRequestResult.MoreDayData;
import com.daldemex.iov.views.ChartAdapter;
import com.daldemex.iov.views.ChartItem;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatActivity extends BaseActivity implements View.OnClickListener {
	private StatChartView tripsChart;
	private StatChartView traChart;
	private StatChartView costChart;
	private StatChartView driveChart;
	private StatChartView actChart;
	private ChartAdapter tripsAdapter;
	private ChartAdapter traAdapter;
	private ChartAdapter driveAdapter;
	private ChartAdapter costAdapter;
	private ChartAdapter accelerateAdapter;
	private ChartAdapter brakeAdapter;
	private ChartAdapter turnAdapter;
	private TextView weekOption;
	private TextView monthOption;

	/**
	 * Last reply for each period, kept so switching tabs can redraw without a new request; null
	 * until that period's reply arrives.
	 */
	private MoreData weekData;
	private MoreData monthData;

	/**
	 * Reused across binds; fillChartItems clears each list before refilling it.
	 */
	private List<ChartItem> mileageItems = new ArrayList<ChartItem>();
	private List<ChartItem> tripsItems = new ArrayList<ChartItem>();
	private List<ChartItem> triptimeItems = new ArrayList<ChartItem>();
	private List<ChartItem> amountItems = new ArrayList<ChartItem>();
	private List<ChartItem> accelerateItems = new ArrayList<ChartItem>();
	private List<ChartItem> brakeItems = new ArrayList<ChartItem>();
	private List<ChartItem> turnItems = new ArrayList<ChartItem>();

	/**
	 * The values the "type" extra and statType take; loadByType and updateOptionButtons switch on
	 * them.
	 */
	private final int weekType = 1;
	private final int monthType = 2;
	private int statType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs; readTypeFromIntent then starts the first
		// request.
		setContentView(R.layout.iov_stat_main);
		super.onCreate(savedInstanceState);
		readTypeFromIntent();
	}

	@Override
	public void initTitle() {
		// 头部标题栏右键为图像
		ImageButton backbutton = (ImageButton) findViewById(R.id.stat_title_back);
		backbutton.setOnClickListener(new StatCloseListener(StatActivity.this));
		iov_top_title_right_img = (ImageView) findViewById(R.id.stat_title_share);
		iov_top_title_right_img
				.setOnClickListener(new StatActivityClickListener(
						StatActivity.this));
	}

	private void readTypeFromIntent() {
		// Defaults to the week period when the extra is missing; a value other than 1 or 2 makes
		// loadByType send nothing.
		statType = getIntent().getIntExtra("type", weekType);
		loadByType();
	}

	private void loadByType() {
		switch (statType) {
		case weekType:
			requestStatData("week");
			break;
		case monthType:
			requestStatData("month");
			break;
		}
	}

	@Override
	public void initViews() {
		tripsChart = (StatChartView) findViewById(R.id.stat_trips);
		traChart = (StatChartView) findViewById(R.id.stat_tra);
		driveChart = (StatChartView) findViewById(R.id.stat_dri);
		costChart = (StatChartView) findViewById(R.id.stat_cost);
		actChart = (StatChartView) findViewById(R.id.stat_act);

		weekOption = (TextView) findViewById(R.id.stat_option_week);
		monthOption = (TextView) findViewById(R.id.stat_option_month);
		weekOption.setOnClickListener(this);
		weekOption.setPressed(false);
		monthOption.setOnClickListener(this);
		monthOption.setPressed(true);
	}

	/**
	 * On a null list the items and y range are left as they were, but a new adapter is still
	 * attached over the old items.
	 */
	private void bindMileage(List<MoreDayData> mileageList) {
		int max = 0;
		if (mileageList != null) {
			fillChartItems(mileageList, mileageItems, 0, null);
			max = maxValue(mileageList);
			tripsChart.setYRange(max, 0);
		}
		tripsAdapter = new ChartAdapter(mileageItems);
		tripsChart.setAdapter(tripsAdapter);
	}

	private void bindTrips(List<MoreDayData> tripsList) {
		int max = 0;
		if (tripsList != null) {
			fillChartItems(tripsList, tripsItems, 0, null);
			max = maxValue(tripsList);
			traChart.setYRange(max, 0);
		}
		traAdapter = new ChartAdapter(tripsItems);
		traChart.setAdapter(traAdapter);
	}

	private void bindTriptime(List<MoreDayData> triptimeList) {
		int max = 0;
		if (triptimeList != null) {
			fillChartItems(triptimeList, triptimeItems, 0, null);
			max = maxValue(triptimeList);
			driveChart.setYRange(max, 0);
		}
		driveAdapter = new ChartAdapter(triptimeItems);
		driveChart.setAdapter(driveAdapter);
	}

	private void bindAmount(List<MoreDayData> amountList) {
		int max = 0;
		if (amountList != null) {
			fillChartItems(amountList, amountItems, 0, null);
			max = maxValue(amountList);
			costChart.setYRange(max, 0);
		}
		costAdapter = new ChartAdapter(amountItems);
		costChart.setAdapter(costAdapter);
	}

	/**
	 * Turns each day into a ChartItem whose value is cast to int, so 12.7 becomes 12. With seven
	 * or fewer days every point gets a label. With more, the counter first passes 6 at index 6 and
	 * then every seventh point after that. A 30-day list therefore labels indices 0, 6, 13, 20 and
	 * 27 and leaves the rest empty. A label shows month and day when the month is greater than the
	 * last labelled month, else only the day. dataList must be non-null.
	 */
	private void fillChartItems(List<MoreDayData> dataList,
			List<ChartItem> itemList, int color, Bitmap bitmap) {
		if (itemList == null) {
			return;
		}
		itemList.clear();
		int daysSinceLabel = 0;
		int month = 0;
		String dateStr = "";
		int labelMonth = 0;

		for (int i = 0; i < dataList.size(); i++) {
			daysSinceLabel++;
			int dateline = dataList.get(i).dateline;
			double value = dataList.get(i).value;
			if (i == 0) {
				labelMonth = monthOf(dateline);
				dateStr = formatMonthDay(dateline);
				ChartItem item = new ChartItem(dateStr, (int) value);
				item.setBitmap(bitmap);
				item.setColor(color);
				itemList.add(item);
			} else {
				month = monthOf(dateline);
				if (dataList.size() > 7) { // 当天数大于7时
					if (daysSinceLabel > 6) {
						if (month > labelMonth) {
							labelMonth = month;
							dateStr = formatMonthDay(dateline);
							daysSinceLabel = 0;
						} else {
							dateStr = formatDay(dateline);
							daysSinceLabel = 0;
						}
					} else {
						dateStr = "";
					}
				} else { // 当天数小于等于7时
					if (month > labelMonth) {
						labelMonth = month;
						dateStr = formatMonthDay(dateline);
					} else {
						dateStr = formatDay(dateline);
					}
				}
				ChartItem item = new ChartItem(dateStr, (int) value);
				item.setBitmap(bitmap);
				item.setColor(color);
				itemList.add(item);

			}
		}
	}

	/**
	 * Turn sets the chart's adapter and y range, then accelerate and brake are added on top as
	 * extra adapters. Each series has its own line color and icon.
	 */
	private void bindBehavior(BehaviorData behavior) {
		if (behavior != null) {
			if (behavior.turn != null) {
				fillChartItems(behavior.turn, turnItems, getResources()
						.getColor(R.color.iov_trun_line),
						((BitmapDrawable) getResources().getDrawable(
								R.drawable.stat_trun_icon)).getBitmap());
				// The range is the largest value across all three series so every line fits. It is
				// reached only when turn is non-null, which maxBehaviorValue needs since it walks
				// turn without a null check.
				int max = maxBehaviorValue(behavior);
				actChart.setYRange(max, 0);
				turnAdapter = new ChartAdapter(turnItems);
				actChart.setAdapter(turnAdapter);
			}
			if (behavior.accelerate != null) {
				fillChartItems(behavior.accelerate, accelerateItems,
						getResources().getColor(R.color.iov_add_line),
						((BitmapDrawable) getResources().getDrawable(
								R.drawable.stat_add_icon)).getBitmap());
				accelerateAdapter = new ChartAdapter(accelerateItems);
				actChart.addAdapter(accelerateAdapter);
			}
			if (behavior.brake != null) {
				fillChartItems(behavior.brake, brakeItems,
						getResources().getColor(R.color.iov_sub_line),
						((BitmapDrawable) getResources().getDrawable(
								R.drawable.stat_sub_icon)).getBitmap());
				brakeAdapter = new ChartAdapter(brakeItems);
				actChart.addAdapter(brakeAdapter);
			}
		}
	}

	/**
	 * Shows the progress dialog, then asks for the given period for the car in the current login
	 * info, with this activity as the callback.
	 */
	private void requestStatData(String statype) {
		mProgressDialog.show();
		MoreDayDataRequest request = new MoreDayDataRequest(
				ServerRequestManager.getServerRequestManager()
						.getLoginInfo().getCar_id(), statype);
		MoreDayDataRequestResult result = new MoreDayDataRequestResult();
		ServerRequest serverRequest = new ServerRequest(request, result,
				StatActivity.this);
		ServerRequestManager.getServerRequestManager().requestData(
				getApplicationContext(), serverRequest);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		// Base handling runs first; a reply with null data is neither cached nor drawn.
		super.onReplyValidData(result);
		if (result instanceof MoreDayDataRequestResult
				&& ((MoreDayDataRequestResult) result).data != null) {
			// Both periods share one result type, so the originating request's statype decides
			// which cache the reply fills.
			if (result.request instanceof MoreDayDataRequest) {
				MoreDayDataRequest moredata = (MoreDayDataRequest) result.request;
				if (moredata.statype.equalsIgnoreCase("week")) {
					weekData = ((MoreDayDataRequestResult) result).data;
				} else if (moredata.statype.equalsIgnoreCase("month")) {
					monthData = ((MoreDayDataRequestResult) result).data;
				}
			}
			bindMoreData(((MoreDayDataRequestResult) result).data);
		}
	}

	/**
	 * data must be non-null; each of its lists may be null, and the bind methods check them.
	 */
	public void bindMoreData(MoreData data) {
		bindMileage(data.mileage);
		bindTrips(data.trips);
		bindTriptime(data.triptime);
		bindAmount(data.amount);
		bindBehavior(data.behavior);
	}

	/**
	 * The timestamp is in seconds; 1000L makes the product long, since 1,700,000,000 * 1000 would
	 * overflow an int. getMonth is zero-based, hence the +1. The day comes from Calendar in the
	 * default time zone.
	 */
	public String formatMonthDay(int seconds) {
		Date date = new Date(seconds * 1000L);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int month = date.getMonth() + 1;
		return month + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
	}

	public String formatDay(int seconds) {
		Date date = new Date(seconds * 1000L);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int month = date.getMonth() + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return day + "";
	}

	/**
	 * Returns 1 to 12; fillChartItems compares it with the last labelled month to decide the label
	 * format.
	 */
	public int monthOf(int seconds) {
		Date date = new Date(seconds * 1000L);
		return date.getMonth() + 1;
	}

	/**
	 * Largest value across accelerate, brake and turn, starting from 0 so empty or non-positive
	 * series give 0; the cast drops fractions.
	 */
	public int maxBehaviorValue(BehaviorData data) {
		double max = 0;
		if (data != null) {
			for (int i = 0; data.accelerate != null && i < data.accelerate.size(); i++) {
				if (data.accelerate.get(i).value > max) {
					max = data.accelerate.get(i).value;
				}
			}
			for (int i = 0; data.brake != null && i < data.brake.size(); i++) {
				if (data.brake.get(i).value > max) {
					max = data.brake.get(i).value;
				}
			}
			for (int i = 0; i < data.turn.size(); i++) {
				if (data.turn.get(i).value > max) {
					max = data.turn.get(i).value;
				}
			}
		}
		return (int) max;
	}

	/**
	 * Returns 0 for a null, empty or non-positive list; values 3.5 and 8.9 give 8.
	 */
	public int maxValue(List<MoreDayData> valueList) {
		double max = 0;
		if (valueList != null) {
			for (int i = 0; i < valueList.size(); i++) {
				if (valueList.get(i).value > max) {
					max = valueList.get(i).value;
				}
			}
		}
		return (int) max;
	}

	@Override
	@TargetApi(16)
	public void onClick(View v) {
		// Picking a tab records the period, restyles both buttons and shows that period, from
		// cache when possible.
		switch (v.getId()) {
		case R.id.stat_option_week:
			statType = weekType;
			updateOptionButtons(statType);
			showWeekStat(System.currentTimeMillis());
			break;
		case R.id.stat_option_month:
			statType = monthType;
			updateOptionButtons(statType);
			showMonthStat(System.currentTimeMillis());
			break;
		}
	}

	private void updateOptionButtons(int type) {
		switch (type) {
		case weekType:
			styleOptionButton(weekOption, true);
			styleOptionButton(monthOption, false);
			break;
		case monthType:
			styleOptionButton(monthOption, true);
			styleOptionButton(weekOption, false);
			break;
		}
	}

	private void styleOptionButton(TextView targetView,
			boolean isSelected) {
		if (isSelected) {
			targetView.setBackgroundResource(R.drawable.iov_text_select_bg);
			targetView.setTextColor(getResources().getColor(
					R.color.statbutton_select));
		} else {
			targetView.setBackgroundResource(R.drawable.iov_text_unselect);
			targetView.setTextColor(getResources().getColor(
					R.color.statbutton_no));
		}
	}

	/**
	 * statDate is not read; the outcome depends only on whether weekData is cached.
	 */
	private void showWeekStat(long statDate) {
		if (weekData != null) {
			bindMoreData(weekData);
		} else {
			requestStatData("week");
		}
	}

	private void showMonthStat(long statDate) {
		if (monthData != null) {
			bindMoreData(monthData);
		} else {
			requestStatData("month");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
