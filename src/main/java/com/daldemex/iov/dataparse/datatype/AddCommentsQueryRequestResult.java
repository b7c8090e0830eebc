/*
 * Result holder whose data carries one integral value. ComentResult is static, so it needs no
 * outer instance.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class AddCommentsQueryRequestResult extends RequestResult{
	public ComentResult data;
	
	
	public static class ComentResult{
		public int integral;
	}
}
