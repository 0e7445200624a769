/*
 * Submits a property-fee payment pre-order covering one or more bills and reads a single
 * transaction number back into a GetTnResult. buildRequestBody turns propertyInfos into a JSON
 * array with one object per bill, and buildParams sends it as a JSON body to /bizincr1/saveWT.
 * Each object carries that bill's fee items, its location numbers and the shared payment fields.
 * The reply is parsed as in the other payment tasks: code "success" yields tnInfo, and anything
 * else yields error "-1002".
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
import com.evdevex.community.logic.api.payment.data.model.PropertyInfo;
import com.evdevex.community.logic.api.property.data.GetTnResult;
import com.evdevex.community.logic.model.PayCompany;
import com.evdevex.community.logic.pay.PayHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PropertyFeePaymentTask extends BaseApi {
	
	public List<PropertyInfo> propertyInfos;
	public PayCompany payCompany;
	public String ip;
	public String remark;
	
	public PropertyFeePaymentTask(Object tag, ApiCallback callback) {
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
	 * 解析物业账单支付预处理
	 * @param getTnResult 解析账单支付预处理所用对象
	 * @param result 解析网络获取数据
	 */
	protected void parsePayResult(GetTnResult getTnResult, ResultItem result) {
		if (CollectionUtils.isNotEmpty(result)) {
			String returnCode = result.getString("code");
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
	
	// 金额不大于0时以"<null>"上送
	private String formatAmount(double amount) {
		// For example, 0 or -3.5 becomes the text "<null>" and 12.5 becomes "12.5", so positive
		// amounts go out as JSON strings rather than numbers.
		return amount <= 0 ? "<null>" : String.valueOf(amount);
	}
	
	private String buildRequestBody() {
		JSONArray payInfoArray = new JSONArray();
		try {
			// An empty list sends "[]". A null list throws a NullPointerException that the catch
			// below only prints, so "[]" is still sent.
			for (PropertyInfo item : propertyInfos) {
				JSONObject payInfoItem = new JSONObject();
				// saleAmount and total_fee use the same calPayMoney value and skip formatAmount,
				// so they stay numbers and are sent even when zero.
				payInfoItem.put("saleAmount", PayHelper.calPayMoney(item.getPaymentItemAcount(), payCompany.getPayMethod()));
				payInfoItem.put("infoId", item.getBillId());
				payInfoItem.put("memberInfoPid", item.getMemberInfoPid());
				payInfoItem.put("orderSource", "APP");
				payInfoItem.put("endDate", item.getEndDate());
				
				// Each fee item goes through calPayMoney with the pay method and then through
				// formatAmount, so a fee that comes out zero or negative is sent as "<null>".
				payInfoItem.put("domesticWasteFee", formatAmount(PayHelper.calPayMoney(item.getGarbageFees(), payCompany.getPayMethod())));
				payInfoItem.put("ontologyGold", formatAmount(PayHelper.calPayMoney(item.getOntologyFees(), payCompany.getPayMethod())));
				payInfoItem.put("dischargeFee", formatAmount(PayHelper.calPayMoney(item.getDischargeFees(), payCompany.getPayMethod())));
				payInfoItem.put("managementFee", formatAmount(PayHelper.calPayMoney(item.getManageFees(), payCompany.getPayMethod())));
				
				payInfoItem.put("water", formatAmount(PayHelper.calPayMoney(item.getWater(), payCompany.getPayMethod())));
				payInfoItem.put("electricity", formatAmount(PayHelper.calPayMoney(item.getElectricity(), payCompany.getPayMethod())));
				// The coal key takes its value from getGas.
				payInfoItem.put("coal", formatAmount(PayHelper.calPayMoney(item.getGas(), payCompany.getPayMethod())));
				payInfoItem.put("overdueFine", formatAmount(PayHelper.calPayMoney(item.getOverdueFine(), payCompany.getPayMethod())));
				
				payInfoItem.put("xqNo", item.getXqNo());
				payInfoItem.put("wyNo", item.getWyNo());
				payInfoItem.put("buildNo", item.getBuildNo());
				payInfoItem.put("unitNo", item.getUnitNo());
				payInfoItem.put("houseNo", item.getHouseNo());
				payInfoItem.put("cityNo", item.getCityId());
				payInfoItem.put("attach", ServerConfig.wxPayEnv.name());
				payInfoItem.put("trade_type", "APP");
				payInfoItem.put("spbill_create_ip", ip);
				payInfoItem.put("body", "物业费");
				
				payInfoItem.put("total_fee", PayHelper.calPayMoney(item.getPaymentItemAcount(), payCompany.getPayMethod()));
				payInfoItem.put("payType", payCompany.getPayMethod());
				
				// A bill is added only after all its keys are set, so an exception partway through
				// drops the current bill and keeps the earlier ones.
				payInfoArray.put(payInfoItem);
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
        AppLogger.debug(tag, "request body = " + payInfoArray.toString());
        
        return payInfoArray.toString();
	}

	@Override
	protected void buildParams() {
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody(buildRequestBody());
		// Sets the same EnableBuildinParseResult flag as the phone top-up task.
		request.setEnableBuildinParseResult(true);
	}

	@Override
	protected String getUrl() {
		// 提交物业费缴费预处理请求，返回交易流水号
		return new StringBuilder().append(ServerConfig.supServiceUrl).append("/bizincr1/saveWT").toString();
	}
	
	protected GetTnResult addIpHeader() {
		return new GetTnResult();
	}
}
