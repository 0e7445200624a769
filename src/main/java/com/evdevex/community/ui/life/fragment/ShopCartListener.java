/*
 * Implemented by a host activity so that OnlineShopFragment can pass it goods to add to the cart,
 * together with the view the action came from.
 */
package com.evdevex.community.ui.life.fragment;

import android.view.View;

import com.evdevex.community.logic.api.life.data.model.GoodsInfo;

public interface ShopCartListener {

	void addToShopCart(View anchor, GoodsInfo goodsInfo);

}
