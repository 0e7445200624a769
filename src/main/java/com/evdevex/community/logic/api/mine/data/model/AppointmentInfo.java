/*
 * Serializable record of one service appointment, built on MerchantInfo so that it also carries
 * merchant data. It adds the store, user and service project ids and names, the service time and
 * address, contact details, remark, order number, status, and a cost kept as text. The id and
 * phoneNumber fields declared here shadow the superclass state: the overriding accessors read and
 * write these fields, even when called through a MerchantInfo reference.
 * GetAppointmentDetailResult and GetAppointmentListResult carry it.
 */
package com.evdevex.community.logic.api.mine.data.model;

import com.evdevex.community.logic.api.life.data.model.MerchantInfo;

/** 预约信息 */
public class AppointmentInfo extends MerchantInfo {
	
	private static final long serialVersionUID = -1060880965686173449L;
	
	/**
	 * Backs the overridden getId/setId, so the appointment's id is stored here and not in
	 * MerchantInfo.
	 */
	private String id;
	/**
	 * Kept separate from id; both are printed by toString, and nothing here links the two.
	 */
	private String appontId;
	private String storeName;
	private String userId;
	/** 服务项目名称 */
	private String projectName;
    /** 服务项目id */
	private String projectId;
	private String serviceTime;
	private String serviceAddress;
	private String userName;
	/**
	 * Backs the overridden phone accessors; whatever MerchantInfo stores for its own phone is not
	 * touched by them.
	 */
	private String phoneNumber;
	private String reMark;
	/** 预约项目单号*/
	private String appointOrder;
	/**
	 * Kept as plain text; this class neither checks nor interprets the value.
	 */
	private String status;
	/** 花剪一单提交*/
	private String singletime;
	/** 花剪花蜜数量*/
	private String cost;
	/** 花剪服务机构id*/
	private String serverId;
	
	/**
	 * default constructor
	 */
	public AppointmentInfo() {
	}
	
	
	public String getAppointOrder() {
		return appointOrder;
	}


	public String getAppontId() {
		return appontId;
	}


	public String getCost() {
		return cost;
	}


	/**
	 * Dynamic dispatch sends every getId call on this object here, including calls made through a
	 * MerchantInfo variable.
	 */
	@Override
	public String getId() {
		return id;
	}


	@Override
	public String getPhoneNumber() {
		return phoneNumber;
	}


	public String getProjectId() {
		return projectId;
	}


	public String getProjectName() {
		return projectName;
	}


	public String getReMark() {
		return reMark;
	}


	public String getServerId() {
		return serverId;
	}


	public String getServiceAddress() {
		return serviceAddress;
	}


	public String getServiceTime() {
		return serviceTime;
	}


	public String getSingletime() {
		return singletime;
	}


	public String getStatus() {
		return status;
	}


	public String getStoreName() {
		return storeName;
	}


	public String getUserId() {
		return userId;
	}


	public String getUserName() {
		return userName;
	}


	public void setAppointOrder(String appointOrder) {
		this.appointOrder = appointOrder;
	}


	public void setAppontId(String appontId) {
		this.appontId = appontId;
	}


	public void setCost(String cost) {
		this.cost = cost;
	}


	@Override
	public void setId(String id) {
		this.id = id;
	}


	/**
	 * Writes only this class's phoneNumber field, for the same reason as getId.
	 */
	@Override
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}


	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}


	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}


	public void setReMark(String reMark) {
		this.reMark = reMark;
	}


	public void setServerId(String serverId) {
		this.serverId = serverId;
	}


	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}


	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}


	public void setSingletime(String singletime) {
		this.singletime = singletime;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	/**
	 * Lists only fields declared in this class and does not call super.toString, so merchant data
	 * is absent from the output; storeName is also left out.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("AppointmentInfo[");
		sb.append("id="+id);
		sb.append(", appontId="+appontId);
		sb.append(", userId="+userId);
		sb.append(", projectName="+projectName);
		sb.append(", projectId="+projectId);
		sb.append(", serviceTime="+serviceTime);
		sb.append(", serviceAddress="+serviceAddress);
		sb.append(", userName="+userName);
		sb.append(", phoneNumber="+phoneNumber);
		sb.append(", reMark="+reMark);
		sb.append(", appointOrder="+appointOrder);
		sb.append(", status="+status);
		sb.append(", singletime="+singletime);
		sb.append(", cost="+cost);
		sb.append(", serverId="+serverId);
		sb.append("]");
		return sb.toString();
	}

}
