/*
 * Result whose data holds one WeatherInfo. It has the date, weather icon, temperature range,
 * weekday and weather text as strings, plus car-wash text, an integer car-wash level and car-wash
 * tips.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.RequestResult;

public class WeatherInfoQueryRequestResult extends RequestResult {

	public WeatherInfo data;

	public static class WeatherInfo {


		/**
		 * 日期
		 */
		public String dateline;

		/**
		 * 天气icon
		 */
		public String weather_pic;

		/**
		 * 温度范围
		 */
		public String temperature;

		/**
		 * 星期
		 */
		public String week;

		/**
		 * 天气信息
		 */
		public String weather_info;
		
		/**
		 * 洗车基本信息
		 */
		public String clean_zs;

		/**
		 * 洗车指数
		 */
		public int clean_level;

		/**
		 * 洗车提示信息
		 */
		public String clean_tips;
	}

}
