/*
 * The manager fills c, a, service and action from the request when the reply lacks them;
 * error_code -1 marks an unparseable reply.
 */
package com.daldemex.networkcommunication.dataparse;

/**
 * A reply with "result":"FAIL"; service and action name the module and action that failed.
 */
public class RequestFailResult extends RequestResult {

	public String result;
	public int error_code;
	public String error_msg;
	public String c;
	public String a;
	public String service;
	public String action;
}
