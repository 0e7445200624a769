/*
 * Serializable favourite entry pairing a favourite id and a type string with two optional
 * payloads, a GoodsInfo and a MerchantInfo. It has a slot for goods and a slot for a merchant;
 * nothing in this class ties either one to type or requires one to be empty, so readers should
 * null-check both.
 */
package com.evdevex.community.logic.api.mine.data.model;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.logic.api.life.data.model.MerchantInfo;

import java.io.Serializable;

/** 收藏信息 */
public class FavoriteInfo implements Serializable { 
	
	private static final long serialVersionUID = 7712284972729978487L;

	/** 收藏id */
	private String id;
	
	/** 收藏类型 */
	private String type;
	
	/** 商品信息 */
	private GoodsInfo goodsInfo;
	
	/** store信息 */
	private MerchantInfo merchantInfo;
	
	/**
	 * default constructor
	 */
	public FavoriteInfo(){
		
	}
	
	public GoodsInfo getGoodsInfo() {
		return goodsInfo;
	}
	
	public String getId() {
		return id;
	}
	
	public MerchantInfo getMerchantInfo() {
		return merchantInfo;
	}
	
	public String getType() {
		return type;
	}
	
	public void setGoodsInfo(GoodsInfo goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMerchantInfo(MerchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Nests the goods and merchant objects' own text, printing null for either slot that is unset.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("FavoriteInfo[");
		sb.append("id="+id);
		sb.append(", type="+type);
		sb.append(", goodsInfo="+goodsInfo);
		sb.append(", merchantInfo="+merchantInfo);
		sb.append("]");
		return sb.toString();
	}

}
