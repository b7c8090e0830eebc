/*
 * Takes no arguments; the two route strings are fixed in the constructor.
 */
package com.daldemex.iov.dataparse.datatype;

/**
 * Routes to module "warning", action "lists": the user's alert settings.
 */
public class GetAlertSettingDataRequest extends IovBaseRequest {

	public GetAlertSettingDataRequest() {
		super("warning", "lists");
	}
}
