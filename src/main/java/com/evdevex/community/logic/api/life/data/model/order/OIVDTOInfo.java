/*
 * Holds one sold item's code, name, promotion type, receiver mobile, sale amount, quantity and
 * unit price, with plain accessors only. saleAmount is stored on its own, so saleNum 3 and
 * unitPrice 4.0 do not make it 12.0; callers set it themselves. Without a toString override,
 * printing shows Object's default form.
 */
package com.evdevex.community.logic.api.life.data.model.order;

import java.io.Serializable;

public class OIVDTOInfo implements Serializable {

	private static final long serialVersionUID = -719573170826605677L;
	
	private String productCode; //商品编码
	private String productName; //商品名称
	private String promotionType;	//优惠活动类型
	/**
	 * Kept as a string so leading zeros and symbols survive; the setter checks no format.
	 */
	private String receiveMobile;	//收货人手机号
	private double saleAmount;		//销售金额
	private int saleNum;	//销售数量
	private double unitPrice;	//商品单价
	
	public String getProductCode() {
		return productCode;
	}
	public String getProductName() {
		return productName;
	}
	public String getPromotionType() {
		return promotionType;
	}
	public String getReceiveMobile() {
		return receiveMobile;
	}
	public double getSaleAmount() {
		return saleAmount;
	}
	public int getSaleNum() {
		return saleNum;
	}
	public double getUnitPrice() {
		return unitPrice;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}
	public void setReceiveMobile(String receiveMobile) {
		this.receiveMobile = receiveMobile;
	}
	public void setSaleAmount(double saleAmount) {
		this.saleAmount = saleAmount;
	}
	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	
}
