/*
 * Carries the data for starting a payment: pay type, payment tn, internal order number and amount,
 * read and written through plain accessors.
 */
package com.evdevex.community.logic.api.life.data.model.order;

import com.evdevex.community.common.GlobalEnums;

import java.io.Serializable;

/**
 * 支付订单信息--tn
 */
public class CommonTnInfo implements Serializable {

	private static final long serialVersionUID = -5976565512355025412L;

	/** 支付类型 **/
	private GlobalEnums.PayType payType;
	/** 支付tn */
	private String payTn;
	/** 内部订单号 */
	private String innerTn;
	/** 支付金额 */
	private String payMoney;

	public String getInnerTn() {
		return innerTn;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getPayTn() {
		return payTn;
	}

	public GlobalEnums.PayType getPayType() {
		return payType;
	}

	public void setInnerTn(String innerTn) {
		this.innerTn = innerTn;
	}

	/**
	 * The amount is a string, so a value such as "12.50" is stored without parsing, rounding or
	 * validation.
	 */
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public void setPayTn(String payTn) {
		this.payTn = payTn;
	}

	public void setPayType(GlobalEnums.PayType payType) {
		this.payType = payType;
	}

	/**
	 * payType is not included in the printed text; null fields print as null.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("CommonTnInfo[").append("payTn=" + payTn)
				.append(", innerTn=" + innerTn)
				.append(", payMoney=" + payMoney).append("]");
		return sb.toString();
	}

}
