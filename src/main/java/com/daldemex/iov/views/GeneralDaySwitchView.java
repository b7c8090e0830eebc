/*
 * A day selector that shows one date from a Calendar and moves it by a day with the previous and
 * next buttons. The constructor inflates the layout, starts the Calendar at the current time and
 * shows it. Each button tap changes the Calendar, redraws the text, then hands the same Calendar
 * object to the DayChangeListener, which must be set before the first tap. Taps on the date text
 * go to a DaySwitchClickListener given this view.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.iov.R;

import java.util.Calendar;

public class GeneralDaySwitchView extends RelativeLayout implements
		View.OnClickListener {
	private ImageButton lastDayButton;
	private ImageButton nextDayButton;
	private static final String TAG = "GeneralDaySwitchView";
	/**
	 * Shared with the listener by reference, so changes made there move this view's date too;
	 * updateDayText must be called to redraw it.
	 */
	Calendar calendar;
	TextView dayText;
	DayChangeListener dayChangeListener;
	Context context;

	public GeneralDaySwitchView(Context context2, AttributeSet attrs) {
		super(context2, attrs);
		context = context2;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.general_day_switch_view, this);

		lastDayButton = (ImageButton) findViewById(R.id.switch_to_lastday_icon);
		lastDayButton.setOnClickListener(this);

		nextDayButton = (ImageButton) findViewById(R.id.switch_to_nextday_icon);
		nextDayButton.setOnClickListener(this);

		dayText = (TextView) findViewById(R.id.textview_current_day);
		dayText.setOnClickListener(new DaySwitchClickListener(this));

		calendar = Calendar.getInstance();
		updateDayText();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.switch_to_lastday_icon:
			previousDay();
			break;
		case R.id.switch_to_nextday_icon:
			nextDay();
			break;
		}
	}

	/**
	 * 下一天
	 */
	private void nextDay() {
		// Calendar.add rolls the month and year over, so 31 January plus one day shows 1 February.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		updateDayText();
		dayChangeListener.onDayChanged(calendar);
	}

	/**
	 * 上一天
	 */
	private void previousDay() {
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		updateDayText();
		dayChangeListener.onDayChanged(calendar);
	}

	/**
	 * Switches both arrows to black icons and the date to black text; only the last-day button
	 * gets the new top margin.
	 */
	public void updateIcons() {
		lastDayButton.setImageResource(R.drawable.to_lastday_icon_black);
		nextDayButton.setImageResource(R.drawable.to_nextday_icon_black);
		RelativeLayout.LayoutParams lastDayButtonParams = (LayoutParams) lastDayButton
				.getLayoutParams();
		lastDayButtonParams.topMargin = (int) getResources().getDimension(
				R.dimen.vehicle_condition_padding_or_margin3);
		lastDayButton.setLayoutParams(lastDayButtonParams);
		dayText.setTextColor(getResources().getColor(
				android.R.color.black));
	}
	
	/**
	 * 日期变更监听事件
	 * @param l 监听
	 */
	public void setListener(DayChangeListener l) {
		dayChangeListener = l;
	}

	public interface DayChangeListener {
		void onDayChanged(Calendar calendar);
	}

	/**
	 * 更新日期文本
	 */
	void updateDayText() {
		// Calendar.MONTH counts from 0, hence the +1; 7 March 2024 shows as 2024年3月7日.
		int currentCalendarDay = calendar.get(Calendar.DAY_OF_MONTH);
		int currentCalendarMonth = calendar.get(Calendar.MONTH);
		int currentCalendarYear = calendar.get(Calendar.YEAR);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(currentCalendarYear + "年");
		stringBuilder.append((currentCalendarMonth + 1) + "月");
		stringBuilder.append(currentCalendarDay + "日");
		dayText.setText(stringBuilder.toString());
	}
}
