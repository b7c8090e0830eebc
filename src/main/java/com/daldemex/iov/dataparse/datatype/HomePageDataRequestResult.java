/*
 * Response with nickname, avatar, car ID and a new-message count as top-level fields rather than
 * under a data member.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class HomePageDataRequestResult extends RequestResult {
	
	public String nickname;
	public String avatar;
	public int car_id;
	public int message_new;
}
