/*
 * Turns JSON text into an object of the given class with a new Gson; callers cast the result.
 */
package com.daldemex.networkcommunication.dataparse;

import com.google.gson.Gson;

public class JavaBean {

	public static Object getObjectFromJson(String json, Class<?> clazz) {
		return new Gson().fromJson(json, clazz);
	}
}
