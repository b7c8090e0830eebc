/*
 * Parameterless request for module user, action get_integral, with token, app ID and time filled
 * in by IovBaseRequest.
 */
package com.daldemex.iov.dataparse.datatype;

public class GetIntegralRequest extends IovBaseRequest{
	public GetIntegralRequest(){
		super("user", "get_integral");
	}
}
