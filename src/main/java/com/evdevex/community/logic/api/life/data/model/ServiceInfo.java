/*
 * Carries a service entry's store id, type id, type and money, all as strings, with plain
 * accessors and a toString for logging.
 */
package com.evdevex.community.logic.api.life.data.model;

import java.io.Serializable;

public class ServiceInfo implements Serializable{
	
	private static final long serialVersionUID = -7834846297102734238L;

	private String storeId;
	
	private String typeId;

	private String type;

	private String money;

	public String getMoney() {
		return money;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getType() {
		return type;
	}

	public String getTypeId() {
		return typeId;
	}

	/**
	 * Money is stored as text, so no numeric parsing or range check happens here; any string,
	 * including null, is accepted.
	 */
	public void setMoney(String money) {
		this.money = money;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	
	/**
	 * Prints money before type; null fields print as null.
	 */
	@Override
	public String toString() {
		 StringBuffer sb = new StringBuffer();
			sb.append("ServiceInfo[")
				.append("storeId="+storeId)
				.append(", typeId="+typeId)
				.append(", money="+money)
				.append(", type=" + type)
				.append("]");
			return sb.toString();
	}
}
