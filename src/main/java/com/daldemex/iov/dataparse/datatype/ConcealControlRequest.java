/*
 * Request that sets conceal_enable, with the pair fixed to "user" and "conceal_control".
 */
package com.daldemex.iov.dataparse.datatype;

public class ConcealControlRequest extends IovBaseRequest{

	private int conceal_enable;

	public ConcealControlRequest(int conceal_enable) {
		super("user","conceal_control");
		this.conceal_enable = conceal_enable;
	}
}
