/*
 * Extends CommonResult with a list of GoodsCommentInfo as data; toString appends the list, whose
 * entries print in their GoodsCommentInfo[...] form.
 */
package com.evdevex.community.logic.api.life.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.GoodsCommentInfo;

import java.util.List;

public class GetGoodsCommentListResult extends CommonResult {
    public List<GoodsCommentInfo> data;

    @Override
	public String toString() {
		return super.toString() + data;
	}
}
