/*
 * Result holder with nothing beyond the fields inherited from RequestResult.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class CouponExchangeQueryRequestResult extends RequestResult {
}
