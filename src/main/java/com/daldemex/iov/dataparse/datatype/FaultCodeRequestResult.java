/*
 * Result holder whose Carbreakdown.Codes entries are nested one level deep, in data.codes.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.iov.vehiclecondition.Carbreakdown;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class FaultCodeRequestResult extends RequestResult {

	public FaultCodeRequestResultData data;
	
	public class FaultCodeRequestResultData{
		public List<Carbreakdown.Codes> codes;
	}
}
