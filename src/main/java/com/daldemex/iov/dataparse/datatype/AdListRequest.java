/*
 * Holds a paged ad-list query made of tagname, is_page, p and size, with the first two
 * IovBaseRequest arguments fixed to "ad" and "lists".
 */
package com.daldemex.iov.dataparse.datatype;

public class AdListRequest extends IovBaseRequest {

	public String tagname;
	public int is_page;
	public int p;
	public int size;
	
	public AdListRequest(String tagname, int is_page, int p, int size) {
		super("ad", "lists");
		this.tagname = tagname;
		this.is_page = is_page;
		this.p = p;
		this.size = size;
	}
	
}
