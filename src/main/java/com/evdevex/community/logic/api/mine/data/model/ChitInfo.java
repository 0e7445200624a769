/*
 * Serializable coupon record used by GetChitListResult. It holds the coupon number and name, a
 * usage type, the time it was received, a minimum spend in bound and a face value in parValue, a
 * summary text, owner and store ids, the merchant name and a status from
 * GlobalEnums.ChitStatusType. A boolean check flag is stored with the data and changed only
 * through setCheck. Every field is set through setters; there is no constructor logic or
 * validation.
 */
package com.evdevex.community.logic.api.mine.data.model;

import com.evdevex.community.common.GlobalEnums;

import java.io.Serializable;

/** 兑换券 */
public class ChitInfo implements Serializable {
	
	private static final long serialVersionUID = 4117526616186022910L;
	
	private String id;
	/** 券号 */
	private String couponNo;
	/** 适用类型 1 一般、2 专用 */
	private String type;
	/** 领取时间 */
	private String time;
	/** 限定金额 */
	private double bound;
	/**  券面价 */
	private double parValue;
	/** 类型摘要, 比如： 全品类使用  */
	private String summary;
	/**
	 * A plain stored flag, defaulting to false, printed by toString as isCheck.
	 */
	private boolean check;
	
	private String storeId;
	private String memberId;
	/** 券名 */
	private String couponName;
	
	/** 券状态 */
	private GlobalEnums.ChitStatusType chitStatus;
	private String merchantName;
	
	public double getBound() {
		return bound;
	}
	public GlobalEnums.ChitStatusType getChitStatus() {
		return chitStatus;
	}
	public String getCouponName() {
		return couponName;
	}
	public String getCouponNo() {
		return couponNo;
	}
	public String getId() {
		return id;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public double getParValue() {
		return parValue;
	}
	public String getStoreId() {
		return storeId;
	}
	public String getSummary() {
		return summary;
	}
	public String getTime() {
		return time;
	}
	public String getType() {
		return type;
	}
	public boolean isCheck() {
		return check;
	}
	public void setBound(double bound) {
		this.bound = bound;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
	public void setChitStatus(GlobalEnums.ChitStatusType chitStatus) {
		this.chitStatus = chitStatus;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public void setParValue(double parValue) {
		this.parValue = parValue;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Prints id, couponNo, type, time, bound, parValue, summary and the check flag; storeId,
	 * memberId, couponName, chitStatus and merchantName are left out.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ChitInfo[");
		sb.append("id="+id);
		sb.append(", couponNo="+couponNo);
		sb.append(", type="+type);
		sb.append(", time="+time);
		sb.append(", bound="+bound);
		sb.append(", parValue="+parValue);
		sb.append(", summary="+summary);
		sb.append(", isCheck="+check);
		sb.append("]");
		return sb.toString();
	}

}
