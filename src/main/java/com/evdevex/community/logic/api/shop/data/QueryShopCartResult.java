/*
 * Pairs the shared CommonResult fields with a QueryShopCartRespInfo payload held in the public
 * data field.
 */
package com.evdevex.community.logic.api.shop.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.shop.data.model.QueryShopCartRespInfo;

public class QueryShopCartResult extends CommonResult {
	public QueryShopCartRespInfo data;
	
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(super.toString());
		// Appends the payload right after the base text; a null payload prints null.
		s.append(data);
		return s.toString();
	}
}
