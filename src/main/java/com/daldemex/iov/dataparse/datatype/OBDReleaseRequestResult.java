/*
 * Reply that carries a car ID and an OBD serial number as top-level fields, with no nested data
 * object.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class OBDReleaseRequestResult extends RequestResult{
	/**
	 * 车辆ID
	 */
	public int car_id;
	/**
	 * OBD盒子序列号
	 */
	public String obd_no;
	
}
