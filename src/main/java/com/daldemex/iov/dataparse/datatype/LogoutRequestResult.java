package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * 注销结果
 * 
 */
public class LogoutRequestResult extends RequestResult{
	// 没有拿到数据
}
