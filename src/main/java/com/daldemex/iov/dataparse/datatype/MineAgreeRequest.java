/*
 * Request for module mine, action agree, carrying the target user's ID in to_user.
 */
package com.daldemex.iov.dataparse.datatype;

/**
 * 自己给别人点赞
 * 
 */
public class MineAgreeRequest extends IovBaseRequest{
	public MineAgreeRequest(int to_user){
		super("mine", "agree");
		this.to_user=to_user;
	}
	public int to_user;
}
