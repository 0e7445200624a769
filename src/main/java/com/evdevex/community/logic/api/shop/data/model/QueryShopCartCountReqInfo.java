/*
 * Serializable request bean with channel, reference and member id strings, stored and returned by
 * plain accessors. No field is validated, so any field that is never set stays null.
 */
package com.evdevex.community.logic.api.shop.data.model;

import java.io.Serializable;

public class QueryShopCartCountReqInfo implements Serializable {
	/**
	 * Same serialVersionUID value as QueryShopCartReqInfo.
	 */
	private static final long serialVersionUID = -3374711987653437554L;
	private String channel;
	private String reference;
	private String memberId;
	
	public String getChannel() {
		return channel;
	}
	
	public String getMemberId() {
		return memberId;
	}
	
	public String getReference() {
		return reference;
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	
	public void setReference(String reference) {
		this.reference = reference;
	}
	
}
