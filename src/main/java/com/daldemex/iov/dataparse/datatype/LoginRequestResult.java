/*
 * Response whose data member holds the access token with its expire_in value, a sid, and the user
 * and car IDs.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class LoginRequestResult extends RequestResult {

	public UserInfo data;

	public class UserInfo {
		public String access_token;
		public int expire_in; // token有效时间
		public String sid;
		public int user_id;
		public int car_id;
	}
}
