/*
 * Response carrying a list of FavMerchantInfo entries on top of the common result fields.
 */
package com.evdevex.community.logic.api.mine.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.FavMerchantInfo;

import java.util.List;

public class GetFavoriteMerchantListResult extends CommonResult {
	
	public List<FavMerchantInfo> data;
	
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
