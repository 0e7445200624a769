/*
 * Serializable set of query parameters for looking up property bills: user, phone, payment type,
 * community, property-management, city, building, unit and house numbers, a payment status, and
 * paging. Each field is carried as given through plain accessors; paging uses primitive ints that
 * read 0 when not set. toString prefixes Object's identity string to a field dump.
 */
package com.evdevex.community.logic.api.property.data.model;

import java.io.Serializable;

/**
 * 查询物业账单
 */
public class SearchPropertyBillInfo implements Serializable {
	/**
	 * Fixed stream version for serialized query objects.
	 */
	private static final long serialVersionUID = 8032719235354983304L;

	private String userId; // 用户ID
    private String userPhone; // 用户电话
    private String consumeType; // 缴费类型
    private String xqNo; // 小区编号
    private String wyNo; // 物管编号
    private String cityId; // 城市ID
    private String buildNo; // 楼号/单元代号
    private String unitNo; // 单元
    private String houseNo; // 户
    /**
     * The status codes named in the comment are held as a string, so no code is checked against
     * the listed values here.
     */
    private String status; // 1.支付成功（300）,2.支付失败（0），3.正在支付(100)
    /**
     * Both paging fields are primitive ints, so leaving them unset is the same as setting 0; a
     * caller cannot tell "not supplied" from an explicit 0.
     */
    private int pageNumber; // 页码; 不传默认查询10条
    private int pageSize; // 每页条数，不带查询全部
    
	public String getBuildNo() {
		return buildNo;
	}
	public String getCityId() {
		return cityId;
	}
	public String getConsumeType() {
		return consumeType;
	}
	public String getHouseNo() {
		return houseNo;
	}
	public int getPageNumber() {
		return pageNumber;
	}
	public int getPageSize() {
		return pageSize;
	}
	public String getStatus() {
		return status;
	}
	public String getUnitNo() {
		return unitNo;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public String getWyNo() {
		return wyNo;
	}
	
	public String getXqNo() {
		return xqNo;
	}
	
	public void setBuildNo(String buildNo) {
		this.buildNo = buildNo;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setConsumeType(String consumeType) {
		this.consumeType = consumeType;
	}
	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUnitNo(String unitNo) {
		this.unitNo = unitNo;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	public void setWyNo(String wyNo) {
		this.wyNo = wyNo;
	}
	public void setXqNo(String xqNo) {
		this.xqNo = xqNo;
	}
	@Override
	public String toString() {
		// Field labels are appended one after another with no separator between a value and the
		// next label, e.g. "userId = u1userPhone = ...".
		StringBuffer buffer =  new StringBuffer()
	         .append("SearchPropertyBillInfo [")
	         .append("userId = " + userId)
	         .append("userPhone = " + userPhone)
	         .append("consumeType = " + consumeType)
	         .append("xqNo = " + xqNo)
	         .append("wyNo = " + wyNo)
	         .append("cityId = " + cityId)
	         .append("buildNo = " + buildNo)
	         .append("unitNo = " + unitNo)
	         .append("houseNo = " + houseNo)
	         .append("status = " + status)
	         .append("pageNumber = " + pageNumber)
	         .append("pageSize = " + pageSize)
	         .append("]");
		// super.toString() here is Object's form, class name, "@" and hex hash code, so the result
		// starts with an identity string that differs per instance.
		return super.toString() + buffer.toString();
	}
    
    
}
