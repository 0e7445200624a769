/*
 * Pairs the shared CommonResult fields with an UpdateShopCartItemRespInfo payload held in the
 * public data field.
 */
package com.evdevex.community.logic.api.shop.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.shop.data.model.UpdateShopCartItemRespInfo;

public class UpdateShopCartItemResult extends CommonResult {
	public UpdateShopCartItemRespInfo data;
	
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(super.toString());
		// Appended with no separator; a null data prints as null.
		s.append(data);
		return s.toString();
	}
}
