/*
 * Request fixed to the pair "mine" and "my_index", with no fields of its own.
 */
package com.daldemex.iov.dataparse.datatype;

public class MyIndexRequest extends IovBaseRequest{

	public MyIndexRequest(){
		super("mine", "my_index");
	}	

}
