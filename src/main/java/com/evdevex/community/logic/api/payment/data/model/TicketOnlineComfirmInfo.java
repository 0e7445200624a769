/*
 * Holds one vehicle violation record: the car identifiers, violation details such as code, place,
 * reason, time and amount, and the member, company, city and xqId context it belongs to. All
 * fields have plain getters and setters with no validation. The two money values, count and
 * degreePoundage, are doubles that default to 0.0. The selection flag starts false and is exposed
 * through isSelect and setSelect. The other text fields, including time and canProcess, are kept
 * as unparsed strings.
 */
package com.evdevex.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * @category 车辆罚单信息PO
 * 
 */
public class TicketOnlineComfirmInfo implements Serializable {

	/**
	 * TicketQueryInfo uses the same value. This has no effect because the value is only compared
	 * with streams of the same class.
	 */
	private static final long serialVersionUID = 7247755834571892445L;

	/**
	 * The three car identifiers are stored as given, with no format or presence check.
	 */
	private String carnumber;

	private String carcode;

	private String cardrivenumber;
	// 车辆违规信息代码
	private String code;
	// 车辆档案编号
	private String archive;
	// 违规金额
	private double count;
	// 违规点传入的经纬度
	private String location;
	// 违规地点
	private String locationName;
	// 违规原因
	private String reason;
	// 车辆违规信息代码
	private String secondaryUniqueCode;

	/**
	 * The degree is a string, not a number, so any arithmetic on it needs parsing by the caller.
	 */
	private String degree;
	// 违规时间
	private String time;
	// 违规提成
	private double degreePoundage;

	/**
	 * The member, phone and location identifiers default to null and are not checked.
	 */
	private String userPhone;
	private String menberId;
	private String comapyanyId;

	private String cityId;

	private String xqId;

	/**
	 * A string rather than a boolean, so callers compare its text to decide whether the record can
	 * be processed.
	 */
	private String canProcess;

	/**
	 * Starts false. Because the accessors are isSelect and setSelect, JavaBeans introspection sees
	 * a property named select, not selectFlag.
	 */
	private boolean selectFlag = false;
	public String getArchive() {
		return archive;
	}

	public String getCanProcess() {
		return canProcess;
	}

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

	public String getCode() {
		return code;
	}

	public String getComapyanyId() {
		return comapyanyId;
	}

	public double getCount() {
		return count;
	}

	public String getDegree() {
		return degree;
	}

	public double getDegreePoundage() {
		return degreePoundage;
	}

	public String getLocation() {
		return location;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getMenberId() {
		return menberId;
	}

	public String getReason() {
		return reason;
	}

	public String getSecondaryUniqueCode() {
		return secondaryUniqueCode;
	}

	public String getTime() {
		return time;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getXqId() {
		return xqId;
	}

	public boolean isSelect() {
		return selectFlag;
	}

	public void setArchive(String archive) {
		this.archive = archive;
	}

	public void setCanProcess(String canProcess) {
		this.canProcess = canProcess;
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

	public void setCode(String code) {
		this.code = code;
	}

	public void setComapyanyId(String comapyanyId) {
		this.comapyanyId = comapyanyId;
	}

	public void setCount(double count) {
		this.count = count;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public void setDegreePoundage(double degreePoundage) {
		this.degreePoundage = degreePoundage;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setMenberId(String menberId) {
		this.menberId = menberId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setSecondaryUniqueCode(String secondaryUniqueCode) {
		this.secondaryUniqueCode = secondaryUniqueCode;
	}

	/**
	 * Sets the field selectFlag, even though the method name follows the property name select.
	 */
	public void setSelect(boolean selectFlag) {
		this.selectFlag = selectFlag;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setXqId(String xqId) {
		this.xqId = xqId;
	}

	@Override
	public String toString() {

		// Leaves out degreePoundage, userPhone, menberId and the selection flag, so these never
		// show in the string form.
		StringBuffer sb = new StringBuffer().append("TicketOnlineComfirmInfo [")
				.append("carnumber = " + carnumber)
				.append(",carcode = " + carcode)
				.append(",cardrivenumber = " + cardrivenumber)
				.append(",code = " + code)
				.append(",archive = " + archive)
				.append(",count = " + count)
				.append(",location = " + location)
				.append(",locationName = " + locationName)
				.append(",reason = " + reason)
				.append(",secondaryUniqueCode = " + secondaryUniqueCode)
				.append(",degree = " + degree).append(",time = " + time)
				.append(",comapyanyId = " + comapyanyId)
				.append(",cityId = " + cityId)
				.append(",comapyanyId = " + comapyanyId)
				.append(",xqId = " + xqId)
				.append(",canProcess = " + canProcess).append("]");

		// Prefixing the Object form makes the output start with the class name and identity hash.
		return super.toString() + sb.toString();
	}

}
