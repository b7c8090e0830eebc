/*
 * Response whose data member is one scan record made only of integers. It includes scan ID, scan
 * time, unread count, fault code, engine speed and battery voltage, plus several upper-case
 * abbreviated readings. No value is parsed or scaled here.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class LastScanRequestResult extends RequestResult {
	public LastScanData data;

	public class LastScanData {

		public int unreads;
		public int scan_id;
		public int electric;
		public int OPG;
		public int coolant_temperature;
		public int power;
		public int battery_voltage;

		public int brake_oil;
		public int scan_time;
		public int fault_code;
		public int OIL;
		public int engine_rpm;
		public int TWC;
		public int ACT;
		public int body;
		public int STD;
		public int ABS;
		public int MAP;

	}
}
