/*
 * Server reply whose data field holds the city lists, grouped by province.
 */
package com.daldemex.iov.illegal.data;

import com.daldemex.networkcommunication.dataparse.RequestResult;

import java.util.List;

public class CityConfigs extends RequestResult{
    public List<CityData> data;

}
