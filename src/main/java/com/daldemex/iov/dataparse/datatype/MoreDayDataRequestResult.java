/*
 * Response whose data member groups several series. Each series is a list of MoreDayData points
 * pairing an integer dateline with a double value, and the driving behavior series sit one level
 * deeper under BehaviorData. The nested classes are inner rather than static, so each instance is
 * tied to an enclosing result.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class MoreDayDataRequestResult extends RequestResult {

	public MoreData data;

	public class MoreData {
		public List<MoreDayData> amount;// 金额
		public List<MoreDayData> mileage;// 里程

		public List<MoreDayData> triptime;// 行程时间
		public List<MoreDayData> trips;// 行程数
		public BehaviorData behavior;// 驾驶行为
	}

	public class BehaviorData {
		public List<MoreDayData> accelerate;// 急加速
		public List<MoreDayData> brake;// 急刹车
		public List<MoreDayData> turn;// 急转弯
	}

	public class MoreDayData {
		// 时间戳
		public int dateline;
		// 对应的统计值
		public double value;
	}
}
