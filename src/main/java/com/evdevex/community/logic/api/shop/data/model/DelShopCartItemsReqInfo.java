/*
 * Serializable request bean with channel, reference, member id and cart item ids, all plain
 * strings. The accessors store and return them unchanged, and nothing is checked.
 */
package com.evdevex.community.logic.api.shop.data.model;

import java.io.Serializable;

public class DelShopCartItemsReqInfo implements Serializable {
	private static final long serialVersionUID = -3374999987653777554L;
	private String channel;
	private String reference;
	/**
	 * A single String, not a collection; this class neither splits nor validates it.
	 */
	private String cartItemIds;
	private String memberId;
	
	public String getCartItemIds() {
		return cartItemIds;
	}
	
	public String getChannel() {
		return channel;
	}
	
	public String getMemberId() {
		return memberId;
	}
	
	
	public String getReference() {
		return reference;
	}
	
	public void setCartItemIds(String cartItemIds) {
		this.cartItemIds = cartItemIds;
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
