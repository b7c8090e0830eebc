/*
 * Result holder for an ad list, in which data is a list of AdData entries that each pair one ad
 * with its shop's id, logo and name.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class AdListRequestResult extends RequestResult {
	
	public List<AdData> data;

	/**
	 * This is a non-static inner class, so each AdData instance is bound to an enclosing
	 * AdListRequestResult.
	 */
	public class AdData {
		public int ad_id;
		public int shop_id;
		public String title;
		public String link;
		public String img;
		public String shop_logo;
		public String shop_name;
	}

}
