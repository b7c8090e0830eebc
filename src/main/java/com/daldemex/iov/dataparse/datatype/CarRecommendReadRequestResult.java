/*
 * Result holder that adds no fields beyond those inherited from RequestResult.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class CarRecommendReadRequestResult extends RequestResult {
}
