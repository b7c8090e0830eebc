/*
 * Parsed renewal reply; RequestProxy turns it into an AccessToken, and saveToDb never stores it.
 */
package com.daldemex.networkcommunication.policy;

import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * Reply to the token renewal, fields at the top level.
 */
public class TokenRefreshRequestResult extends RequestResult {

	public String access_token;
	public int expire_in;
}
