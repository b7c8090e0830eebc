/*
 * Reply whose data holds a single integral count in a non-static inner class.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class ShareIntegralRequestResult extends RequestResult{

	public ShareIntegralData data;
	
	public class ShareIntegralData {
		public int integral;
	}
	
}
