/*
 * Request for merchants near a longitude and latitude, within a radius in metres and filtered by
 * the tag string. Paging starts at page 1 with 10 entries per page.
 */
package com.daldemex.iov.dataparse.datatype;

import com.daldemex.networkcommunication.dataparse.Request;

/**
 * 获取周边停车场信息的请求类
 */
public class ParkWashingQueryRequest extends Request {

    /**
     * 0：全部，10：直营，20：非直营 
     */
    public String search;
    
    /**
     * 页码
     */
    public int p = 1;
    /**
     * 每页显示条数
     */
    public int size = 10;

    /**
     * 经度
     */
    public double lng;
	/**
     * 纬度
     */
    public double lat;
    
    /**
     * 洗车表示为“wash”，停车表示为“park”
     */
    public String tag;
    
    /**
     * 半径以米为单位，需要前端调用时候指定
     */
    public int radius;
    
	/**
	 * Sets only the position, tag and radius. The search field stays null, and p and size keep 1
	 * and 10 until setPandSize changes them.
	 */
	public ParkWashingQueryRequest(String accessToken, String appKey,
			String module, String action, long time,double lng,double lat,String tag,int  radius) {
		super(accessToken, appKey, module, action, time);
		this.lng = lng;
		this.lat = lat;
		this.tag = tag;
		this.radius = radius;
	}
	
	
	/**
	 * 设置页码和每页的显示条数
	 * @param p 页码
	 * @param size 每页的显示条数
	 */
	public void setPandSize(int p,int size){
		// Overwrites both paging values together and does no range check, so 0 or negative values
		// are stored as given.
		this.p = p;
		this.size = size;
	}
	

}
