/*
 * Submits a parking-fee payment pre-order and turns the reply into a GetTnResult that holds the
 * transaction number needed by the later payment step. createResult supplies an empty GetTnResult
 * through addIpHeader. buildParams sends a JSON body built from parkBillInfo, payCompany and ip to
 * supServiceUrl plus /bizincr1/saveCar. parseResult casts the result back and passes it to
 * parsePayResult. The caller must set parkBillInfo, payCompany and ip before the request is built.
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
import com.evdevex.community.logic.api.payment.data.model.ParkBillInfo;
import com.evdevex.community.logic.api.property.data.GetTnResult;
import com.evdevex.community.logic.model.PayCompany;
import com.evdevex.community.logic.pay.PayHelper;

import org.json.JSONObject;

public class ParkBillPaymentTask extends BaseApi {

	public ParkBillInfo parkBillInfo;
	public PayCompany payCompany;
	public String ip;
	public String remark;
	
	public ParkBillPaymentTask(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return addIpHeader();
	}

	@Override
	protected void parseResult(CommonResult commonResult, ResultItem result) {
		// The cast holds because createResult returns the GetTnResult made by addIpHeader.
		parsePayResult((GetTnResult) commonResult, result);
	}
	
	/**
	 * 解析停车费支付预处理结果
	 * @param getTnResult 解析支付预处理所用对象
	 * @param result 解析网络获取数据
	 */
	protected void parsePayResult(GetTnResult getTnResult, ResultItem result) {
		// An empty reply leaves getTnResult untouched, so isSuccess, tnInfo and error keep
		// whatever a new GetTnResult starts with.
		if (CollectionUtils.isNotEmpty(result)) {
			String returnCode = result.getString("code");
			// The check is an exact, case-sensitive match, and a missing or null code takes the
			// error branch with the fixed code "-1002".
			if ("success".equals(returnCode)) {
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
			payInfoItem.put("licenseNumber", parkBillInfo.getCarNum());
			payInfoItem.put("memberInfoPid", parkBillInfo.getMemberId());
			payInfoItem.put("mouths", parkBillInfo.getMonth());
			payInfoItem.put("parkingType", parkBillInfo.getCarportType());
			
			// monthlyFee and total_fee both go through PayHelper.calPayMoney with the same pay
			// method, but monthlyFee starts from getPrice and total_fee from getPayment.
			payInfoItem.put("monthlyFee", PayHelper.calPayMoney(parkBillInfo.getPrice(), payCompany.getPayMethod()));
			
			payInfoItem.put("wyNo", parkBillInfo.getComapyanyId());
			payInfoItem.put("orderSource", "APP");
			payInfoItem.put("infoNo", parkBillInfo.getInfoId());

			payInfoItem.put("xqNo", parkBillInfo.getXqNo());
			payInfoItem.put("wyNo", parkBillInfo.getWyNo());
			payInfoItem.put("cityNo", parkBillInfo.getCityId());
			payInfoItem.put("attach", ServerConfig.wxPayEnv.name());
			payInfoItem.put("trade_type", "APP");
			payInfoItem.put("spbill_create_ip", ip);
			payInfoItem.put("body", "停车费");
			
			payInfoItem.put("total_fee",
					PayHelper.calPayMoney(parkBillInfo.getPayment(), payCompany.getPayMethod()));
			payInfoItem.put("payType", payCompany.getPayMethod());
			
		} catch (Exception e) {
			// Any exception here, including a NullPointerException from an unset parkBillInfo or
			// payCompany, is only printed, and the keys added before it are still sent.
			e.printStackTrace();
		}
        AppLogger.debug(tag, "GetTnForParkReq: " + payInfoItem.toString());
        
        return payInfoItem.toString();
	}


	@Override
	protected void buildParams() {
		request.addHttpHeader("Content-Type", "application/json");
		// The body is built at this moment, so the task's public fields must already be set when
		// buildParams runs.
		request.setBody(buildRequestBody());
	}

	@Override
	protected String getUrl() {
		// 提交停车费缴费预处理请求，返回交易流水号
		return new StringBuilder().append(ServerConfig.supServiceUrl).append("/bizincr1/saveCar").toString();
	}

	
	protected GetTnResult addIpHeader() {
		return new GetTnResult();
	}
}
