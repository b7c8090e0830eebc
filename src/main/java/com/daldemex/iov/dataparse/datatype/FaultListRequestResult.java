/*
 * Result holder whose data.lists holds Carbreakdown.BreakCode entries, unlike
 * FaultCodeRequestResult, which uses Carbreakdown.Codes.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.iov.vehiclecondition.Carbreakdown;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class FaultListRequestResult extends RequestResult {


	public FaultListRequestResultData data;
	
	public class FaultListRequestResultData{
		public List<Carbreakdown.BreakCode> lists;
	}

}
