/*
 * Request whose constructor passes find and violation_city to the base request.
 */
package com.daldemex.iov.illegal.data;

import com.daldemex.iov.dataparse.datatype.IovBaseRequest;

public class RequestCityData extends IovBaseRequest {

	public RequestCityData() {
		super("find", "violation_city");
	}
}
