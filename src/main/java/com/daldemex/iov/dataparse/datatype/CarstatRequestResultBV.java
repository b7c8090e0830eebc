/*
 * Result holder for one scan's statistic. Data carries the current and average readings with their
 * assessments, plus a diagram series of points, each with a float bt_value and a dateline.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class CarstatRequestResultBV extends RequestResult {
	public CarstatRequestResultData data;
	
	public class CarstatRequestResultData {
		public int scan_id;
		public String scan_time;
		public String recommend;
		public String this_info;
		public String this_data;
		public int this_assess;
		public String avg_data;
		public String avg_info;
		public int avg_assess;
		public List<Diagram> diagram;
	}
	
	public class Diagram {
		public float bt_value;
		public int dateline;
	}
}
