/*
 * Edits one alert. The item arrives as a Parcelable; initViews copies its switch state, times and
 * days into the views, and saveSettings reads the views back into a SetAlertSettingDataRequest.
 * Days travel as a comma-separated list of 1-based numbers that map to the seven check boxes by
 * index. Turning the switch off only disables the time and day controls; their values are still
 * sent on save. A successful reply shows a toast and closes the screen.
 */
package com.daldemex.iov.usersettings;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.SetAlertSettingDataRequest;
import com.daldemex.iov.dataparse.datatype.SetAlertSettingDataRequestResult;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

/**
 * 单项报警设置：开关、提醒时间段（HH:mm）和提醒日（周一到周日为 1 到 7）。启动时 "data" 中为该项的
 * AlertItemInfo。
 */
public class AlertSetting_detail extends BaseActivity implements View.OnClickListener,
		WiperSwitch.OnChangedListener {

	private AlertItemInfo alertItem;

	WiperSwitch enableSwitch;
	TextView startTimeView;
	TextView endTimeView;
	CheckBox dayCheckBox0;
	CheckBox dayCheckBox1;
	CheckBox dayCheckBox2;
	CheckBox dayCheckBox3;
	CheckBox dayCheckBox4;
	CheckBox dayCheckBox5;
	CheckBox dayCheckBox6;
	/**
	 * The seven boxes in day order, so box i stands for day i + 1.
	 */
	private CheckBox[] dayCheckBoxes;
	private View startLayout;
	private View endLayout;
	TimePickerDialog timePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_setting_detail);
		// initViews, called from super.onCreate, fills the views from alertItem.
		alertItem = getIntent().getParcelableExtra("data");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initTitle() {
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.iov_title_left_re);
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.iov_title_right_re);
		ImageView leftImg = (ImageView) findViewById(R.id.iov_top_title_left_img);
		ImageView rightImg = (ImageView) findViewById(R.id.iov_top_title_right_img);
		TextView rightText = (TextView) findViewById(R.id.iov_top_title_right_txt);
		TextView titleText = (TextView) findViewById(R.id.iov_top_title);
		titleText.setText("报警设置");
		leftLayout.setOnClickListener(this);
		leftImg.setImageResource(R.drawable.iov_top_back_icon);
		rightImg.setVisibility(View.INVISIBLE);
		rightText.setText("保存");
		// The right area gets AlertSettingSubmitListener; the left area goes to onClick, which
		// finishes the screen.
		rightLayout.setOnClickListener(new AlertSettingSubmitListener(this));
	}

	@Override
	public void initViews() {
		enableSwitch = (WiperSwitch) findViewById(R.id.wiperswitch_alert_water);
		enableSwitch.setOnChangedListener(this);
		findViewById(R.id.waring_info).setOnClickListener(new AlertSettingAllListener(this));
		startLayout = findViewById(R.id.start_li);
		startLayout.setOnClickListener(this);
		endLayout = findViewById(R.id.end_li);
		endLayout.setOnClickListener(this);
		startTimeView = (TextView) findViewById(R.id.start_time);
		endTimeView = (TextView) findViewById(R.id.end_time);
		dayCheckBox0 = (CheckBox) findViewById(R.id.check0);
		dayCheckBox1 = (CheckBox) findViewById(R.id.check1);
		dayCheckBox2 = (CheckBox) findViewById(R.id.check2);
		dayCheckBox3 = (CheckBox) findViewById(R.id.check3);
		dayCheckBox4 = (CheckBox) findViewById(R.id.check4);
		dayCheckBox5 = (CheckBox) findViewById(R.id.check5);
		dayCheckBox6 = (CheckBox) findViewById(R.id.check6);
		dayCheckBoxes = new CheckBox[] { dayCheckBox0, dayCheckBox1, dayCheckBox2, dayCheckBox3,
				dayCheckBox4, dayCheckBox5, dayCheckBox6 };

		// No time set yet shows the whole day.
		startTimeView.setText(TextUtils.isEmpty(alertItem.start_time) ? "00:00" : alertItem.start_time);
		endTimeView.setText(TextUtils.isEmpty(alertItem.end_time) ? "23:59" : alertItem.end_time);
		if (!TextUtils.isEmpty(alertItem.days)) {
			// Each listed day checks box day - 1, so "1,3,7" checks boxes 0, 2 and 6. Spaces
			// around the numbers are trimmed before parsing.
			for (String day : alertItem.days.split(",")) {
				dayCheckBoxes[Integer.parseInt(day.trim()) - 1].setChecked(true);
			}
		}
		// Only 1 counts as on; any other value starts with the switch off and the detail controls
		// disabled.
		enableSwitch.setChecked(alertItem.enabled == 1);
		setDetailEnabled(alertItem.enabled == 1);
	}

	/**
	 * 报警关闭时时间段和提醒日不可改
	 */
	void setDetailEnabled(boolean enabled) {
		startLayout.setEnabled(enabled);
		endLayout.setEnabled(enabled);
		// Only the enabled state changes; checked days and shown times are kept.
		for (CheckBox checkBox : dayCheckBoxes) {
			checkBox.setEnabled(enabled);
		}
	}

	/**
	 * "HH:mm" 格式，开始时间不能晚于结束时间
	 */
	boolean isTimeRangeValid(String startTime, String endTime) {
		// A plain string comparison works here only because both times are zero-padded HH:mm. For
		// "09:30" against "18:00", '0' sorts before '1', so the result is true; equal times also
		// pass.
		return startTime.compareTo(endTime) <= 0;
	}

	@Override
	public void onChanged(WiperSwitch obj, boolean checkState) {
		// Called when the switch is flipped, so the controls follow it at once.
		setDetailEnabled(checkState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iov_title_left_re:
			finish();
			break;
		case R.id.start_li:
			showTimePicker(startTimeView, new StartTimeSetListener(this));
			break;
		case R.id.end_li:
			showTimePicker(endTimeView, new EndTimeSetListener(this));
			break;
		default:
			break;
		}
	}

	/**
	 * 时间选择框从该控件显示的时间开始
	 */
	private void showTimePicker(TextView timeView, TimePickerDialog.OnTimeSetListener listener) {
		// The shown text is split at the colon, so "08:30" opens the picker at 8 and 30 in 24-hour
		// mode; the view must therefore always hold HH:mm.
		String[] time = timeView.getText().toString().trim().split(":");
		timePicker = new TimePickerDialog(this, listener, Integer.parseInt(time[0]),
				Integer.parseInt(time[1]), true);
		timePicker.show();
	}

	/**
	 * 保存开关、时间段和提醒日
	 */
	void saveSettings() {
		StringBuilder days = new StringBuilder();
		// Builds the days in the same format initViews reads: boxes 0, 2 and 6 checked give
		// "1,3,7". With no box checked, the days value is empty.
		for (int i = 0; i < dayCheckBoxes.length; i++) {
			if (dayCheckBoxes[i].isChecked()) {
				if (days.length() > 0) {
					days.append(",");
				}
				days.append(i + 1);
			}
		}
		// The switch is sent as 1 or 0, matching the enabled value that initViews reads.
		SetAlertSettingDataRequest request = new SetAlertSettingDataRequest(alertItem.warning_code,
				enableSwitch.getChecked() ? 1 : 0, startTimeView.getText().toString().trim(),
				endTimeView.getText().toString().trim(), days.toString());
		mProgressDialog.show();
		ServerRequest serverRequest = new ServerRequest(request, new SetAlertSettingDataRequestResult(), this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		super.onReplyValidData(result);
		// Closing returns to AlertSettingActivity, whose onResume reloads the list with the saved
		// values.
		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		finish();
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
