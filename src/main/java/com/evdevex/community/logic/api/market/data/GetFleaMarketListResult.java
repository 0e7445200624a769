/*
 * Holds a list of flea market goods on top of the base result; toString appends the list's own
 * text right after the base result's text, with no separator.
 */
package com.evdevex.community.logic.api.market.data;

import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;

import java.util.List;

public class GetFleaMarketListResult extends CommonResult {

	public List<FleaMarketGoodsInfo> data;

	@Override
	public String toString() {
		StringBuffer sbf = new StringBuffer();
		sbf.append(super.toString());
		sbf.append(data);
		return sbf.toString();
	}
}
