/*
 * Holds one order as a serializable bean: identifiers, merchant, goods, status enums, money
 * amounts, timestamps, delivery address and logistics. Each accessor only reads or writes its own
 * field, so nothing here checks, derives or links values; totals, fees and statuses are whatever
 * the caller last set. Fields start as null or 0.0 except the category, which starts at GENERAL,
 * and toString renders a subset of the fields for logging.
 */
package com.evdevex.community.logic.api.life.data.model;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import com.evdevex.community.logic.api.mine.data.model.LogisticsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单信息
 */
public class OrderInfo implements Serializable {

	/**
	 * Fixed so Java serialization keeps reading instances written with this class layout; changing
	 * it makes earlier serialized orders fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -597307017815025412L;

	/** 商品分类类型 */
	private GlobalEnums.OrderCategoryType orderCategoryType = GlobalEnums.OrderCategoryType.GENERAL;
	/** 订单号 */
	private String orderNo;
	/** 支付订单号 */
	private String payOrderNo;
	/** 商家信息 */
	private MerchantInfo merchantInfo;
	/** 订单状态 **/
	private GlobalEnums.OrderStatus orderStatus;
	/** 商品价格 */
	private double totalMoney;
	/** 商品列表 */
	private List<GoodsInfo> goodsList;
	/** 订单支付状态 */
	private GlobalEnums.OrderPayStatus orderPayStatus;
	/** 订单创建日期 */
	private String createDatetime;
	/** 收货地址 **/
	private AddressInfo addrInfo;
	/** 支付方式 **/
	private GlobalEnums.PayType payType;
	/** 红包抵值 */
	private double chitMoney;
	/** 更新日期 */
	private String updateDatetime;
	/** 服务号 */
	private String orderSubNo;
	/* 服务备注 **/
	private String serviceRemark;
	/** 送货费用 **/
	private double transportFee;
	/** 物流信息 **/
	private LogisticsInfo logisticsInfo;

	public AddressInfo getAddrInfo() {
		return addrInfo;
	}

	public double getChitMoney() {
		return chitMoney;
	}

	public String getCreateDatetime() {
		return createDatetime;
	}

	public List<GoodsInfo> getGoodsList() {
		return goodsList;
	}

	public LogisticsInfo getLogisticsInfo() {
		return logisticsInfo;
	}

	public MerchantInfo getMerchantInfo() {
		return merchantInfo;
	}

	public GlobalEnums.OrderCategoryType getOrderCategoryType() {
		return orderCategoryType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public GlobalEnums.OrderPayStatus getOrderPayStatus() {
		return orderPayStatus;
	}

	public GlobalEnums.OrderStatus getOrderStatus() {
		return orderStatus;
	}

	public String getOrderSubNo() {
		return orderSubNo;
	}

	public String getPayOrderNo() {
		return payOrderNo;
	}

	public GlobalEnums.PayType getPayType() {
		return payType;
	}

	public String getServiceRemark() {
		return serviceRemark;
	}

	/**
	 * Returns the stored double exactly as set; it is not recomputed from goodsList, chitMoney or
	 * transportFee, so keeping it consistent with them is up to the caller, and an unset order
	 * reads 0.0.
	 */
	public double getTotalMoney() {
		return totalMoney;
	}

	public double getTransportFee() {
		return transportFee;
	}

	public String getUpdateDatetime() {
		return updateDatetime;
	}

	public void setAddrInfo(AddressInfo addrInfo) {
		this.addrInfo = addrInfo;
	}

	public void setChitMoney(double chitMoney) {
		this.chitMoney = chitMoney;
	}

	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}

	/**
	 * Stores the caller's list reference without copying, so later changes to that list show
	 * through getGoodsList and in toString.
	 */
	public void setGoodsList(List<GoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}

	public void setLogisticsInfo(LogisticsInfo logisticsInfo) {
		this.logisticsInfo = logisticsInfo;
	}

	public void setMerchantInfo(MerchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	/**
	 * Replaces the GENERAL default set at construction; a null argument is stored as is, after
	 * which getOrderCategoryType returns null.
	 */
	public void setOrderCategoryType(
			GlobalEnums.OrderCategoryType orderCategoryType) {
		this.orderCategoryType = orderCategoryType;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderPayStatus(GlobalEnums.OrderPayStatus orderPayStatus) {
		this.orderPayStatus = orderPayStatus;
	}

	public void setOrderStatus(GlobalEnums.OrderStatus orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderSubNo(String orderSubNo) {
		this.orderSubNo = orderSubNo;
	}

	public void setPayOrderNo(String payOrderNo) {
		this.payOrderNo = payOrderNo;
	}

	public void setPayType(GlobalEnums.PayType payType) {
		this.payType = payType;
	}

	public void setServiceRemark(String serviceRemark) {
		this.serviceRemark = serviceRemark;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setTransportFee(double transportFee) {
		this.transportFee = transportFee;
	}

	public void setUpdateDatetime(String updateDatetime) {
		this.updateDatetime = updateDatetime;
	}

	/**
	 * Prints order number, pay order number, merchant, total, goods, pay status, both timestamps
	 * and service remark; category, order status, address, pay type, chit money, sub number,
	 * transport fee and logistics are left out. goodsList prints through the List's own toString,
	 * which calls each GoodsInfo's toString.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Each piece is joined with + inside append, so totalMoney 12.5 appears as ",
		// totalMoney=12.5" and a null merchantInfo appears as "merchantInfo=null" instead of
		// throwing.
		sb.append("OrderInfo[").append("orderNo=" + orderNo)
				.append(", payOrderNo=" + payOrderNo)
				.append(", merchantInfo=" + merchantInfo)
				.append(", totalMoney=" + totalMoney)
				.append(", goodsList=" + goodsList)
				.append(", orderPayStatus=" + orderPayStatus)
				.append(", createDatetime=" + createDatetime)
				.append(", updateDatetime=" + updateDatetime)
				.append(", serviceRemark=" + serviceRemark).append("]");
		return sb.toString();
	}

}
