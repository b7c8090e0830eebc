/*
 * Parameterless request for module shake, action get_integral, with the header filled by
 * IovBaseRequest.
 */
package com.daldemex.iov.dataparse.datatype;

/**
 * 摇出一级界面时获取用户积分
 * 
 */
public class GetshakeIntegralRequest extends IovBaseRequest {
	public GetshakeIntegralRequest() {
		super("shake", "get_integral");
	}
}
