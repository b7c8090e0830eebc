/*
 * Alert settings list. Every time the screen resumes, it requests all alert settings from the
 * server and rebuilds the list from the reply. Tapping a row sends that row's AlertItemInfo to
 * AlertSetting_detail under "data". When the detail screen saves and closes, the resume here
 * reloads, so the list shows the saved values.
 */
package com.daldemex.iov.usersettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.GetAlertSettingDataRequest;
import com.daldemex.iov.dataparse.datatype.GetAlertSettingDataRequestResult;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.List;

/**
 * 报警设置：列出各类报警及其开关，点击一项进入时间段设置
 */
public class AlertSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView alertListView;

	/** 报警项列表 */
	private List<AlertItemInfo> alertItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView. The layout must exist before
		// super.onCreate, because initTitle and initViews look up their views from there.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_setting_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initTitle() {
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.iov_title_left_re);
		ImageView leftImg = (ImageView) findViewById(R.id.iov_top_title_left_img);
		ImageView rightImg = (ImageView) findViewById(R.id.iov_top_title_right_img);
		TextView titleText = (TextView) findViewById(R.id.iov_top_title);
		titleText.setText("报警设置");
		leftLayout.setOnClickListener(new AlertSettingCloseListener(this));
		leftImg.setImageResource(R.drawable.iov_top_back_icon);
		rightImg.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initViews() {
		alertListView = (ListView) findViewById(R.id.listView);
		alertListView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从详情页返回时重新加载
		requestAlertSettings();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	private void requestAlertSettings() {
		mProgressDialog.show();
		ServerRequest request = new ServerRequest(new GetAlertSettingDataRequest(),
				new GetAlertSettingDataRequestResult(), this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), request);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		super.onReplyValidData(result);
		// The settings request is the only one this screen sends, so every reply here is a
		// GetAlertSettingDataRequestResult.
		alertItems = ((GetAlertSettingDataRequestResult) result).data.warnings;
		// A new adapter each time, so every row is built again from the new list.
		alertListView.setAdapter(new AlertItemAdapter(alertItems, R.layout.alert_item, this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, AlertSetting_detail.class);
		// alertItems is the list the current adapter shows, so the row's position picks the
		// matching item.
		intent.putExtra("data", alertItems.get(position));
		startActivity(intent);
	}
}
