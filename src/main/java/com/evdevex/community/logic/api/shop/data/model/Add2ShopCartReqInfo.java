/*
 * Serializable request bean with channel, reference, member id and product id strings plus an int
 * count, all stored and returned by plain accessors. Nothing is checked on set, so unset strings
 * stay null.
 */
package com.evdevex.community.logic.api.shop.data.model;

import java.io.Serializable;

public class Add2ShopCartReqInfo implements Serializable {
	private static final long serialVersionUID = -3544999987653437554L;
	private String channel;
	private String reference;
	private String memberId;
	private String productId;
	/**
	 * A primitive, so an unset count reads as 0; setCount stores zero or negative values as given.
	 */
	private int count;
	
	public String getChannel() {
		return channel;
	}
	
	public int getCount() {
		return count;
	}
	
	public String getMemberId() {
		return memberId;
	}
	
	public String getProductId() {
		return productId;
	}
	
	public String getReference() {
		return reference;
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public void setReference(String reference) {
		this.reference = reference;
	}
	
}
