/*
 * Reply to the rebind request that carries a car ID and an OBD serial number directly.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class OBDReBindRequestResult extends RequestResult{
	/**
	 * 车辆ID
	 */
	public int car_id;
	/**
	 * 原OBD盒子序列号
	 */
	public String obd_no;
	
}
