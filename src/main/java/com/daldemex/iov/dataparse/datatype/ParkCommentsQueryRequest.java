/*
 * Request for one page of comments. It adds a uid string, a page number and a page size to the
 * common Request arguments, and all three are public fields set by the constructor.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 获取停车场评论信息请求类
 */
public class ParkCommentsQueryRequest extends Request {
	
	/**
	 * 用户id
	 */
	public String uid;
	
	/**
     * 页码
     */
    public int p;
    /**
     * 每页显示条数
     */
    public int size;

	public ParkCommentsQueryRequest(String accessToken, String appKey,
			String module, String action, long time,String uid,int p,int size) {
		super(accessToken, appKey, module, action, time);
		this.uid = uid;
		this.p = p;
		this.size = size;
	}

}
