/*
 * Serializable response payload holding a list of ShopCartInfo entries. The setter stores the
 * given list reference and the getter returns that same reference, which is null if never set.
 */
package com.evdevex.community.logic.api.shop.data.model;

import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;

import java.io.Serializable;
import java.util.List;

public class DoBalanceRespInfo implements Serializable {

	private List<ShopCartInfo> cartList;

	public List<ShopCartInfo> getCartList() {
		return cartList;
	}

	public void setCartList(List<ShopCartInfo> cartList) {
		this.cartList = cartList;
	}
}
