/*
 * Carries one comment submission for a service order: rank, content, price, add_time, the
 * anonymity flag and the user identifiers. The header values are passed straight to the Request
 * constructor.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

public class AddCommentsQueryRequest extends Request{

	public String uid;
	public int user_id;
	public int rank;
	public String content;
	public long add_time;
	public double price;
	public int is_anonymous;
	public String service_order_no;

	/**
	 * Every argument is stored unchanged and no field is checked or defaulted, so rank and
	 * is_anonymous hold whatever int the caller passes.
	 */
	public AddCommentsQueryRequest(String accessToken, String appKey, String module, String action, long time,
			String uid, int user_id, int rank, String content, long add_time, double price, int is_anonymous,String service_order_no) {
		super(accessToken, appKey, module, action, time);
		this.uid = uid;
		this.user_id = user_id;
		this.rank = rank;
		this.content = content;
		this.add_time = add_time;
		this.price = price;
		this.is_anonymous = is_anonymous;
		this.service_order_no = service_order_no;
	}

	
}
