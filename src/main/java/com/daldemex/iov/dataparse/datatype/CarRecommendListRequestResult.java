/*
 * Result holder that wraps the recommendation list. The ExpertData entries sit in data.recommends,
 * so callers read two levels deep.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.iov.vehiclecondition.ExpertData;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class CarRecommendListRequestResult extends RequestResult {
	public CarRecommendListRequestResultData data;
	
	public class CarRecommendListRequestResultData {
		public List<ExpertData> recommends;
	}
}
