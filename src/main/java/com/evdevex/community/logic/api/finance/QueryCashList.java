/*
 * Loads one page of a member's wallet transactions by GET, using memberId plus pageNumber and
 * pageSize from queryInfo. Each entry of the reply's list becomes a CashInfo holding amount, trade
 * type, day and month label. Results land in GetCashListResult.data in reply order.
 */
package com.evdevex.community.logic.api.finance;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.GlobalEnums.WalletTradeType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.finance.data.GetCashListResult;
import com.evdevex.community.logic.api.finance.data.model.CashInfo;
import com.evdevex.community.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryCashList extends BaseApi<GetCashListResult> {

	public String memberId;

	/**
	 * Supplies the paging values and must be non-null before buildParams.
	 */
	public QueryInfo queryInfo;

	public QueryCashList(Object tag, ApiCallback<GetCashListResult> callback) {
		super(tag, callback);
	}

	@Override
	protected GetCashListResult createResult() {
		return new GetCashListResult();
	}

	/**
	 * Success depends on the list key being present, not on a code field. With the key, even an
	 * empty or isValueNEmpty-flagged list yields an empty data list and isSuccess true. Without
	 * it, isSuccess is false and no error is set. Empty rawData leaves result unchanged.
	 */
	@Override
	protected void parseResult(GetCashListResult result, ResultItem rawData) {
		if (CollectionUtils.isNotEmpty(rawData)) {
			if (rawData.contianKey("list")) {
				List<CashInfo> list = new ArrayList<CashInfo>();
				if (!rawData.isValueNEmpty("list")) {
					List<?> rawItems = (List<?>) rawData.get("list");
					if (CollectionUtils.isNotEmpty(rawItems)) {
						CashInfo info = null;
						ResultItem rawItem = null;
						String createDate = "";
						// Each pass creates a fresh CashInfo, so list entries never share state;
						// the reused locals only hold references.
						for (int i = 0; i < rawItems.size(); i++) {
							info = new CashInfo();
							rawItem = (ResultItem) rawItems.get(i);
							info.setParValue(rawItem.getDouble("businessAmount"));
							// The businessType string is mapped to a trade type through
							// WalletTradeType.enumOf.
							info.setTradeType(WalletTradeType.enumOf(rawItem.getString("businessType")));
							// 解析时间
							createDate = DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss",
									"yyyy-MM-dd", rawItem.getString("dateCreated"));
							// Stores only the day: a dateCreated in "yyyy-MM-dd HH:mm:ss" form is
							// cut to "yyyy-MM-dd".
							info.setDateTime(createDate);
							// Derived from the already reformatted day string rather than the raw
							// timestamp, so the input pattern here is "yyyy-MM-dd" and the output
							// is a "yyyy年MM月" label.
							info.setMonth(
									DateUtils.convertDate2String("yyyy-MM-dd", "yyyy年MM月", createDate));

							list.add(info);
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
		request.setMethod(HttpMethod.GET);
		request.addParam("memberId", memberId);
		request.addParam("pageNumber", queryInfo.getPageNumber());
		request.addParam("pageSize", queryInfo.getPageSize());
	}

	@Override
	protected String getUrl() {
		String url = ServerConfig.mdmServiceUrl + "/mycard/getMyCardList?";
		return url;
	}

}
