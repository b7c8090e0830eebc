package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * 自己给别人点赞返回结果
 * 
 */
public class MineAgreeRequestResult extends RequestResult{
	// 返回数据为空
}
