/*
 * Serializable shipping record holding a carrier id, carrier name and tracking order number. It
 * has only plain setters and getters with no validation.
 */
package com.evdevex.community.logic.api.mine.data.model;

import java.io.Serializable;

/** 物流信息 */
public class LogisticsInfo implements Serializable {

	private static final long serialVersionUID = -719656170826603137L;

	private String companyId;

	private String companyName;

	private String orderNo;

	/**
	 * default constructor
	 */
	public LogisticsInfo() {
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Prints companyId, companyName and orderNo.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("LogisticsInfo[");
		sb.append(", companyId=" + companyId);
		sb.append(", companyName=" + companyName);
		sb.append(", orderNo=" + orderNo);
		sb.append("]");
		return sb.toString();
	}

}
