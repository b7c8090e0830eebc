/*
 * Finishes the guide activity when the navigation SDK reports that guidance has ended; other
 * action notifications are ignored.
 */
package com.daldemex.commoncomponent.baidumap;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

class NavigationEndListener implements BNRouteGuideManager.OnNavigationListener {
	final BNDemoGuideActivity activity;

	NavigationEndListener(final BNDemoGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNaviGuideEnd() {
		activity.finish();
	}

	@Override
	public void notifyOtherAction(final int actionType, final int arg1, final int arg2,
			final Object obj) {
		// do nothing
	}

}
