/*
 * Carries a type and value pair for a car-type lookup. One constructor takes the full header
 * values, and the other fixes the pair to "car" and "carType".
 */
package com.daldemex.iov.dataparse.datatype;

public class CarTypeSelectRequest extends IovBaseRequest {
	private int type;
	private int value;

	public CarTypeSelectRequest(String accessToken, String appKey, String module,
			String action, long time,int type, int value) {
		super(accessToken, appKey, module, action, time);
		this.type = type;
		this.value = value;
	}
	
	public CarTypeSelectRequest(int type, int value) {
		super("car", "carType");
		this.type = type;
		this.value = value;
	}

}
