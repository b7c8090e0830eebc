/*
 * Maps the social SDK's share result code to a short toast. Only successful results are forwarded
 * to the helper's optional ShareListener.
 */
package com.daldemex.commoncomponent.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 
 * 实现分享完成, 分享成功, 取消分享等的结果回调
 * 
 */
class ShareResultListener implements SocializeListeners.SnsPostListener {
	/**
	 * 分享助手的引用
	 */
	final ShareHelper helper;

	/**
	 * 创建分享结果监听者
	 */
	ShareResultListener(final ShareHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onStart() {
		// 开始分享, 不用处理
	}

	@Override
	public void onComplete(final SHARE_MEDIA socialMedia, final int respondCode,
			final SocializeEntity response) {
		final String msg;

		// 200 is success: the caller's listener, if set, runs before the toast. -101, 40000 and
		// any other code only produce a toast; for example, 500 shows the code in brackets.
		if (respondCode == 200) {
			if (null != helper.listener) {
				helper.listener.onComplete(socialMedia, respondCode, response);
			}

			msg = "分享成功";
		} else if (respondCode == -101) {
			msg = "分享失败, 没有授权";
		} else if (respondCode == 40000) {
			msg = "取消分享";
		} else {
			msg = "分享失败[" + respondCode + "] ";
		}

		// Every outcome, unknown codes included, ends in exactly one toast on the helper's
		// context.
		Toast.makeText(helper.context, msg, Toast.LENGTH_SHORT).show();
	}

}
