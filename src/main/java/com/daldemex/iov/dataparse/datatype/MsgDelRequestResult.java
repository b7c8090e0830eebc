package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * 消息提醒
 *
 */
public class MsgDelRequestResult extends RequestResult {

}
