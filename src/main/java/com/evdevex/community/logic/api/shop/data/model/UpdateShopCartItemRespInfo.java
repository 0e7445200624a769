/*
 * Serializable response payload holding one ShopCartInfo. The setter keeps the given reference,
 * and the getter returns it, or null if never set.
 */
package com.evdevex.community.logic.api.shop.data.model;

import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;

import java.io.Serializable;

public class UpdateShopCartItemRespInfo implements Serializable {
	private ShopCartInfo cartItemInfo;

	public ShopCartInfo getCartItemInfo() {
		return cartItemInfo;
	}

	public void setCartItemInfo(ShopCartInfo cartItemInfo) {
		this.cartItemInfo = cartItemInfo;
	}
}
