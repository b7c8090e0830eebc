/*
 * Response whose data member holds the car_no_front and car_no_behind strings, brand logo and
 * brand ID strings, and an integer new-message count.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class MainIndexUserRequestResult extends RequestResult {
	public MainIndexUserData data;
	
	public class MainIndexUserData {
		public String car_no_front;
		public String car_no_behind;
		public String brand_logo;
		public String brand_id;
		public int message_new;
	}
}
