/*
 * Result holder that reuses the LastData shape from CarScanLastDataRequestResult for its data, so
 * both results share one field layout.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class CarScanDetailDataRequestResult extends RequestResult {
	public CarScanLastDataRequestResult.LastData data;
}
