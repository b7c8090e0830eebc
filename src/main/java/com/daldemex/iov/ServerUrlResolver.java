/*
 * Holds the two server URLs and the active one chosen at startup, and builds HTML5 page URLs from
 * it.
 */
package com.daldemex.iov;

import com.daldemex.networkcommunication.policy.ServerRequestManager;

public class ServerUrlResolver {

	public static final String REMOTE_SERVER_URL = "http://203.0.113.40:8083/api_v2.php";
	public static final String BACKUP_SERVER_URL = "http://api.vehicle.example:8182/api_v2.php";
	public static String serverUrl;

	public static String buildHtml5Url(String html5Action) {
		String token = ServerRequestManager.getServerRequestManager()
				.getLoginInfo().getToken().access_token;

		// For action x this gives serverUrl?c=html5&a=x&access_token=<token>; neither part is
		// URL-encoded.
		return serverUrl + "?c=html5" + "&a=" + html5Action + "&access_token=" + token; 
	}

}
