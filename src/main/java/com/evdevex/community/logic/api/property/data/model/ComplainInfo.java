/*
 * Serializable record for a complaint or suggestion report: who filed it, where, its content and
 * images, and three separate status enums. Getters and setters move each field in and out
 * unchanged, and toString prints only a subset of the fields for logging.
 */
package com.evdevex.community.logic.api.property.data.model;

import com.evdevex.community.common.GlobalEnums.BsServiceStateType;
import com.evdevex.community.common.GlobalEnums.ComplainStateType;
import com.evdevex.community.common.GlobalEnums.SuggestStateType;
import com.evdevex.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class ComplainInfo implements Serializable {

	private static final long serialVersionUID = 423357257089771424L;

	// Report的ID
	private String ID;

	// 用户所在的城市ID
	private String cityId;
	// 报告人
	private String reporter;

	// 联系电话
	private String phone;
	
	private String userId;

	private String xqID;
	
	private String wyID;
	
	// 所属物业
	private String Community;

	// 所在地址
	private String address;

	// 可以为空
	private String orderID;

	// 投诉或建议的类型，可以为空
	private String type;

	// 投诉建议的内容
	private String summary;
	
	// 图片列表
	private List<ImageInfo> imageInfo;

	// 状态
	private ComplainStateType status;
	
	/**
	 * Kept apart from status and bstype, so a report can hold a complaint state, a suggestion
	 * state and a BsService state at once; nothing here links them or requires any of them.
	 */
	private SuggestStateType suggestStatus;
	
	private BsServiceStateType bstype;
	
	/**
	 * Creation and update times are plain strings; no format is parsed or checked here, so sorting
	 * or comparing them depends on the format callers supply.
	 */
	private String createDatetime;
	private String updateDatetime;
	
	public String getAddress() {
		return address;
	}

	public BsServiceStateType getBstype() {
		return bstype;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCommunity() {
		return Community;
	}

	public String getCreateDatetime() {
		return createDatetime;
	}

	public String getID() {
		return ID;
	}

	public List<ImageInfo> getImageInfo() {
		return imageInfo;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getPhone() {
		return phone;
	}

	public String getReporter() {
		return reporter;
	}

	public ComplainStateType getStatus() {
		return status;
	}

	public SuggestStateType getSuggestStatus() {
		return suggestStatus;
	}
	
	public String getSummary() {
		return summary;
	}

	public String getType() {
		return type;
	}
	
	public String getUpdateDatetime() {
		return updateDatetime;
	}

	public String getUserId() {
		return userId;
	}
	
	public String getWyID() {
		return wyID;
	}

	public String getXqID() {
		return xqID;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBstype(BsServiceStateType bstype) {
		this.bstype = bstype;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * The field is named Community with a capital C, so the assignment needs no this prefix: the
	 * parameter community differs only in case and does not hide the field.
	 */
	public void setCommunity(String community) {
		Community = community;
	}

	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}

	/**
	 * Same pattern: the parameter iD differs from the field ID only in case, so the plain
	 * assignment writes the field.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public void setImageInfo(List<ImageInfo> imageInfo) {
		this.imageInfo = imageInfo;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setReporter(String reporter) {
		this.reporter = reporter;
	}

	public void setStatus(ComplainStateType status) {
		this.status = status;
	}

	public void setSuggestStatus(SuggestStateType suggestStatus) {
		this.suggestStatus = suggestStatus;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateDatetime(String updateDatetime) {
		this.updateDatetime = updateDatetime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWyID(String wyID) {
		this.wyID = wyID;
	}

	public void setXqID(String xqID) {
		this.xqID = xqID;
	}

	/**
	 * Prints reporter, phone, userId, address, type, summary and imageInfo only; ID, cityId, xqID,
	 * wyID, Community, orderID, the three status values and both timestamps are left out, so log
	 * lines will not show them.
	 */
	@Override
	public String toString() {
		return new StringBuffer()
			.append("ComplainInfo[")
			.append("reporter=" + reporter)
			.append(", " + "phone=" + phone)
			.append(", " + "userId=" + userId)
			.append(", " + "address=" + address)
			.append(", " + "type=" + type)
			.append(", " + "summary=" + summary)
			.append(", " + "imageInfo=" + imageInfo)
			.append("]").toString();
	}

}
