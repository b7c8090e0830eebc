/*
 * Request for module user, action integral_list, carrying box, num and p as public integers
 * alongside the IovBaseRequest header.
 */
package com.daldemex.iov.dataparse.datatype;

/**
 * 查询用户积分接口
 * 
 */
public class IntegrallistRequest extends IovBaseRequest {

	public int box;
	public int num;
	public int p;

	public IntegrallistRequest(int box, int num, int p) {
		super("user", "integral_list");
		this.box = box;
		this.num = num;
		this.p = p;
	}

}
