/*
 * The manager reads the three final fields while sending and replying. The cancel flag is checked
 * before the send and again before any callback or db write.
 */
package com.daldemex.networkcommunication.policy;

import com.daldemex.networkcommunication.dataparse.Request;
import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * One request to send: what to send, the result class expected back (by the class of the given
 * object) and who hears the outcome (may be null).
 */
public class ServerRequest {

	private static final int REQUEST_TIME_OUT = 15000;

	private final Request request;
	private final RequestResult expectResult;
	private final RequestCallback callback;
	/**
	 * Set on the caller's thread and read on the executor thread in doInBackground; volatile makes
	 * the change visible there.
	 */
	private volatile boolean canceled;

	public ServerRequest(Request request, RequestResult expectResult, RequestCallback callback) {
		this.request = request;
		this.expectResult = expectResult;
		this.callback = callback;
	}

	public Request getRequst() {
		return request;
	}

	public RequestResult getExpectRequestResult() {
		return expectResult;
	}

	public RequestCallback getDataCallback() {
		return callback;
	}

	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * Setting it after the send has started does not interrupt the call; the manager only drops
	 * the reply.
	 */
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	/**
	 * Connect and read timeout in milliseconds.
	 */
	public int getRequestTimeOut() {
		// 15000 ms, which is 15 seconds, for every request unless a subclass overrides this.
		return REQUEST_TIME_OUT;
	}
}
