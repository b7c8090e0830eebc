/*
 * Request that adds a car ID and a trip ID to the common Request arguments. Both fields are public
 * and are set by the constructor.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class PoiDelRequest extends Request{

    /**
     * 车辆id
     */
    public int car_id;
    /**
     * 行程id
     */
    public int trip_id;

    public PoiDelRequest(String accessToken, String appKey,
            String module, String action, long time, int car_id,int trip_id) {
        super(accessToken, appKey, module, action, time);
        this.car_id = car_id;
        this.trip_id = trip_id;
    }
	

}
