package com.daldemex.iov.registerlogin;

import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v4.app.y;

/**
 * Welcome pager with a fixed four pages. Each page is a WelcomePageFragment that gets its
 * position.
 */
class WelcomePagerAdapter extends y {
	final New_WelcomeActivity welcomeActivity;
	WelcomePagerAdapter(New_WelcomeActivity activity, q fm) {
		super(fm);
		this.welcomeActivity = activity;
	}

	@Override
	public int b() {
		return 4;
	}

	@Override
	public Fragment a(int position) {
		WelcomePageFragment fragment = new WelcomePageFragment();
		fragment.setPage(position);
		return fragment;
	}
}
