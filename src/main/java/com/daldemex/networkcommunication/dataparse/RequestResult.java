/*
 * Base of every parsed reply; the transient field stays out of Gson.
 */
package com.daldemex.networkcommunication.dataparse;

public class RequestResult {

	/**
	 * The request this result answers; set by the manager, never sent or parsed.
	 */
	public transient Request request;
}
