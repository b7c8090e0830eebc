/*
 * Request for module car, action many_days, carrying a car ID and a statype string alongside the
 * IovBaseRequest header.
 */
package com.daldemex.iov.dataparse.datatype;

public class MoreDayDataRequest extends IovBaseRequest{

	public MoreDayDataRequest(int car_id,String statype) {
		super("car", "many_days");
		this.car_id = car_id;
		this.statype = statype;
	}
	
	public int car_id;// 车ID
	public String statype;
}
