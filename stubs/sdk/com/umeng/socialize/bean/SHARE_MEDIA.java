// Stand-in for the Umeng share SDK's SHARE_MEDIA: the platform a share went to (GENERIC: the system share chooser).
package com.umeng.socialize.bean;

/**
 * Only GENERIC here; Umeng's enum also lists SINA, QQ, WEIXIN and other platforms.
 */
public enum SHARE_MEDIA {
	GENERIC
}
