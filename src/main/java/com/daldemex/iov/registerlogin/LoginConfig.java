package com.daldemex.iov.registerlogin;

/**
 * 登录相关的设置
 */
public class LoginConfig {
	/**
	 * 找回密码时获取验证码的类型（注册用 StateConstants.STATE_FIRST）
	 */
	public static int verifyType = StateConstants.STATE_SECOND;
}
