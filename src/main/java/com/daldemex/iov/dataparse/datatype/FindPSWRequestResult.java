/*
 * Adds no fields, so a response parsed into it exposes only what RequestResult itself defines.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class FindPSWRequestResult extends RequestResult {
}
