/*
 * Serializable data bean for one cash record: member, card holder identity and contact, an amount,
 * a trade type, a freeze flag and the verification inputs a user types in. It has only plain
 * getters and setters with no checks, so every reference field may be null and parValue starts at
 * 0.0. toString builds a one-line description in which the SMS code, ID card number and payment
 * password are masked.
 */
package com.evdevex.community.logic.api.finance.data.model;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;

/**
 * 提现信息对象
 * 
 */
public class CashInfo implements Serializable {

	/**
	 * Fixed serial version, so serialized instances stay readable while the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = -8840462518781377043L;
	// 提现ID
	private String id;
	// 会员id
	private String memberId;
	// 照片
	private ImageInfo imageInfo;
	// 持卡人姓名
	private String name;
	/**
	 * Month and dateTime are kept as free text; nothing here parses or checks their format.
	 */
	private String month;
	private String dateTime;
	// 持卡人身份证号
	private String idCardNum;
	// 持卡人电话号码
	private String phoneNum;
	// 支付密码
	private String payPass;
	// 面值
	private double parValue;
	// 交易类型
	private GlobalEnums.WalletTradeType tradeType;
	/**
	 * Defaults to false until setFreeze is called.
	 */
	private boolean freeze;// 是否冻结
	/**
	 * Payment type is a plain string with no fixed set of values enforced here.
	 */
	private String payType ;

	// 发送验证码
	private String smsCode;

	public String getDateTime() {
		return dateTime;
	}

	public String getId() {
		return id;
	}

	public String getIdCardNum() {
		return idCardNum;
	}

	public ImageInfo getImageInfo() {
		return imageInfo;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getMonth() {
		return month;
	}

	public String getName() {
		return name;
	}

	public double getParValue() {
		return parValue;
	}

	public String getPayPass() {
		return payPass;
	}

	public String getPayType() {
		return payType;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public GlobalEnums.WalletTradeType getTradeType() {
		return tradeType;
	}

	public boolean isFreeze() {
		return freeze;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setFreeze(boolean freeze) {
		this.freeze = freeze;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdCardNum(String idCardNum) {
		this.idCardNum = idCardNum;
	}

	public void setImageInfo(ImageInfo imageInfo) {
		this.imageInfo = imageInfo;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParValue(double parValue) {
		this.parValue = parValue;
	}

	public void setPayPass(String payPass) {
		this.payPass = payPass;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setTradeType(GlobalEnums.WalletTradeType tradeType) {
		this.tradeType = tradeType;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("CashInfo[");
		sb.append("id=" + id);
		sb.append("memberId=" + memberId);
		sb.append(", imageInfo=" + imageInfo);
		sb.append(", name=" + name);
		// A set smsCode prints as *** and an unset one as null, so the log shows whether it was
		// given without showing it; idCardNum and payPass below follow the same rule.
		sb.append(", smsCode=" + (smsCode == null ? null : "***"));
		sb.append(", dateTime=" + dateTime);
		sb.append(", idCardNum=" + (idCardNum == null ? null : "***"));
		sb.append(", phoneNum=" + phoneNum);
		sb.append(", payPass=" + (payPass == null ? null : "***"));
		// Printed as a double, so an amount of 100 appears as 100.0.
		sb.append(", parValue=" + parValue);
		sb.append(", tradeType=" + tradeType);
		// month, freeze and payType are not part of this text.
		sb.append("]");
		return sb.toString();
	}
}
