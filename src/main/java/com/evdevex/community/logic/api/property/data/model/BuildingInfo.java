/*
 * Serializable bean of nine string fields describing a building record, with plain getters and
 * setters and a toString for logging; no field is validated or defaulted, so any of them may be
 * null.
 */
package com.evdevex.community.logic.api.property.data.model;

import java.io.Serializable;

public class BuildingInfo implements Serializable {
	private static final long serialVersionUID = -7940235546662447698L;
	private String id;
	private String pId;
	private String houseName;
	private String addres;
	private String acreage;
	private String hId;
	private String phone;
	private String room;
	private String roomId;
	
	public String getAcreage() {
		return acreage;
	}
	public String getAddres() {
		return addres;
	}
	public String getHouseName() {
		return houseName;
	}
	public String getId() {
		return id;
	}
	public String getPhone() {
		return phone;
	}
	public String getRoom(){
		return this.room;
	}
	public String getRoomId() {
		return roomId;
	}
	/**
	 * The accessor names keep the lowercase second letter of hId and pId, so renaming them breaks
	 * any caller that uses the exact names gethId, sethId, getpId or setpId.
	 */
	public String gethId() {
		return hId;
	}
	public String getpId() {
		return pId;
	}
	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}
	public void setAddres(String addres) {
		this.addres = addres;
	}
	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setRoom(String room){
		this.room=room;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public void sethId(String hId) {
		this.hId = hId;
	}
	public void setpId(String pId) {
		this.pId = pId;
	}
	@Override
	public String toString() {
		// Builds the text field by field in declaration order, and concatenation prints a null
		// field as the word null, so a fresh object gives BuildingInfo[id=null, pId=null, ...]
		// with no comma before id.
		return new StringBuffer()
		.append("BuildingInfo[")
		.append("id=" + id)
		.append(", " + "pId=" + pId)
		.append(", " + "houseName=" + houseName)
		.append(", " + "addres=" + addres)
		.append(", " + "acreage=" + acreage)
		.append(", " + "hId=" + hId)
		.append(", " + "phone=" + phone)
		.append(", " + "room=" + room)
		.append(", " + "roomId=" + roomId)
		.append("]").toString();
	}
}
