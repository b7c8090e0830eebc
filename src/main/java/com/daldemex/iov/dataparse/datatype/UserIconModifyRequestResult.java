/*
 * Result echoing two strings, the name and the value of the modified item, with no logic.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class UserIconModifyRequestResult extends RequestResult {
	
	/**
	 * 要修改的项目名称
	 */
	public String variate_name;
	
	/**
	 * 要修改的项目的值
	 */
	public String variate_value;
}
