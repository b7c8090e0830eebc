/*
 * Registration reply whose data, a non-static inner class, gives the user ID, access token, sid
 * and expire_in.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class RegistRequestResult extends RequestResult {

	public RegistData data;

	public class RegistData{
		public int user_id;
		public String access_token;
		public String sid;
		public int expire_in;
	}
}
