/*
 * Serializable form data for binding a member to a room: floor, unit and room numbers, room and
 * member ids, the user's name, phone, identity and an SMS code. Every field is a String with a
 * plain getter and setter, and toString prints a subset of the fields for logging.
 */
package com.evdevex.community.logic.api.property.data.model;

import java.io.Serializable;

public class NeighborhoodBoundInfo implements Serializable {
	private static final long serialVersionUID = -7630584068545958343L;
	private String ID;
	private String beanId;
	private String memberId;
	/**
	 * The floor, unit and room numbers are strings, so values with leading zeros or letters keep
	 * their exact form and nothing checks that they are numeric.
	 */
	private String floorNumber;
	private String unitNumber;
	private String roomNumber;
	private String userName;
	private String userPhone;
	private String roomId;
	private String identity;
	private String SMSCode;

	public String getBeanId() {
		return beanId;
	}

	public String getFloorNumber() {
		return floorNumber;
	}

	public String getID() {
		return ID;
	}

	public String getIdentity() {
		return identity;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public String getSMSCode() {
		return SMSCode;
	}

	public String getUnitNumber() {
		return unitNumber;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}

	public void setFloorNumber(String floorNumber) {
		this.floorNumber = floorNumber;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	/**
	 * The parameter sMSCode differs from the field SMSCode only in case, so the assignment writes
	 * the field without this.
	 */
	public void setSMSCode(String sMSCode) {
		SMSCode = sMSCode;
	}

	public void setUnitNumber(String unitNumber) {
		this.unitNumber = unitNumber;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	@Override
	public String toString() {
		// Prints floorNumber, unitNumber, roomNumber, userName and SMSCode; ID, beanId, memberId,
		// roomId, userPhone and identity are left out.
		return new StringBuffer()
		.append("NeighborhoodBoundInfo[")
			.append("floorNumber=" + floorNumber)
			.append(", " + "unitNumber=" + unitNumber)  
			.append(", " + "roomNumber=" + roomNumber)
			.append(", " + "userName=" + userName)
			.append(", " + "SMSCode=" + SMSCode)
		.append("]").toString();
	}
	
}
