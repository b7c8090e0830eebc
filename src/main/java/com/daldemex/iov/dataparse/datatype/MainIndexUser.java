/*
 * Request for module user, action index, where the caller supplies the time. The token still comes
 * from the current login info.
 */
package com.daldemex.iov.dataparse.datatype;

public class MainIndexUser extends IovBaseRequest {

	public MainIndexUser(String module, String action, long time) {
		super(module, action, time);
	}

	public MainIndexUser(long time) {
		super("user", "index", time);
	}
}
