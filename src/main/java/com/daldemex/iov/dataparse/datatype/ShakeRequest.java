/*
 * Request fixed to "shake" and "shaking" with boxed, nullable coordinates; the constructor takes
 * longitude before latitude.
 */
package com.daldemex.iov.dataparse.datatype;

public class ShakeRequest extends IovBaseRequest{

	public Double lat;
	public Double lon;
	
	public ShakeRequest(Double lon, Double lat) {
		super("shake", "shaking");
		this.lat = lat;
		this.lon = lon;
	}

}
