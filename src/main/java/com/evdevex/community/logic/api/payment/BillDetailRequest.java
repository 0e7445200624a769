/*
 * Queries a bill for one account by HTTP GET and turns the reply into a GetBillDetailInfoResult.
 * The caller sets searchInfo first. buildParams copies its type, account number, city and company
 * id into the request, and getUrl names the endpoint. createResult supplies the empty result
 * object, which fillResult casts and fills through parseBillDetail.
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
import com.evdevex.community.logic.api.payment.data.GetBillDetailInfoResult;
import com.evdevex.community.logic.api.payment.data.model.BillDetailInfo;
import com.evdevex.community.logic.api.payment.data.model.SearchSdmInfo;

/**
 * @ClassName: BillDetailRequest
 * @Description: 代缴缴费接口
 * 
 */
public class BillDetailRequest extends BaseApi {
 
	/**
	 * Must be assigned before buildParams runs, because its getters are called there without a
	 * null check.
	 */
	public SearchSdmInfo searchInfo;
	public BillDetailRequest(Object tag, ApiCallback callback) {
		super(tag, callback);

	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void fillResult(CommonResult result, ResultItem data) {
		// The cast works because createResult in this class returns a GetBillDetailInfoResult.
		parseBillDetail((GetBillDetailInfoResult) result, data);
	}

	/**
	 * @Title: parseBillDetail
	 * @Description: 解析账单详情对象
	 * @param result
	 * @param data
	 */
	protected void parseBillDetail(GetBillDetailInfoResult result,ResultItem data) {
		 // An empty response leaves result untouched, including isSuccess and businessMsg.
		 if (!CollectionUtils.isEmpty(data)) {
			 String code = data.getString("code");
	         String msg = data.getString("message");
	            // Success depends only on the code string. For example, code "success" with
	            // message "ok" gives isSuccess true and businessMsg "ok".
	            if ("success".equals(code)) {
	                BillDetailInfo detailInfo=new BillDetailInfo();
	                // If the check on "bean" fails, an empty BillDetailInfo is still stored and
	                // the call still counts as successful.
	                if(!data.isValueNEmpty("bean")){	                
		                ResultItem dataDetail=(ResultItem)data.get("bean");
		                
		                detailInfo.setName(dataDetail.getString("sdmName"));
		                detailInfo.setAddress(dataDetail.getString("address"));
		                detailInfo.setRemark(dataDetail.getString("sdmRemarks"));
		                detailInfo.setPrepaidFlag(dataDetail.getString("prepaIdFlag"));
		                detailInfo.setPayment(dataDetail.getDouble("sdmMoney"));
		                detailInfo.setBalancePrepaId(dataDetail.getDouble("prepayBal"));
		                detailInfo.setContNo(dataDetail.getString("contNo"));
		                detailInfo.setContentNo(dataDetail.getString("contentNo"));
	                }
	                result.data=detailInfo;
	                result.isSuccess = true;
	            } else {
	                // Any other code becomes error "-1002" carrying the server's message text;
	                // businessMsg below is set on both branches.
	                result.error = new ErrorItem("-1002", data.getString("message"));
	                result.isSuccess = false;
	            }
	            result.businessMsg = msg;
		    }    
	}

	@Override
	protected void buildParams() {
		request.setMethod(HttpMethod.GET);
		request.addParam("sdmType", searchInfo.getSearchType());
		request.addParam("consNo", searchInfo.getUserNumber());
		request.addParam("areaCity", searchInfo.getCityId());
		request.addParam("sdmCompanyId", searchInfo.getSdmCompanyId());
	}

	@Override
	protected String getUrl() {
		return ServerConfig.supServiceUrl + "/bizincr1/listSdmQuery?";
	}

	protected GetBillDetailInfoResult addIpHeader() {
		return new GetBillDetailInfoResult();
	}
}
