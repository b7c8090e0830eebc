/*
 * Reply whose data reuses the nested LastScanData type of LastScanRequestResult.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class ScanRequestResult extends RequestResult{
	/**
	 * 扫描结果
	 */
	public LastScanRequestResult.LastScanData data;
}
