/*
 * Serializable response payload with one int totalCount. It reads 0 until setTotalCount is called.
 */
package com.evdevex.community.logic.api.shop.data.model;

import java.io.Serializable;

public class Add2ShopCartRespInfo implements Serializable {
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
