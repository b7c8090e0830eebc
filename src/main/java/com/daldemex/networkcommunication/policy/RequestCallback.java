/*
 * onReplyFailedResult also gets replies that could not be parsed, with error_code -1. A canceled
 * request gets none of the three calls.
 */
package com.daldemex.networkcommunication.policy;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * Outcome of a request, called on the main thread: a parsed reply, a reply the server marked as
 * failed (a RequestFailResult), or no usable reply at all.
 */
public interface RequestCallback {

	void onReplyValidData(RequestResult result);

	void onReplyFailedResult(RequestResult result);

	void onRequestFailed(ServerReply.RequestFailed failed);
}
