/*
 * Request for region data, keyed by region_id and region_type, with the header values passed
 * unchanged to the Request constructor.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class CityDataRequest extends Request {
	private int region_id;
	private int region_type;

	public CityDataRequest(String accessToken, String appKey, String module,
			String action, long time,int region_id,int region_type) {
		super(accessToken, appKey, module, action, time);
		this.region_id = region_id;
		this.region_type = region_type;
	}

}
