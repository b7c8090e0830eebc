/*
 * Result whose data field holds one BrandInfo record: a plate number string, an integer brand id
 * and a brand logo string.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class VehicleBrandInfoRequestResult extends RequestResult {
	
	public BrandInfo data;

	public static class BrandInfo {
		
		/**
		 * 车牌号
		 */
		public String car_no;
		
		/**
		 * 品牌ID
		 */
		public int brand_id;
		
		/**
		 * 品牌图片
		 */
		public String brand_logo;
	}
}
