/*
 * File-upload request for changing one user item, holding an item name, an item value and a file
 * string. It overrides getRequestNameValuePair to build the form parameters sent with the upload.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.FileUploadRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserIconModifyRequest extends FileUploadRequest {
	
	/**
	 * 要修改的项目名称
	 */
	public String variate_name;
	
	/**
	 * 要修改的项目的值
	 */
	public String variate_value;
	
	public String file;
	
	public UserIconModifyRequest(String accessToken, String appKey, String module, String action, long time,
			String variate_name, String variate_value, String file) {
		super(accessToken, appKey, module, action, time);
		this.variate_name = variate_name;
		this.variate_value = variate_value;
		this.file = file;
	}
	
	/**
	 * Builds a new list on each call, in a fixed order: the inherited token, c, a and t fields and
	 * an app_key entry first, then variate_name and file. The t value is turned into text by
	 * appending an empty string.
	 */
	@Override
	public List<NameValuePair> getRequestNameValuePair() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", access_token));
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		params.add(new BasicNameValuePair("c", c));
		params.add(new BasicNameValuePair("a", a));
		params.add(new BasicNameValuePair("t", t+""));
		params.add(new BasicNameValuePair("variate_name", variate_name));
		params.add(new BasicNameValuePair("file", file));
		return params;
	}
}
