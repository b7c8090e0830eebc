package com.daldemex.iov;

/**
 * 简单权限管理
 * 
 */
public final class Permissions {
	/**
	 * 位置信息服务权限管理
	 */
	public static final class LocationPermission {

		/**
		 * 百度定位服务
		 */
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";

	}
}
