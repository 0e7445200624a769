/*
 * Describes one goods line of an order: merchant item codes and name, category and property flags,
 * promotion type, quantity and unit, prices, discount, allocated amount and weight. Every field
 * has a plain getter and setter, and no value is derived from another: with saleNum 2, unitPrice
 * 10.0 and unitDeductedPrice 1.5, payAmount stays 0.0 until setPayAmount is called. Without a
 * toString override, printing shows Object's default class name and hash.
 */
package com.evdevex.community.logic.api.life.data.model.order;

import java.io.Serializable;

public class OIDTOInfo implements Serializable {

	/**
	 * Fixed so serialized instances stay readable while the field layout is unchanged; a new value
	 * makes older data fail to load.
	 */
	private static final long serialVersionUID = -719573170826603137L;
	
	private String commodityCode; // 商户商品编码
	private String commodityId;
	private String commodityName; // 商户商品名称
	private double payAmount; // 优惠活动最终分摊价格
	private String productCategory; // 商品类别标识
	private String productPropertyFlag; // 商品属性(枚举)
	private String promotionType; // 优惠活动类型(枚举)
	/**
	 * An int, so quantity is whole units; zero or negative values are accepted as given.
	 */
	private int saleNum; // 购买数量
	private String saleUnit; //购买商品的单位
	private double unitDeductedPrice; // 商品单件优惠金额
	private double unitPrice; // 商品单件商品金额
	/**
	 * Left at 0.0 when not set, which cannot be told apart from an explicit zero.
	 */
	private double weight; // 商品总重量(单位：千克 [公斤]，普通商品不传)
	
	public String getCommodityCode() {
		return commodityCode;
	}
	public String getCommodityId() {
		return commodityId;
	}
	public String getCommodityName() {
		return commodityName;
	}
	public double getPayAmount() {
		return payAmount;
	}
	public String getProductCategory() {
		return productCategory;
	}
	public String getProductPropertyFlag() {
		return productPropertyFlag;
	}
	public String getPromotionType() {
		return promotionType;
	}
	public int getSaleNum() {
		return saleNum;
	}
	public String getSaleUnit() {
		return saleUnit;
	}
	public double getUnitDeductedPrice() {
		return unitDeductedPrice;
	}
	public double getUnitPrice() {
		return unitPrice;
	}
	public double getWeight() {
		return weight;
	}
	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}
	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}
	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}
	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}
	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}
	public void setProductPropertyFlag(String productPropertyFlag) {
		this.productPropertyFlag = productPropertyFlag;
	}
	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}
	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}
	public void setSaleUnit(String saleUnit) {
		this.saleUnit = saleUnit;
	}
	public void setUnitDeductedPrice(double unitDeductedPrice) {
		this.unitDeductedPrice = unitDeductedPrice;
	}
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}

}
