/*
 * Pairs the shared CommonResult fields with a DoBalanceRespInfo payload held in the public data
 * field.
 */
package com.evdevex.community.logic.api.shop.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.shop.data.model.DoBalanceRespInfo;

public class DoBalanceResult extends CommonResult {
	public DoBalanceRespInfo data;
	
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(super.toString());
		// DoBalanceRespInfo defines no toString, so this appends its default class-and-hash text.
		s.append(data);
		return s.toString();
	}
}
