/*
 * Holds a response whose data member wraps a list of AlertItemInfo entries. Both data and the list
 * stay null until something fills them.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.iov.usersettings.AlertItemInfo;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class GetAlertSettingDataRequestResult extends RequestResult {

	public GetAlertSettingDataRequestResultData data;

	public class GetAlertSettingDataRequestResultData {
		public List<AlertItemInfo> warnings;
	}
}
