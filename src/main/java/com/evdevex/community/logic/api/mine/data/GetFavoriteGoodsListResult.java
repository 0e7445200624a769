/*
 * Response carrying a list of favourite GoodsInfo items on top of the common result fields.
 */
package com.evdevex.community.logic.api.mine.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;

import java.util.List;

/** 收藏的商品列表 */
public class GetFavoriteGoodsListResult extends CommonResult {
	
	public List<GoodsInfo> data;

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
