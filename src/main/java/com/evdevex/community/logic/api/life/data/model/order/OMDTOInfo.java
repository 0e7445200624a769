/*
 * Holds an order header: customer and member data, merchant identity, yes/no flags kept as
 * strings, dictionary codes for source and type, a list of OSDTOInfo item rows, money totals,
 * voucher number, weight and wyNo. Accessors only store and return values; totalPayAmount is never
 * summed from osDTOs, totalProductPrice and transportFee here, so 100.0 of goods plus 8.0 freight
 * does not yield 108.0 unless setTotalPayAmount(108.0) is called.
 */
package com.evdevex.community.logic.api.life.data.model.order;

import java.io.Serializable;
import java.util.List;

public class OMDTOInfo implements Serializable {

	/**
	 * Fixed so serialized headers stay readable while the field layout is unchanged; altering it
	 * makes earlier data fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -717773170826604337L;
	
	private String customerName;		//客户姓名
	/**
	 * Stored as a string; the setter accepts any value, not only "1" or "0", and null as well.
	 */
	private String ifPayOnArrival;	// 是否货到付款1是0否
	private String memberNo;	//会员编号
	private String memberVipCardLevel;		//会员vip等级(用于区分是否是会员价)
	private String merchantName;	//商户名称
	private String merchantNo;		//商户编号
	private String merchantType;		//商户类型
	private String needInvoice;		//是否需要发票(见字典)1需要发票,0不需要发票
	private String orderSource;		//订单来源(见字典)
	private String orderType;		//订单类型(见字典)
	
	/**
	 * Stored by reference with no copy; a null list stays null, and an empty list carries no item
	 * rows.
	 */
	private List<OSDTOInfo> osDTOs;		//订单商品明细
	
	private double totalPayAmount;		//订单支付总金额
	private double totalProductPrice;		//商品金额
	private double transportFee;		//运费
	
	private String voucherNo;		//凭证单号
	private double weight;		//订单商品总重量(单位：千克 [公斤]，普通商品不传)
	/**
	 * Kept as free text; nothing here checks it against the pay method.
	 */
	private String wyNo;	// 银联订单号,(注，网银支付下，通讯码；现金支付下传送任意数值即可)

	public String getCustomerName() {
		return customerName;
	}


	public String getIfPayOnArrival() {
		return ifPayOnArrival;
	}


	public String getMemberNo() {
		return memberNo;
	}


	public String getMemberVipCardLevel() {
		return memberVipCardLevel;
	}


	public String getMerchantName() {
		return merchantName;
	}


	public String getMerchantNo() {
		return merchantNo;
	}


	public String getMerchantType() {
		return merchantType;
	}


	public String getNeedInvoice() {
		return needInvoice;
	}


	public String getOrderSource() {
		return orderSource;
	}


	public String getOrderType() {
		return orderType;
	}

	public List<OSDTOInfo> getOsDTOs() {
		return osDTOs;
	}

	public double getTotalPayAmount() {
		return totalPayAmount;
	}


	public double getTotalProductPrice() {
		return totalProductPrice;
	}


	public double getTransportFee() {
		return transportFee;
	}


	public String getVoucherNo() {
		return voucherNo;
	}


	public double getWeight() {
		return weight;
	}
	
	public String getWyNo() {
		return wyNo;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}


	public void setIfPayOnArrival(String ifPayOnArrival) {
		this.ifPayOnArrival = ifPayOnArrival;
	}


	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}


	public void setMemberVipCardLevel(String memberVipCardLevel) {
		this.memberVipCardLevel = memberVipCardLevel;
	}


	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}


	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}


	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}


	public void setNeedInvoice(String needInvoice) {
		this.needInvoice = needInvoice;
	}


	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}


	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}


	public void setOsDTOs(List<OSDTOInfo> osDTOs) {
		this.osDTOs = osDTOs;
	}


	public void setTotalPayAmount(double totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}

	public void setTotalProductPrice(double totalProductPrice) {
		this.totalProductPrice = totalProductPrice;
	}


	public void setTransportFee(double transportFee) {
		this.transportFee = transportFee;
	}


	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}


	public void setWeight(double weight) {
		this.weight = weight;
	}
	
	public void setWyNo(String wyNo) {
		this.wyNo = wyNo;
	}
}
