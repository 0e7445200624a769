/*
 * Serializable record of one honey points movement: owner id, summary, a signed point amount,
 * time, change type, a money string and a rule code. The same type serves as the payload of
 * ExChangeHoneyRuleResult, GetHoneyDetailResult and GetHoneyListResult, so a change to its fields
 * affects all three responses. It holds no logic beyond its accessors.
 */
package com.evdevex.community.logic.api.mine.data.model;

import java.io.Serializable;

/** 蜂蜜消费信息 */
public class HoneyInfo implements Serializable {
	
	private static final long serialVersionUID = 1140535081494985524L;
	private String id;
	/** 用户id */
	private String memberId;
	/** 消费摘要 */
	private String summary;
	/** 消费积分 正：收入 负：支出 */
	private double point;
	/** 消费时间 */
	private String time;
	/** 类型 */
	private String changeType;
	/** 价格 */
	private String money;
	/** 兑换规则 01：全场通用 02：专用*/
	private String codes;
	
	public HoneyInfo() {
	}
	public String getChangeType() {
		return changeType;
	}
	public String getCodes() {
		return codes;
	}
	public String getId() {
		return id;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getMoney() {
		return money;
	}
	public double getPoint() {
		return point;
	}
	public String getSummary() {
		return summary;
	}
	public String getTime() {
		return time;
	}
	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}
	public void setCodes(String codes) {
		this.codes = codes;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setPoint(double point) {
		this.point = point;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * Prints all eight fields in declaration order.
	 */
	@Override
	public String toString() {
		return "HoneyInfo [id=" + id + ", memberId=" + memberId + ", summary="
				+ summary + ", point=" + point + ", time=" + time
				+ ", changeType=" + changeType + ", money=" + money
				+ ", codes=" + codes + "]";
	}
	
	

}
