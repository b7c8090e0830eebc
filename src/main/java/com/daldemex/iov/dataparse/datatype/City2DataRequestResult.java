package com.daldemex.iov.dataparse.datatype;

import com.daldemex.data.CityEntry;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

/**
 * Result of the second city request; data holds one CityEntry per region and may be empty.
 */
public class City2DataRequestResult extends RequestResult {

	public List<CityEntry> data;

}
