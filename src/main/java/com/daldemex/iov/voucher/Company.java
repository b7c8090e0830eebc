/*
 * Holds one shop's data for the voucher detail screen. The constructor never sets shop_id, so it
 * stays 0 unless assigned elsewhere. star must be numeric text, since it is parsed with
 * Float.parseFloat.
 */
package com.daldemex.iov.voucher;

public class Company {

	public int shop_id;
    public String shop_name;
    public String star;
    public String shop_tel;
    public String shop_address;
    public String distance;
    
    public Company(String shop_name,String star,String shop_tel,String shop_address,String distance){
    	this.shop_name = shop_name;
    	this.star = star;
    	this.shop_tel = shop_tel;
    	this.shop_address = shop_address;
    	this.distance = distance;
    }
}
