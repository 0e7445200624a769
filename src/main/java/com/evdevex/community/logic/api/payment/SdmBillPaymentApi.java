/*
 * Creates a utility bill payment order at bizincr1/saveSdm and returns the transaction number from
 * the reply. buildParams sends a JSON body assembled from billDetail, payCompany and ip, so all
 * three must be set before the request is built. parseResponse takes thirdBizIncrOrderId from a
 * reply whose code is success and stores it as the payTn of a CommonTnInfo.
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
import com.evdevex.community.logic.api.payment.data.model.BillDetailInfo;
import com.evdevex.community.logic.api.property.data.GetTnResult;
import com.evdevex.community.logic.model.PayCompany;
import com.evdevex.community.logic.pay.PayHelper;

import org.json.JSONObject;

/**
 * 水电煤缴费（生成支付TN号）
 */

public class SdmBillPaymentApi extends BaseApi {
    /**
     * Supplies the bill, account and location fields of the order body, so it must be non-null
     * when buildParams runs.
     */
    public BillDetailInfo billDetail;
    public String extraInfo;
    /**
     * Its pay method is sent as payType and is also passed to PayHelper.calPayMoney to derive the
     * amount.
     */
    public PayCompany payCompany;
    /**
     * Used only as spbill_create_ip in the body.
     */
    public String ip;

    public SdmBillPaymentApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleResponse(CommonResult r, ResultItem result) {
        parseResponse((GetTnResult) r, result);
    }

    @SuppressWarnings("unchecked")
    protected void parseResponse(GetTnResult r, ResultItem result) {
        // An empty reply leaves r untouched.
        if (!CollectionUtils.isEmpty(result)) {
            if ("success".equals(result.getString("code"))) {

                CommonTnInfo tnInfo = new CommonTnInfo();
                // On success, the only value taken from the reply is thirdBizIncrOrderId.
                tnInfo.setPayTn(result.getString("thirdBizIncrOrderId"));
                r.tnInfo = tnInfo;
                r.isSuccess = true;
            } else {
                r.error = new ErrorItem("-1002",
                        result.getString("message"));
                r.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        // No HTTP method is set here; the payload goes out as a JSON body, not as query
        // parameters.
        request.addHttpHeader("Content-Type", "application/json");
        String ret = buildJsonBody();
        request.setBody(ret);
    }

    // 构建post参数
    private String buildJsonBody() {
        JSONObject object = new JSONObject();
        // Any exception in this block is printed, and the fields put so far are still serialized
        // and sent.
        try {
            object.put("sdmType", billDetail.getType());//水电煤类型
            object.put("thirdIncrementCompany", billDetail.getBillId());//水电煤公司
            object.put("memberInfoPid", billDetail.getMemberId());//用户id
            object.put("userNumber", billDetail.getUserNum());//用户编号
            // payAmount and total_fee are both computed by calPayMoney from the same payment and
            // pay method, so they carry the same figure.
            object.put("payAmount", PayHelper.calPayMoney(billDetail.getPayment(), payCompany.getPayMethod()));//支付金额
            object.put("userToken", billDetail.getUserPhone()); //用户电话号码
            object.put("orderSource", "APP");//订单来源
            object.put("wyNo", billDetail.getComapyanyId());//物业编号
            object.put("xqNo", billDetail.getComminityId());//小区号
            object.put("areaNo", billDetail.getCityId());//区域号
            object.put("houseNo", billDetail.getHouseNo());//门牌号
            object.put("buildingNo", billDetail.getBuildingNo());//楼号

            object.put("preapidFlag", billDetail.getPrepaidFlag());//预储购电标志
            object.put("chargeUnit", billDetail.getChargingUnit());//缴费单位

            object.put("contNo", billDetail.getContNo());//合同号
            object.put("contentNo", billDetail.getContentNo());//其他单位合同号

            object.put("userName", billDetail.getName());//户主姓名
            object.put("address", billDetail.getAddress());//详细地址


            // attach carries the enum constant name of the configured environment.
            object.put("attach", ServerConfig.wxPayEnv.name());
            object.put("trade_type", "APP");
            object.put("spbill_create_ip", ip);
            object.put("body", "生活缴费");
            object.put("total_fee", PayHelper.calPayMoney(billDetail.getPayment(), payCompany.getPayMethod()));
            object.put("payType", payCompany.getPayMethod());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Writes the whole request body, including name, phone and address, to the debug log.
        AppLogger.debug(tag, "GetSdmBillPaymentReq: " + object.toString());
        return object.toString();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/bizincr1/saveSdm";
    }

    protected GetTnResult addIpHeader() {
        return new GetTnResult();
    }
}
