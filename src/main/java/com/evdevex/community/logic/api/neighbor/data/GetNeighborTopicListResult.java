/*
 * Result holder for the neighbourhood topic list. It adds a list of NeighborInfo to the common
 * result fields; a null list shows as "null" in the log text.
 */
package com.evdevex.community.logic.api.neighbor.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.neighbor.data.model.NeighborInfo;

import java.util.List;

/**
 * @ClassName: GetNeighborTopicListResult 
 * @Description: 返回邻里话题列表信息类
 *
 */
public class GetNeighborTopicListResult extends CommonResult {
	public List<NeighborInfo> data;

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
