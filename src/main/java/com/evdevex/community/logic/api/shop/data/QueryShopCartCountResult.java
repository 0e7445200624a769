/*
 * Pairs the shared CommonResult fields with a QueryShopCartCountRespInfo payload held in the
 * public data field.
 */
package com.evdevex.community.logic.api.shop.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartCountRespInfo;

public class QueryShopCartCountResult extends CommonResult {
	public QueryShopCartCountRespInfo data;
	
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(super.toString());
		// QueryShopCartCountRespInfo has no toString, so the count itself is not printed here.
		s.append(data);
		return s.toString();
	}
}
