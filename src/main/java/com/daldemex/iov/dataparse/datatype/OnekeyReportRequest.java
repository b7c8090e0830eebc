/*
 * Request fixed to "car" and "onekey" that carries a car ID and a scan record ID, both set only by
 * the constructor.
 */
package com.daldemex.iov.dataparse.datatype;

/**
 * 车辆扫描结果一键报告请求
 */
public class OnekeyReportRequest extends IovBaseRequest{
	
	/**
	 * 车辆ID
	 */
	private int car_id;
	/**
	 * 扫描记录id
	 */
	private int scan_id;

	public OnekeyReportRequest(int car_id, int scan_id) {
		super("car", "onekey");
		this.car_id = car_id;
		this.scan_id = scan_id;
	}
	
}
