/*
 * Request for module car, action one_day, carrying a car ID and a long dateline alongside the
 * IovBaseRequest header.
 */
package com.daldemex.iov.dataparse.datatype;

public class MainCaroneday extends IovBaseRequest {

	public MainCaroneday(int car_id, long dateline) {
		super("car", "one_day");
		this.car_id = car_id;
		this.dateline = dateline;
	}
	public int car_id;
	public long dateline;
}
