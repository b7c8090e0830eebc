/*
 * Result whose data field holds one nested Data record of version details: ids, name, description,
 * file path, size, a force flag and an update time.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class UpgradeRequestResult extends RequestResult {

	public Data data;

	public static class Data {
		/**
		 * 版本编号
		 */
		public int av_id;
		
		/**
		 * 版本名称
		 */
		public String version;
		
		public int version_code;
		
		/**
		 * 版本描述
		 */
		public String version_desc;
		
		/**
		 * 文件地址
		 */
		public String file_path;
		
		/**
		 * 文件大小
		 */
		public int app_size;
		
		/**
		 * 是否强制
		 */
		public int is_force;
		
		/**
		 * 最后更新时间
		 */
		public int update_time;
	}

}
