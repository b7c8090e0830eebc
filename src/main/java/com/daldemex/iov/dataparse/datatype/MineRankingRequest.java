/*
 * Parameterless request for module mine, action ranking, built on the IovBaseRequest header.
 */
package com.daldemex.iov.dataparse.datatype;

/**
 * 我的排行绑定模型
 * 
 */
public class MineRankingRequest extends IovBaseRequest{
	public MineRankingRequest(){
		super("mine", "ranking");
	}
}
