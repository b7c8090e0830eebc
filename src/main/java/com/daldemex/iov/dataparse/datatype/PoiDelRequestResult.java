/*
 * Reply type that adds no fields to those inherited from RequestResult.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class PoiDelRequestResult extends RequestResult{
    
}
