/*
 * Response carrying one HoneyInfo payload on top of the common result fields.
 */
package com.evdevex.community.logic.api.mine.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.model.HoneyInfo;

/** 蜂蜜兑换规则 */
public class ExChangeHoneyRuleResult extends CommonResult {
	
	public HoneyInfo data;
	
	/**
	 * Base text followed by the payload's own text; a null payload prints as null.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append(data);
		return sb.toString();
	}

}
