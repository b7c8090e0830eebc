package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * Request for regions under region_id; region_type tells the server which level is asked for.
 */
public class CityDataRequest extends Request {
	private int region_id;
	private int region_type;

	public CityDataRequest(String module, String action, String version,
			String sign, long timestamp,int region_id,int region_type) {
		super(module, action, version, sign, timestamp);
		this.region_id = region_id;
		this.region_type = region_type;
	}

}
