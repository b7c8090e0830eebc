/*
 * Token and lifetime taken from a renewal reply; Serializable with a fixed serialVersionUID so a
 * written copy stays readable.
 */
package com.daldemex.networkcommunication.policy;

import java.io.Serializable;

public class AccessToken implements Serializable {

	private static final long serialVersionUID = 1L;

	public String access_token;

	/**
	 * Seconds the token stays valid after it was issued.
	 */
	public int expire_in;

	public AccessToken(String access_token, int expire_in) {
		this.access_token = access_token;
		this.expire_in = expire_in;
	}
}
