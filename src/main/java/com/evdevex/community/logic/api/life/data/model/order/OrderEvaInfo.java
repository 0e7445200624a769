/*
 * Collects an order's evaluation: the merchant, a list of per-goods evaluations, three integer
 * ratings for goods, service and logistics, and user, store and wyId strings. Accessors only store
 * values, and toString prints the merchant, ratings and goods list.
 */
package com.evdevex.community.logic.api.life.data.model.order;

import com.evdevex.community.logic.api.life.data.model.MerchantInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单评价信息
 */
public class OrderEvaInfo implements Serializable {

	private static final long serialVersionUID = -5955545512355025412L;

	/** 商家信息 */
	private MerchantInfo merchantInfo;
	/** 商品评价信息列表 */
	private List<OrderGoodsEvaInfo> goodsEvaList;
	/** 综合评价信息 */
	private int goodsRate = 5;
	/**
	 * All three ratings start at 5, so an evaluation sent without setting them reports 5 for each;
	 * setters accept any int, such as 0 or 10, without clamping.
	 */
	private int serviceRate = 5;
	private int logisticsRate = 5;
	private String userId ;
	private String storeId;
	private String wyId ;
	
	public List<OrderGoodsEvaInfo> getGoodsEvaList() {
		return goodsEvaList;
	}

	public int getGoodsRate() {
		return goodsRate;
	}

	public int getLogisticsRate() {
		return logisticsRate;
	}

	public MerchantInfo getMerchantInfo() {
		return merchantInfo;
	}

	public int getServiceRate() {
		return serviceRate;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getUserId() {
		return userId;
	}

	public String getWyId() {
		return wyId;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list are visible here.
	 */
	public void setGoodsEvaList(List<OrderGoodsEvaInfo> goodsEvaList) {
		this.goodsEvaList = goodsEvaList;
	}

	public void setGoodsRate(int goodsRate) {
		this.goodsRate = goodsRate;
	}

	public void setLogisticsRate(int logisticsRate) {
		this.logisticsRate = logisticsRate;
	}

	public void setMerchantInfo(MerchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	public void setServiceRate(int serviceRate) {
		this.serviceRate = serviceRate;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWyId(String wyId) {
		this.wyId = wyId;
	}

	/**
	 * userId, storeId and wyId are left out of the printed text; goodsEvaList prints through the
	 * List's own toString.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("OrderEvaInfo[").append("merchantInfo=" + merchantInfo)
				.append(", goodsRate=" + goodsRate)
				.append(", serviceRate=" + serviceRate)
				.append(", logisticsRate=" + logisticsRate)
				.append(", goodsEvaList=" + goodsEvaList)
				.append("]");
		return sb.toString();
	}

}
