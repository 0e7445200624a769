/*
 * Carries one property bill: location identifiers from city down to house number, one amount per
 * kind of charge, the billing period, the payer and a total. Each field has a plain getter and
 * setter with no validation, so the total is whatever a caller sets and is never summed from the
 * individual fees here. Dates and times are kept as strings with no format enforced. The select
 * flag starts true, so a new instance counts as chosen until a caller clears it.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * @category 物业费用信息
 * 
 */
public class PropertyInfo implements Serializable {

	/**
	 * Fixed so serialized bills stay readable across builds as long as field names and types are
	 * unchanged.
	 */
	private static final long serialVersionUID = 2198192144660953765L;

	/**
	 * Kept as a raw string and never parsed or compared with startDate here, so an end before the
	 * start is stored as given.
	 */
	private String endDate;

	/**
	 * The amount fields are doubles that default to 0.0, so an unset fee cannot be told apart from
	 * a fee of zero.
	 */
	private double payment;
	private double ontologyFees;
	private double overdueFine;
	private double manageFees;
	private double garbageFees;
	private double dischargeFees;
	private double water;
	private double electricity;
	private double gas;

	/**
	 * The identifier and text fields default to null, and toString prints an unset one as the word
	 * null.
	 */
	private String chargeUnit;
	private String userPhone;
	private String time;
	/**
	 * Defaults to true, unlike the selection flag in TicketOnlineComfirmInfo, which starts false.
	 * Because the getter is isSelect, the JavaBeans property name is select.
	 */
	private boolean select = true;
	private String startDate;
	private String address;
	private String cityId;
	private String area;
	private String comapyanyId;
	private String xqNo;
	private String wyNo;
	private String buildNo;
	private String buildingNum;
	private String unitNo;

	private String houseNo;
	// 缴费的总金额
	private double paymentItemAcount;
	/**
	 * The member and bill identifiers are plain strings and are not checked for format or
	 * presence.
	 */
	private String memberInfoPid;
	private String billId;

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getBillId() {
		return billId;
	}

	public String getBuildNo() {
		return buildNo;
	}

	public String getBuildingNum() {
		return buildingNum;
	}

	public String getChargeUnit() {
		return chargeUnit;
	}

	public String getCityId() {
		return cityId;
	}

	public String getComapyanyId() {
		return comapyanyId;
	}

	public double getDischargeFees() {
		return dischargeFees;
	}

	public double getElectricity() {
		return electricity;
	}

	public String getEndDate() {
		return endDate;
	}

	public double getGarbageFees() {
		return garbageFees;
	}

	public double getGas() {
		return gas;
	}

	public String getHouseNo() {
		return houseNo;
	}

	public double getManageFees() {
		return manageFees;
	}

	public String getMemberInfoPid() {
		return memberInfoPid;
	}

	public double getOntologyFees() {
		return ontologyFees;
	}

	public double getOverdueFine() {
		return overdueFine;
	}

	public double getPayment() {
		return payment;
	}

	// 获取产品的缴费总金额
	public double getPaymentItemAcount() {
		return paymentItemAcount;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getTime() {
		return time;
	}

	public String getUnitNo() {
		return unitNo;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public double getWater() {
		return water;
	}

	public String getWyNo() {
		return wyNo;
	}

	public String getXqNo() {
		return xqNo;
	}

	public boolean isSelect() {
		return select;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public void setBuildNo(String buildNo) {
		this.buildNo = buildNo;
	}

	public void setBuildingNum(String buildingNum) {
		this.buildingNum = buildingNum;
	}

	public void setChargeUnit(String chargeUnit) {
		this.chargeUnit = chargeUnit;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setComapyanyId(String comapyanyId) {
		this.comapyanyId = comapyanyId;
	}

	public void setDischargeFees(double dischargeFees) {
		this.dischargeFees = dischargeFees;
	}

	public void setElectricity(double electricity) {
		this.electricity = electricity;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setGarbageFees(double garbageFees) {
		this.garbageFees = garbageFees;
	}

	public void setGas(double gas) {
		this.gas = gas;
	}

	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}

	public void setManageFees(double manageFees) {
		this.manageFees = manageFees;
	}

	public void setMemberInfoPid(String memberInfoPid) {
		this.memberInfoPid = memberInfoPid;
	}

	public void setOntologyFees(double ontologyFees) {
		this.ontologyFees = ontologyFees;
	}

	public void setOverdueFine(double overdueFine) {
		this.overdueFine = overdueFine;
	}

	public void setPayment(double payment) {
		this.payment = payment;
	}

	// 设置缴费金额产品的总价钱
	public void setPaymentItemAcount(double paymentItemAcount) {
		// Stores the value as is, and nothing ties it to payment or to the individual fee fields.
		this.paymentItemAcount = paymentItemAcount;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setWater(double water) {
		this.water = water;
	}

	public void setWyNo(String wyNo) {
		this.wyNo = wyNo;
	}

	public void setXqNo(String xqNo) {
		this.xqNo = xqNo;
	}

	@Override
	public String toString() {

		// Leaves out userPhone, memberInfoPid, billing total, and select, so these values never
		// appear in the string form.
		StringBuffer sb = new StringBuffer()
				.append("PropertyInfo [")
				.append("billId = " + billId)
				.append(",address = " + address)
				.append(",buildingNum = " + buildingNum)
				.append(",area = " + area)
				.append(",amount = " + time)
				.append(",payment = " + payment)
				.append(",garbageFees = " + garbageFees)
				.append(",ontologyFees = " + ontologyFees)
				.append(",dischargeFees = " + dischargeFees)
				.append(",manageFees = " + manageFees)
				.append(",comapyanyId = " + comapyanyId)
				.append(",xqNo = " + xqNo)
				.append(",wyNo = " + wyNo)
				.append(",buildNo = " + buildNo)
				.append(",unitNo = " + unitNo)
				.append(",houseNo = " + houseNo)
				.append(",cityId = " + cityId)
				.append(",water = " + water)
				.append(",electricity = " + electricity)
				.append(",gas = " + gas)
				.append(",overdueFine = " + overdueFine)
				.append(",chargeUnit = " + chargeUnit)
				.append(",startDate = " + startDate)
				.append(",endDate = " + endDate).append("]");

		// Prefixing the Object form adds the class name and identity hash, so two bills with equal
		// fields still print differently.
		return super.toString() + sb.toString();
	}
}
