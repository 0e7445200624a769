/*
 * Response carrying a list of HoneyInfo records on top of the common result fields.
 */
package com.evdevex.community.logic.api.mine.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.model.HoneyInfo;

import java.util.List;

/** 蜂蜜列表 */
public class GetHoneyListResult extends CommonResult {
	
	public List<HoneyInfo> data;

	/**
	 * Base text followed by the list's own text; a null list prints as null.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append(data);
		return sb.toString();
	}
	
}
