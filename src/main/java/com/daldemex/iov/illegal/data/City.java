/*
 * Plain record for one city: numeric id, name and three integer fields.
 */
package com.daldemex.iov.illegal.data;

public class City {
	public int city_id;
	public String city_name;
	public int engineno;
	public int classno;
	public int registno;
}
