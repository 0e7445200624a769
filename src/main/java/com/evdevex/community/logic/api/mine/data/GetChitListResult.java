/*
 * Response carrying a list of ChitInfo coupons on top of the common result fields.
 */
package com.evdevex.community.logic.api.mine.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;

import java.util.List;

/** 兑换券列表结果 */
public class GetChitListResult extends CommonResult {

	/** 兑换券列表 */
	public List<ChitInfo> data;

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
