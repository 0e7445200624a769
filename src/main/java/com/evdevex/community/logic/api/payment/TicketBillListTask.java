/*
 * Fetches a list of records for one vehicle and fills a GetTicketBillListResult with them.
 * buildParams sends carnumber, carcode and cardrivenumber from queryInfo as GET parameters.
 * parseBillList turns each reply entry into a TicketOnlineComfirmInfo and also copies in the
 * query's car, member, company, city and xq fields. queryInfo must be set before the request is
 * built, and it is read again during parsing.
 */
package com.evdevex.community.logic.api.payment;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.payment.data.GetTicketBillListResult;
import com.evdevex.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import com.evdevex.community.logic.api.payment.data.model.TicketQueryInfo;

import java.util.ArrayList;
import java.util.List;

public class TicketBillListTask extends BaseApi {

	public TicketQueryInfo queryInfo;
	
	public TicketBillListTask(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult commonResult, ResultItem result) {
		parseBillList((GetTicketBillListResult) commonResult, result);
	}
	
	/**
	 * 解析缴费账单列表
	 * @param billListResult 解析账单列表所用对象
	 * @param result 解析网络获取数据
	 */
	protected void parseBillList(GetTicketBillListResult billListResult, ResultItem result) {
		// businessMsg is assigned after every path, including the error and exception paths, and
		// stays null when the reply is empty.
		String businessMsg = null;
		try {
			if (!CollectionUtils.isEmpty(result)) {
				String returnCode = result.getString("code");
				businessMsg = result.getString("message");
				// A success reply with no "list" key, or with an empty list, still counts as
				// success and gets an empty data list.
				if("success".equals(returnCode)){
					List<TicketOnlineComfirmInfo> infos = new ArrayList<TicketOnlineComfirmInfo>();
					if(result.contianKey("list")){
						if(!result.isValueNEmpty("list")){
							List listItem = (List) result.get("list");
							if (CollectionUtils.isNotEmpty(listItem)) {
								for (int i = 0; i < listItem.size(); i++) {
									// Each entry must be a ResultItem; any other type throws a
									// ClassCastException, which the catch turns into error
									// "-1002".
									ResultItem resultItem = (ResultItem) listItem.get(i);
									TicketOnlineComfirmInfo item = new TicketOnlineComfirmInfo();
									// Keys are read with this exact casing, and only count is
									// lower-case.
									item.setTime(resultItem.getString("Time"));
									item.setArchive(resultItem.getString("Archive"));
									item.setLocation(resultItem.getString("Location"));
									item.setLocationName(resultItem.getString("LocationName"));
									item.setReason(resultItem.getString("Reason"));
									item.setDegree(resultItem.getString("Degree"));
									item.setCount(resultItem.getDouble("count"));
									item.setSecondaryUniqueCode(resultItem.getString("SecondaryUniqueCode"));
									item.setCode(resultItem.getString("Code"));
									item.setDegreePoundage(resultItem.getDouble("Poundage"));
									item.setCanProcess(resultItem.getString("CanProcess"));
									
									// 查询条件信息带入每条记录
									item.setCarcode(queryInfo.getCarcode());
									item.setCarnumber(queryInfo.getCarnumber());
									item.setCardrivenumber(queryInfo.getCardrivenumber());
									item.setUserPhone(queryInfo.getUserPhone());
									item.setMenberId(queryInfo.getMenberId());
									item.setComapyanyId(queryInfo.getComapyanyId());
									item.setCityId(queryInfo.getCityId());
									item.setXqId(queryInfo.getXqId());
									
									infos.add(item);
								}
							}
						}
					}
					// data is assigned only on success, so the error and exception paths leave it
					// as a new GetTicketBillListResult has it.
					billListResult.data = infos;
					billListResult.isSuccess = true;
				} else {
					billListResult.error = new ErrorItem("-1002", result.getString("message"));
					billListResult.isSuccess = false;
				}
			}
		} catch (Exception e) {
			// A failure partway through the loop ends here and discards the records parsed so far.
			billListResult.error = new ErrorItem("-1002", result.getString("message"));
			billListResult.isSuccess = false;
		}
		billListResult.businessMsg = businessMsg;
	}

	@Override
	protected void buildParams() {
		request.setMethod(HttpMethod.GET);
		request.addParam("carnumber", queryInfo.getCarnumber());
		request.addParam("carcode", queryInfo.getCarcode());
		request.addParam("cardrivenumber", queryInfo.getCardrivenumber());
	}

	@Override
	protected String getUrl() {
		// 请求接口（GET）
		return new StringBuilder().append(ServerConfig.supServiceUrl).append("/bizincr/listjtfkFromThird?").toString();
	}
	
	protected GetTicketBillListResult addIpHeader() {
		return new GetTicketBillListResult();
	}
}
