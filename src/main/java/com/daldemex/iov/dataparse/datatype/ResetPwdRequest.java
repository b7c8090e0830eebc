/*
 * Password-change request sent with the fixed pair "user" and "infoSave_enc". It carries the old
 * password, the new value, the prepassword and a signature.
 */
package com.daldemex.iov.dataparse.datatype;

public class ResetPwdRequest extends IovBaseRequest {
	/**
	 * 字段名,本参数为password时不能更改昵称
	 */
	public String variate_name;
	/**
	 * 原密码
	 */
	public String old_password;
	/**
	 * 字段新的值，本参数为password时为新密码摘要
	 */
	public String variate_value;
	/**
	 * 新密码摘要
	 */
	public String prepassword;
	/**
	 * 签名
	 */
	public String signature;
	
	public ResetPwdRequest(String old_password, String variate_value, String prepassword, String signature) {
		super("user", "infoSave_enc");
		this.old_password = old_password;
		// Always "password", so this class can only target the password field.
		this.variate_name = "password";
		this.variate_value = variate_value;
		this.prepassword = prepassword;
		this.signature = signature;
	}

}
