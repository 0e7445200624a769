/*
 * Serializable record of one payment or bill entry. It holds a PayStatType, several double amounts
 * (the bill amount, trafficMoney, percent, payMent and poundage), payer and charging details, and
 * order and status strings. It also carries a prepaid flag and parking fields. Every member is a
 * plain getter or setter with no validation, rounding or derived value, so amounts come back
 * exactly as stored.
 */
package com.evdevex.community.logic.api.common.data.model;

import com.evdevex.community.common.GlobalEnums;

import java.io.Serializable;

public class PayStatInfo implements Serializable {

	/**
	 * Fixed version id that keeps serialized records compatible across compatible field changes.
	 */
	private static final long serialVersionUID = -113985831021438384L;

	/**
	 * Stays null until setType is called, and toString then prints "type = null".
	 */
	private GlobalEnums.PayStatType type;

	/**
	 * 账单金额
	 */
	private double money;

	/**
	 * Like the other double amounts, this defaults to 0.0 when never set, so an unset value cannot
	 * be told apart from a real zero.
	 */
	private double trafficMoney;

	private double percent;
	/**
	 * 用户编号
	 */
	private String userNumber;
	/**
	 * 收费单位
	 */
	private String chargingUnit;

	/**
	 * 更新时间
	 */
	private String updateTime;
	/**
	 * 缴费月数
	 */
	private String payMonths;
	/**
	 * These are free-form strings. Dates such as dateUpdate and updateTime are kept as text and
	 * never parsed or compared here, so any format checks belong to the caller.
	 */
	private String consumeCycle;
	private double payMent;
	private double poundage;
	private String name;
	private String phone;
	private String address;
	private String status;
	private String dateUpdate;
	private String orderId;
	private String message;
	private String preapidFlag;
	private String parkingType;
	private String licenseNumber;


	public String getAddress() {
		return address;
	}
	public String getChargingUnit() {
		return chargingUnit;
	}
	public String getConsumeCycle() {
		return consumeCycle;
	}
	public String getDateUpdate() {
		return dateUpdate;
	}
	public String getLicenseNumber() {
		return licenseNumber;
	}
	public String getMessage() {
		return message;
	}
	public double getMoney() {
		return money;
	}
	public String getName() {
		return name;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getParkingType() {
		return parkingType;
	}
	public double getPayMent() {
		return payMent;
	}
	public String getPayMonths() {
		return payMonths;
	}
	public double getPercent() {
		return percent;
	}
	public String getPhone() {
		return phone;
	}
	public double getPoundage() {
		return poundage;
	}
	public String getPreapidFlag() {
		return preapidFlag;
	}
	public String getStatus() {
		return status;
	}
	public double getTrafficMoney() {
		return trafficMoney;
	}
	public GlobalEnums.PayStatType getType() {
		return type;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public String getUserNumber() {
		return userNumber;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setChargingUnit(String chargingUnit) {
		this.chargingUnit = chargingUnit;
	}
	public void setConsumeCycle(String consumeCycle) {
		this.consumeCycle = consumeCycle;
	}
	public void setDateUpdate(String dateUpdate) {
		this.dateUpdate = dateUpdate;
	}
	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setParkingType(String parkingType) {
		this.parkingType = parkingType;
	}
	public void setPayMent(double payMent) {
		this.payMent = payMent;
	}
	public void setPayMonths(String payMonths) {
		this.payMonths = payMonths;
	}
	public void setPercent(double percent) {
		this.percent = percent;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPoundage(double poundage) {
		this.poundage = poundage;
	}
	public void setPreapidFlag(String preapidFlag) {
		this.preapidFlag = preapidFlag;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTrafficMoney(double trafficMoney) {
		this.trafficMoney = trafficMoney;
	}
	public void setType(GlobalEnums.PayStatType type) {
		this.type = type;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}
	/**
	 * Prints most fields after Object's default text. An amount of 12.5 prints as "money = 12.5",
	 * and an unset one as "0.0". dateUpdate appears twice, first labelled paymentTime.
	 * consumeCycle, payMent, phone, parkingType and licenseNumber are not printed.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PayStatInfo [");
		sb.append("type = " + type);
		sb.append(",money = " + money);
		sb.append(",trafficMoney = " + trafficMoney);
		sb.append(",percent = " + percent);
		sb.append(",userNumber = " + userNumber);
		sb.append(",chargingUnit = " + chargingUnit);
		sb.append(",paymentTime = " + dateUpdate);
		sb.append(",updateTime = " + updateTime);
		sb.append(",preapidFlag = " + preapidFlag);
		sb.append(",payMonths = " + payMonths);
		sb.append(",poundage = " + poundage);
		sb.append(",name = " + name);
		sb.append(",address = " + address);
		sb.append(",status = " + status);
		sb.append(",dateUpdate = " + dateUpdate);
		sb.append(",orderId = " + orderId);
		sb.append(",message = " + message);
		sb.append("]");
		return super.toString() + sb.toString();
	}

}
