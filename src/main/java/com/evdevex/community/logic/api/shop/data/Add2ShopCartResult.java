/*
 * Pairs the shared CommonResult fields with an Add2ShopCartRespInfo payload held in the public
 * data field.
 */
package com.evdevex.community.logic.api.shop.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.shop.data.model.Add2ShopCartRespInfo;

public class Add2ShopCartResult extends CommonResult {
	public Add2ShopCartRespInfo data;
	
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(super.toString());
		// Appended with no separator; a null data appends the text null.
		s.append(data);
		return s.toString();
	}
}
