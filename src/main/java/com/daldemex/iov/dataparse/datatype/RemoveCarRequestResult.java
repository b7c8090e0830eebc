/*
 * Reply that carries one car_id integer directly, with no nested data object.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class RemoveCarRequestResult extends RequestResult {

	public int car_id;
	
}
