/*
 * Request whose header fields are handed over as form pairs rather than as one JSON body. The
 * pairs come in a fixed order, and t is written as decimal text.
 */
package com.daldemex.networkcommunication.dataparse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A request sent as a multipart form; a pair named "file" is the local path of the file to send.
 */
public class FileUploadRequest extends Request {

	public FileUploadRequest(String access_token, String app_key, String c, String a, long t) {
		super(access_token, app_key, c, a, t);
	}

	public List<NameValuePair> getRequestNameValuePair() {
		// Only the five header fields become pairs; request_type, request_arraydata and tablename
		// are not included. For example, t = 42 becomes the pair t="42".
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", access_token));
		params.add(new BasicNameValuePair("app_key", app_key));
		params.add(new BasicNameValuePair("c", c));
		params.add(new BasicNameValuePair("a", a));
		params.add(new BasicNameValuePair("t", t + ""));
		return params;
	}
}
