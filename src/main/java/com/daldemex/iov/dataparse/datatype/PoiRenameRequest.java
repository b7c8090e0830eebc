/*
 * Request that renames a trip's endpoints. It carries car and trip IDs plus new start and end
 * place strings, all public and set by the constructor.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class PoiRenameRequest extends Request{

    /**
     * 车辆id
     */
    public int car_id;
    /**
     * 行程id
     */
    public int trip_id;
    /**
     * 起点
     */
    public String start_poi;
    /**
     * 终点
     */
    public String end_poi;

    /**
     * The arguments after time are car ID, trip ID, start, then end. Swapping the last two strings
     * would still compile but would rename the wrong endpoint.
     */
    public PoiRenameRequest(String accessToken, String appKey,
            String module, String action, long time, int car_id,int trip_id,
            String start_poi,
            String end_poi) {
        super(accessToken, appKey, module, action, time);
        this.car_id = car_id;
        this.trip_id = trip_id;
        this.start_poi = start_poi;
        this.end_poi = end_poi;
    }
	

}
