/*
 * Request whose only constructor passes two fixed strings, "find" and "violation", to
 * IovBaseRequest.
 */
package com.daldemex.iov.dataparse.datatype;

public class ViolationRequest extends IovBaseRequest {

	public ViolationRequest() {
		super("find", "violation");
	}
}
