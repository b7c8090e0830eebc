/*
 * Pager adapter with a fixed count of four. getItem builds a new WelcomePageFragment for each
 * position from 0 to 3 and gives it its index through setPage.
 */
package com.daldemex.iov.registerlogin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class WelcomePagerAdapter extends FragmentPagerAdapter {
	final New_WelcomeActivity welcomeActivity;
	WelcomePagerAdapter(New_WelcomeActivity activity, FragmentManager fm) {
		super(fm);
		this.welcomeActivity = activity;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Fragment getItem(int position) {
		WelcomePageFragment fragment = new WelcomePageFragment();
		fragment.setPage(position);
		return fragment;
	}
}
