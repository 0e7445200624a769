/*
 * Loads the topic types offered for one property. A GET request carries propertyId as wyId, and
 * parseTypeList maps each entry of the reply's list to a TopicTypeInfo holding its id and its
 * typeName. The result object comes from addIpHeader and is cast back to GetTopicTypeListResult in
 * parseResult, so both must keep the same type.
 */
package com.evdevex.community.logic.api.neighbor;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.neighbor.data.GetTopicTypeListResult;
import com.evdevex.community.logic.api.neighbor.data.model.TopicTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class QueryTopicTypes extends BaseApi {

	/**
	 * Sent as the wyId query parameter, so it must be set before buildParams runs.
	 */
	public String propertyId;

	public QueryTopicTypes(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem root) {
		parseTypeList((GetTopicTypeListResult) result, root);
	}

	/**
	 * An empty root changes nothing and a missing list key means failure. A list that is present
	 * but empty still yields success, with an empty data list.
	 */
	protected void parseTypeList(GetTopicTypeListResult result, ResultItem root) {
		if (CollectionUtils.isNotEmpty(root)) {
			if (root.contianKey("list")) {
				List<TopicTypeInfo> list = new ArrayList<TopicTypeInfo>();
				if (!root.isValueNEmpty("list")) {
					List<ResultItem> array = (List<ResultItem>) root.get("list");
					if (CollectionUtils.isNotEmpty(array)) {
						for (ResultItem res : array) {
							TopicTypeInfo model = new TopicTypeInfo();
							model.setId(res.getString("id"));
							model.setValue(res.getString("typeName"));
							list.add(model);
						}
					}
				}
				result.data = list;
				result.isSuccess = true;
			} else {
				result.isSuccess = false;
			}
		}
	}

	@Override
	protected void buildParams() {
		// add the final params

		request.setMethod(ResponseDataType.HttpMethod.GET);
		request.addParam("wyId", propertyId);
	}

	@Override
	protected String getUrl() {

		StringBuilder sb = new StringBuilder();
		sb.append(ServerConfig.supServiceUrl);
		sb.append("/wyXqComplaint/getTopicType?");

		return sb.toString();
	}

	protected GetTopicTypeListResult addIpHeader() {
		return new GetTopicTypeListResult();
	}

}
