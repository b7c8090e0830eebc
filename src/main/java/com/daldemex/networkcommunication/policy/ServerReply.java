/*
 * The manager reads mFailedReason first: when it is set, the reply counts as failed whatever
 * mValidResult holds.
 */
package com.daldemex.networkcommunication.policy;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * The text the server sent back, or why there is none.
 */
public class ServerReply {

	public String mValidResult;
	public RequestFailed mFailedReason;

	public ServerReply(String validResult, RequestFailed failedReason) {
		mValidResult = validResult;
		mFailedReason = failedReason;
	}

	/**
	 * code: 0 no network, 1 timeout, 2 HTTP status or other error, 3 empty upload reply.
	 */
	public static class RequestFailed {
		public int code;
		public Request request;

		public RequestFailed(int code, Request request) {
			this.code = code;
			this.request = request;
		}
	}
}
