/*
 * Callback a share caller implements to learn of successful shares; ShareResultListener calls it
 * only when the response code is 200.
 */
package com.daldemex.commoncomponent.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public interface ShareListener {
	/**
	 * 分享结果回调函数
	 * 
	 * @param socialMedia
	 * @param respondCode
	 * @param response
	 */
	void onComplete(SHARE_MEDIA socialMedia, int respondCode, SocializeEntity response);

}
