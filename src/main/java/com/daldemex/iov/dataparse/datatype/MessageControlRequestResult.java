/*
 * Adds no fields, so callers see only what RequestResult defines.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class MessageControlRequestResult extends RequestResult{
	
	// 返回信息为空
}
