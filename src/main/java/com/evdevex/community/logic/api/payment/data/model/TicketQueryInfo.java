/*
 * Holds the input and totals for a vehicle ticket query: the car identifiers, the member, company,
 * city and xqId context, and a total amount and total degree. All fields are strings with plain
 * getters and setters and no validation. The totals are not computed here and are stored exactly
 * as set.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * @category 车辆罚单信息PO
 * 
 */
public class TicketQueryInfo implements Serializable {

	/**
	 * Shares its value with TicketOnlineComfirmInfo, but each class is only checked against its
	 * own serialized streams.
	 */
	private static final long serialVersionUID = 7247755834571892445L;

	private String carnumber;

	private String carcode;

	private String cardrivenumber;
	// 违规金额
	private String paymentTotal;

	/**
	 * Also a String that is never derived from individual records here.
	 */
	private String degreeTotal;

	/**
	 * The contact and context identifiers default to null.
	 */
	private String userPhone;
	private String menberId;
	private String comapyanyId;

	private String cityId;

	private String xqId;

	public String getCarcode() {
		return carcode;
	}

	public String getCardrivenumber() {
		return cardrivenumber;
	}

	public String getCarnumber() {
		return carnumber;
	}

	public String getCityId() {
		return cityId;
	}

	public String getComapyanyId() {
		return comapyanyId;
	}

	public String getDegreeTotal() {
		return degreeTotal;
	}

	public String getMenberId() {
		return menberId;
	}

	public String getPaymentTotal() {
		return paymentTotal;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getXqId() {
		return xqId;
	}

	public void setCarcode(String carcode) {
		this.carcode = carcode;
	}

	public void setCardrivenumber(String cardrivenumber) {
		this.cardrivenumber = cardrivenumber;
	}

	public void setCarnumber(String carnumber) {
		this.carnumber = carnumber;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setComapyanyId(String comapyanyId) {
		this.comapyanyId = comapyanyId;
	}

	public void setDegreeTotal(String degreeTotal) {
		this.degreeTotal = degreeTotal;
	}

	public void setMenberId(String menberId) {
		this.menberId = menberId;
	}

	public void setPaymentTotal(String paymentTotal) {
		this.paymentTotal = paymentTotal;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setXqId(String xqId) {
		this.xqId = xqId;
	}

	@Override
	public String toString() {

		// Prints only the car identifiers and location context, and leaves out paymentTotal,
		// degreeTotal, userPhone and menberId.
		StringBuffer sb = new StringBuffer().append("TicketOnlineInfo [")
				.append("carnumber = " + carnumber)
				.append(",carcode = " + carcode)
				.append(",comapyanyId = " + comapyanyId)
				.append(",cityId = " + cityId).append(",xqId = " + xqId)

				.append(",cardrivenumber = " + cardrivenumber).append("]");

		// Prefixing the Object form adds the class name and identity hash before the field list.
		return super.toString() + sb.toString();
	}
}
