/*
 * Result type holding an access_token string and an integer expire_in value, with no logic of its
 * own.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class TokenGetRequestResult extends RequestResult {

	/**
	 * access_token
	 */
	public String access_token;

	/**
	 * 有效期
	 */
	public int expire_in;

}
