/*
 * Serializable value object for one user's postal address. It holds the address id, owner id,
 * contact name and phone, a default flag, and the address split into province, district,
 * community, street and free-text parts. Identity rests on addressId alone: equals and hashCode
 * ignore every other field, so lists such as the one in GetAddressListResult can be searched or
 * deduplicated by id. toString lists every field except addressId and userStreet.
 */
package com.evdevex.community.logic.api.mine.data.model;

import java.io.Serializable;

/** 地址信息 */
public class AddressInfo implements Serializable {

	private static final long serialVersionUID = -719573170826603137L;

	private String addressId;

	private String memberId;

	private String phoneNumber;

	private String userProvince;

	private String userCommunity;

	private String userDistrict;

	private String userSSQ;

	/** 用户所选的区域/镇街 */
	private String userStreet;

	private String userAddress;

	private String userName;

	/**
	 * Reached through isDefault() and setDefault(), so under JavaBeans naming the property is
	 * called default rather than isDefault.
	 */
	private boolean isDefault;

	/**
	 * default constructor
	 */
	public AddressInfo() {
	}

	/**
	 * Two distinct instances are equal only when both carry a non-null addressId and the ids
	 * match. For example, ids "12" and "12" compare equal even if names differ, while two separate
	 * objects with null ids compare unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj)
			return true;
		if (obj instanceof AddressInfo) {
			AddressInfo info = (AddressInfo) obj;
			if (this.addressId != null && info.addressId != null)
				return this.addressId.equals(info.addressId);
		}
		return false;
	}

	/**
	 * Hashes addressId only, which keeps it consistent with equals; a null id gives 0, so every
	 * address without an id lands in the same bucket.
	 */
	@Override
	public int hashCode() {
		return addressId == null ? 0 : addressId.hashCode();
	}

	public String getAddressId() {
		return addressId;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public String getUserCommunity() {
		return userCommunity;
	}

	public String getUserDistrict() {
		return userDistrict;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserProvince() {
		return userProvince;
	}

	public String getUserSSQ() {
		return userSSQ;
	}

	public String getUserStreet() {
		return userStreet;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public void setUserCommunity(String userCommunity) {
		this.userCommunity = userCommunity;
	}

	public void setUserDistrict(String userDistrict) {
		this.userDistrict = userDistrict;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserProvince(String userProvince) {
		this.userProvince = userProvince;
	}

	public void setUserSSQ(String userSSQ) {
		this.userSSQ = userSSQ;
	}

	public void setUserStreet(String userStreet) {
		this.userStreet = userStreet;
	}

	/**
	 * Prints memberId, phoneNumber, userName, the area parts, userAddress, userSSQ and the default
	 * flag, in that order.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("AddressInfo[");
		sb.append(", memberId=" + memberId);
		sb.append(", phoneNumber=" + phoneNumber);
		sb.append(", userName=" + userName);
		sb.append(", userProvince=" + userProvince);
		sb.append(", userCommunity=" + userCommunity);
		sb.append(", userDistrict=" + userDistrict);
		sb.append(", userAddress=" + userAddress);
		sb.append(", userSSQ=" + userSSQ);
		sb.append(", isDefault=" + isDefault);
		sb.append("]");
		return sb.toString();
	}

}
