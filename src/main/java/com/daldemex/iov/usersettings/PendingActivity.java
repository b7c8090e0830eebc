/*
 * Placeholder screen that has only a title bar with a back button. Its heading starts as a fixed
 * text set in initTitle and is replaced by the caller's title extra when one is given, as MyIndex
 * does for the coin tile.
 */
package com.daldemex.iov.usersettings;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.registerlogin.BaseActivity;

public class PendingActivity extends BaseActivity {
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏  
		setContentView(R.layout.pending_layout);
		super.onCreate(savedInstanceState);
		// Writes to titleText, so initTitle must already have set that field.
		applyTitleFromIntent();
	}
	
	@Override
	public void initTitle() {
		RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.iov_title_left_re);
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.iov_title_right_re);
		ImageView rightImg = (ImageView) findViewById(R.id.iov_top_title_right_img);
		ImageView leftImg = (ImageView) findViewById(R.id.iov_top_title_left_img);
		TextView leftText = (TextView) findViewById(R.id.iov_top_title_left_txt);
		TextView leftMsgText = (TextView) findViewById(R.id.iov_top_title_left_msg_txt);
		TextView rightText = (TextView) findViewById(R.id.iov_top_title_right_txt);
		titleText = (TextView) findViewById(R.id.iov_top_title);
		titleText.setText("\u62a2\u5efa\u4e2d\u3002\u3002\u3002");
		// PendingCloseListener on the left layout handles going back.
		leftLayout.setOnClickListener(new PendingCloseListener(this));
		leftImg.setImageResource(R.drawable.iov_top_back_icon);
		rightImg.setVisibility(View.INVISIBLE);
	}

	private void applyTitleFromIntent() {
		String title = getIntent().getStringExtra("title");
		// The extra is null when the caller passed no title; the default heading from initTitle
		// then stays.
		if (title != null) {
			titleText.setText(title);
		}
	}

	@Override
	public void initViews() {
		
	}
	
	@Override
	public void onResume() {
		// Matches the analytics onPause call below, so time on this screen is measured between
		// resume and pause.
		super.onResume();
		
		// 友盟统计
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// 友盟统计
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
