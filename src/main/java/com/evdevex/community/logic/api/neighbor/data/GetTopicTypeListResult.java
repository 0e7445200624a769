/*
 * Result holder for the topic category list. It carries TopicTypeInfo entries, and its log text
 * appends the list straight after the common result text.
 */
package com.evdevex.community.logic.api.neighbor.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.neighbor.data.model.TopicTypeInfo;

import java.util.List;

/**
 * @ClassName: GetTopicTypeListResult 
 * @Description: 话题分类列表返回信息类
 *
 */
public class GetTopicTypeListResult extends CommonResult {
	public List<TopicTypeInfo> data;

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
