/*
 * Launch screen that reads the "First" flag in the "isFirst" preferences. A missing flag counts as
 * a first run and shows the guide pages; otherwise the screen moves straight on to
 * WelcomeActivity.
 */
package com.daldemex.iov.registerlogin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.daldemex.iov.R;

/**
 * 启动界面：第一次运行时显示引导页，否则直接进入欢迎页面。
 */
public class New_WelcomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WelcomeStartClickListener 在引导页结束时把 First 设为 false
		SharedPreferences preferences = getSharedPreferences("isFirst", MODE_PRIVATE);
		if (!preferences.getBoolean("First", true)) {
			startActivity(new Intent(this, WelcomeActivity.class));
			// Finishing keeps this screen off the back stack, and the return skips building the
			// guide layout.
			finish();
			return;
		}
		setContentView(R.layout.activity_new__weclome);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new WelcomePagerAdapter(this, getSupportFragmentManager()));
	}
}
