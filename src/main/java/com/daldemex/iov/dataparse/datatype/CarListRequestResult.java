/*
 * Result holder whose data is a list of MyCarInfo entries taken from the usersettings package.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.iov.usersettings.MyCarInfo;
import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class CarListRequestResult extends RequestResult {

	public List<MyCarInfo> data;

}
