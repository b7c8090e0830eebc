/*
 * One province, with its id, name and list of City records.
 */
package com.daldemex.iov.illegal.data;

import java.util.List;

public class CityData {
	public int province_id;
	public String province_name;
	public List<City> citys;
}
