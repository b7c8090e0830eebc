/*
 * Ends the introduction: records in the isFirst preferences that First is now false, opens
 * WelcomeActivity and finishes the hosting activity.
 */
package com.daldemex.iov.registerlogin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * 
 * 跳转到欢迎页面
 * 
 */
class WelcomeStartClickListener implements View.OnClickListener {
	final WelcomePageFragment fragment;

	WelcomeStartClickListener(final WelcomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// 设定不再是第一次运行
		final SharedPreferences preferences = fragment.getActivity()
				.getSharedPreferences("isFirst", Activity.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("First", false);
		// commit writes synchronously, so the flag is already stored before the next screen starts
		// and a later launch will see it.
		editor.commit();
		fragment.startActivity(new Intent(fragment.getActivity(), WelcomeActivity.class));
		fragment.getActivity().finish();
	}
}
