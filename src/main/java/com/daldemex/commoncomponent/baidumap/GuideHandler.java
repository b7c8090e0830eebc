/*
 * Runs an endless cycle once a first message 1 or 2 reaches the activity's handler field. Each
 * message posts the other after 5000 ms, so one full round takes 10 seconds.
 */
package com.daldemex.commoncomponent.baidumap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

/**
 * 交替处理两种消息: 1 时刷新诱导界面, 2 时隐藏自定义图层, 每次在5秒后发送另一种消息
 * 
 */
class GuideHandler extends Handler {

	final BNDemoGuideActivity activity;

	GuideHandler(final BNDemoGuideActivity me, final Looper looper) {
		super(looper);
		activity = me;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 1) {
			activity.updateGuide();
			activity.handler.sendEmptyMessageDelayed(2, 5000);
		} else if (msg.what == 2) {
			BNRouteGuideManager.getInstance().showCustomizedLayer(false);
			activity.handler.sendEmptyMessageDelayed(1, 5000);
		}
	}

}
