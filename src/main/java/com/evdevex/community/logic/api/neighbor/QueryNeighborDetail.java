/*
 * Sets up a request that sends a neighborhood id and expects a GetNeighborDetailListResult.
 * createResult supplies that type through addIpHeader, and parseResult casts back to it before
 * handing the reply to parseDetailList, which is protected and can be overridden to fill the
 * result.
 */
package com.evdevex.community.logic.api.neighbor;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.neighbor.data.GetNeighborDetailListResult;

public class QueryNeighborDetail extends BaseApi {

	public String neighborhoodId;

	public QueryNeighborDetail(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem root) {
		parseDetailList((GetNeighborDetailListResult) result, root);
	}

	protected void parseDetailList(GetNeighborDetailListResult result,
			ResultItem root) {
	}

	@Override
	protected void buildParams() {
		// add the final params

		request.addParam("neighborhoodId", neighborhoodId);
	}

	@Override
	protected String getUrl() {

		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}

	/**
	 * Must keep returning a GetNeighborDetailListResult, because parseResult casts the result
	 * object to that type.
	 */
	protected GetNeighborDetailListResult addIpHeader() {
		return new GetNeighborDetailListResult();
	}

}
