/*
 * Result holder for the latest scan. Data is one LastData, and its fault list holds Breakcode
 * entries that each carry a single string p.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class CarScanLastDataRequestResult extends RequestResult {
	public LastData data ;
	
	/**
	 * CarScanDetailDataRequestResult also uses this class, so any field change here alters both
	 * results.
	 */
	public class LastData{
		public int score;//车况评分
		public int engine_rpm;//转速
		public int battery_voltage;//电压
		public int coolant_temperature;//冷却液温度
		public int scan_time;//时间
		public int TWC;
		public int STD;
		public int ACT;
		public int MAP;
		public ArrayList<Breakcode> fault;//错误代码
		
	}
	 
	public class Breakcode{
		public String p;

	}
	
}
