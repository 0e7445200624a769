/*
 * Serializable response payload returning the cart item ids as one String, exactly as passed to
 * setCartItemIds.
 */
package com.evdevex.community.logic.api.shop.data.model;

import java.io.Serializable;

public class DelShopCartItemsRespInfo implements Serializable {
	private String cartItemIds;

	public String getCartItemIds() {
		return cartItemIds;
	}

	public void setCartItemIds(String cartItemIds) {
		this.cartItemIds = cartItemIds;
	}
}
