/*
 * Reply that carries the saved car's ID as a top-level int.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class SaveMyCarRequestResult extends RequestResult{

	public int car_id;

}
