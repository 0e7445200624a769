/*
 * Response carrying a list of AreaInfo regions on top of the common result fields.
 */
package com.evdevex.community.logic.api.mine.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.model.AreaInfo;

import java.util.List;

/** 地址区域列表 */
public class GetAreaListResult extends CommonResult {

	public List<AreaInfo> data;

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
