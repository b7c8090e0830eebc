package com.daldemex.commoncomponent.share;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;

public interface ShareListener {
	/**
	 * 分享结果回调函数
	 * 
	 * @param socialMedia
	 * @param respondCode
	 * @param response
	 */
	void onComplete(g socialMedia, int respondCode, m response);

}
