/*
 * Serializable bean for a wallet payment holding the member id, order amount, payment password and
 * serial number tn, with plain accessors and no checks.
 */
package com.evdevex.community.logic.api.finance.data.model;

import java.io.Serializable;

/**
 * 钱包支付信息对象
 *
 */
public class QbPayInfo implements Serializable {

	private static final long serialVersionUID = -8840462678781377043L;

	private String memberId;
	// 订单金额
	private double payMoney;
	// 支付密码
	private String payPwd;
	// 流水号
	private String tn;

	public String getMemberId() {
		return memberId;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public String getTn() {
		return tn;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("QbPayInfo[");
		sb.append("memberId=" + memberId);
		// The amount is labelled parMoney in this text, and payPwd is left out entirely, so the
		// password never reaches this output.
		sb.append(", parMoney=" + payMoney);
		sb.append(", tn=" + tn);
		sb.append("]");
		return sb.toString();
	}
}
