/*
 * Result whose data field holds one UserIcon, an inner class carrying the avatar link string.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class UserIconQueryRequestResult extends RequestResult {

	public UserIcon data;
	
	
	public class UserIcon {
		
		/**
		 * 用户图像链接
		 */
		public String avatar;
	}

}
