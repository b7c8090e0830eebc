/*
 * Plain holder for a region's id and name, with public mutable fields.
 */
package com.daldemex.data;

/**
 * One region (a province or a city) as the city wheels show it: its id and its name.
 */
public class CityEntry {
	public int id;
	public String name;

	public CityEntry(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
