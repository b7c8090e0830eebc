/*
 * Parameterless request for module mine, action index, with the header supplied by IovBaseRequest.
 */
package com.daldemex.iov.dataparse.datatype;

/**
 * 请求个人中心主页
 * 
 */
public class MineIndexRequest extends IovBaseRequest{
	public MineIndexRequest(){
		super("mine", "index");
	}
}
