/*
 * Result holder whose data carries a list of ViolationData entries plus a count.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class DoViolationResult extends RequestResult{

	public DoViolationData data;
	
	public class DoViolationData {
		public ArrayList<ViolationData> lists;
		public int count;
	}
	
}
