/*
 * Result holder for one topic's detail. It carries a single NeighborDetailInfo rather than a list,
 * and its log text is the common result text followed directly by that object.
 */
package com.evdevex.community.logic.api.neighbor.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.neighbor.data.model.NeighborDetailInfo;

/**
 * @ClassName: GetNeighborDetailListResult 
 * @Description: 返回邻里详情信息类
 *
 */
public class GetNeighborDetailListResult extends CommonResult {
	public NeighborDetailInfo data;

	/**
	 * 返回日志
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(super.toString());
		buf.append(data);
		return buf.toString();
	}
}
