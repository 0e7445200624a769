/*
 * Serializable response payload with one int count. It reads 0 until setCount is called.
 */
package com.evdevex.community.logic.api.shop.data.model;

import java.io.Serializable;

public class QueryShopCartCountRespInfo implements Serializable {
	private static final long serialVersionUID = -337452987653437554L;
	private int count;
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
}
