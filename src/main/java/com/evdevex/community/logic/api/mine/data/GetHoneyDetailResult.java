/*
 * Response carrying one HoneyInfo record on top of the common result fields.
 */
package com.evdevex.community.logic.api.mine.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.model.HoneyInfo;

/** 蜂蜜详情结果 */
public class GetHoneyDetailResult extends CommonResult {

	public HoneyInfo data;

	/**
	 * Base text followed by the record's own text, or null.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append(data);
		return sb.toString();
	}
	
	

}
