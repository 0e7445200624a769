/*
 * Serializable response payload holding a list of ShopCartInfo entries. The setter keeps the given
 * list reference, and the getter returns it, or null if never set.
 */
package com.evdevex.community.logic.api.shop.data.model;

import com.evdevex.community.logic.api.life.data.model.ShopCartInfo;

import java.io.Serializable;
import java.util.List;

public class QueryShopCartRespInfo implements Serializable {
	private List<ShopCartInfo> cartList;
	
	public List<ShopCartInfo> getCartList() {
		return cartList;
	}
	
	public void setCartList(List<ShopCartInfo> cartList) {
		this.cartList = cartList;
	}
	
}
