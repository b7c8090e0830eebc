/*
 * Result type with no fields of its own beyond RequestResult.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class VerifyDateRequestResult extends RequestResult {
}
