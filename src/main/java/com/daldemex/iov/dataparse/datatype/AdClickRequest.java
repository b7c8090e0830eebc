/*
 * Builds an ad click request that carries one ad_id and an os value set to "android" in the
 * constructor.
 */
package com.daldemex.iov.dataparse.datatype;

public class AdClickRequest extends IovBaseRequest {

	private int ad_id;
	private String os;

	public AdClickRequest(int ad_id) {
		super("ad", "click");
		this.ad_id = ad_id;
		this.os = "android";
	}
	
}
