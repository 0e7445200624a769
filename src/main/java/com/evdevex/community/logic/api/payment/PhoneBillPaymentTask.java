/*
 * Submits a mobile top-up payment pre-order and reads the transaction number back into a
 * GetTnResult. The flow matches the parking task: addIpHeader supplies the result object,
 * buildParams sends phoneBillInfo, payCompany and ip as a JSON body, and parsePayResult fills the
 * result from the reply. Only JSONException is caught while the body is built, so an unset
 * phoneBillInfo or payCompany throws out of buildParams.
 */
package com.evdevex.community.logic.api.payment;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.order.CommonTnInfo;
import com.evdevex.community.logic.api.payment.data.model.PhoneBillInfo;
import com.evdevex.community.logic.api.property.data.GetTnResult;
import com.evdevex.community.logic.model.PayCompany;
import com.evdevex.community.logic.pay.PayHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBillPaymentTask extends BaseApi {

	public PhoneBillInfo phoneBillInfo;
	public String remark;
	public PayCompany payCompany;
	public String ip;
	
	public PhoneBillPaymentTask(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult commonResult, ResultItem result) {
		parsePayResult((GetTnResult) commonResult, result);
	}
	
	/**
	 * 解析话费充值支付预处理结果
	 * @param getTnResult 解析支付预处理所用对象
	 * @param result 解析网络获取数据
	 */
	protected void parsePayResult(GetTnResult getTnResult, ResultItem result) {
		// Nothing is set on an empty reply; otherwise code "success" gives a tnInfo holding
		// thirdBizIncrOrderId, and any other code gives error "-1002" with the server message.
		if (!CollectionUtils.isEmpty(result)) {
			String returnCode = result.getString("code");
			if("success".equals(returnCode)){
				// 账单支付预处理成功 
				// 返回交易流水号，用作支付时所需
				CommonTnInfo tnInfo = new CommonTnInfo();
				tnInfo.setPayTn(result.getString("thirdBizIncrOrderId"));
				getTnResult.tnInfo = tnInfo;
				getTnResult.isSuccess = true;
			} else {
				// 返回错误信息，不成功
				getTnResult.error = new ErrorItem("-1002", result.getString("message"));
				getTnResult.isSuccess = false;
			}
		}
	}
	
	private String buildRequestBody() {
		JSONObject payInfoItem = new JSONObject();
		try {
			payInfoItem.put("memberInfoPid", phoneBillInfo.getMemberInfoPid());
			payInfoItem.put("usernumber", phoneBillInfo.getUsernumber());
			
			// saleAmount and total_fee are both computed from getSaleAmount with the same pay
			// method, so the two fields always carry the same value.
			payInfoItem.put("saleAmount", PayHelper.calPayMoney(phoneBillInfo.getSaleAmount(), payCompany.getPayMethod()));
			
			// userToken carries the value of getUserPhone, kept separate from usernumber.
			payInfoItem.put("userToken", phoneBillInfo.getUserPhone());
			payInfoItem.put("wyNo", phoneBillInfo.getComapyanyId());
			payInfoItem.put("orderSource", "APP");
			
			payInfoItem.put("attach", ServerConfig.wxPayEnv.name());
			payInfoItem.put("trade_type", "APP");
			payInfoItem.put("spbill_create_ip", ip);
			payInfoItem.put("body", "话费充值");
			
			payInfoItem.put("total_fee",
					PayHelper.calPayMoney(phoneBillInfo.getSaleAmount(), payCompany.getPayMethod()));
			payInfoItem.put("payType", payCompany.getPayMethod());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
        AppLogger.debug(tag, "SendPhoneBillReq: " + payInfoItem.toString());
        
        return payInfoItem.toString();
	}


	@Override
	protected void buildParams() {
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(buildRequestBody());
		// Sets the request's EnableBuildinParseResult flag to true, which
		// ParkBillPaymentTask.buildParams does not do.
		request.setEnableBuildinParseResult(true);
	}

	@Override
	protected String getUrl() {
		// 提交话费缴费预处理请求，返回交易流水号
		return new StringBuilder().append(ServerConfig.supServiceUrl).append("/bizincr/saveMobileChar").toString();
	}

	
	protected GetTnResult addIpHeader() {
		return new GetTnResult();
	}
}
