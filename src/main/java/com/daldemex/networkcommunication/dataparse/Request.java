/*
 * Gson writes every non-transient field here, local-cache settings included.
 */
package com.daldemex.networkcommunication.dataparse;

import com.google.gson.Gson;

/**
 * Common header of every request; the body sent to the server is the Gson form of the whole object.
 * request_type: 0 network only, 1 network then local db, 2 local db then network.
 */
public class Request {

	public String access_token;
	public String app_key;
	public String c;
	public String a;
	public long t;

	public int request_type;
	public boolean request_arraydata;
	/**
	 * When tablename is empty, the manager never stores the reply.
	 */
	public String tablename = "";

	public Request(String access_token, String app_key, String c, String a, long t) {
		this.access_token = access_token;
		this.app_key = app_key;
		this.c = c;
		this.a = a;
		this.t = t;
	}

	/**
	 * The same JSON is also passed to the local db as the record key when the manager reads or
	 * stores data.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}
}
