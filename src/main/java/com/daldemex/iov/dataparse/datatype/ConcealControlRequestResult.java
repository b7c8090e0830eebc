/*
 * Result holder that adds no fields to RequestResult.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class ConcealControlRequestResult extends RequestResult {
}
