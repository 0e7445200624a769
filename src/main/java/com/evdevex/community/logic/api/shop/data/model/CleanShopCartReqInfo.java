/*
 * Serializable request bean with channel, reference and member id strings, stored and returned by
 * plain getters and setters. No field is validated, so any field that is never set stays null.
 */
package com.evdevex.community.logic.api.shop.data.model;

import java.io.Serializable;

public class CleanShopCartReqInfo implements Serializable {
	private static final long serialVersionUID = -3353999987653777554L;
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
