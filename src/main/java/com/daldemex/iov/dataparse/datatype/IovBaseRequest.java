/*
 * Base for requests in this package; every constructor forwards to Request. The shorter
 * constructors fill in a fixed app ID string, the current login token or the current time. The two
 * shortest read the token from the ServerRequestManager singleton, so login info must already be
 * present when such a request is built.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

public class IovBaseRequest extends Request {

	public IovBaseRequest(String token, String appId, String module,
			String action, long time) {
		super(token, appId, module, action, time);
	}

	/**
	 * Supplies the fixed app ID string, so callers give only token, module, action and time.
	 */
	public IovBaseRequest(String token, String module, String action, long time) {
		super(token, "YOUR_APP_ID", module, action, time);
	}

	/**
	 * The token is read once, at construction. If the login info or its token is null, the chained
	 * calls throw NullPointerException.
	 */
	public IovBaseRequest(String module, String action, long time) {
		super(ServerRequestManager.getServerRequestManager().getLoginInfo()
				.getToken().access_token, "YOUR_APP_ID", module, action,
				time);
	}

	/**
	 * Time is stamped in seconds: a clock of 1700000000123 ms divided by 1000 gives 1700000000.
	 */
	public IovBaseRequest(String module, String action) {
		super(ServerRequestManager.getServerRequestManager().getLoginInfo()
				.getToken().access_token, "YOUR_APP_ID", module, action,
				System.currentTimeMillis() / 1000l);
	}
}
