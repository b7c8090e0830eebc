/*
 * Parsed reply for a city list; data is a public field that stays null until something assigns it.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.data.CityEntry;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

/**
 * Result of the second city request; data holds one CityEntry per region and may be empty.
 */
public class CityListRequestResult extends RequestResult {

	public List<CityEntry> data;

}
