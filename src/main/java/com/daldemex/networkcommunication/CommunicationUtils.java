package com.daldemex.networkcommunication;

public class CommunicationUtils {

	/**
	 * Fills a request's time slot: now in Unix seconds.
	 */
	public static long getClientId() {
		return DeviceInfo.get();
	}
}
