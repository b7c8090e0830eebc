/*
 * Result whose data holds a list of Position points. Each point has a longitude, a latitude, an
 * integer add time and three integer counters for rapid acceleration, braking and turning.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.ArrayList;

public class VehicleTrackerNodeRequestResult extends RequestResult {
	
	public Data data;
	
	public static class Data {
		public ArrayList<Position> positions;
	}
	
	public static class Position {
		public double lng;
		public double lat;
		public int add_time;
		public int rapid_accelerate;
		public int rapid_brake;
		public int rapid_turn;
	}

}
