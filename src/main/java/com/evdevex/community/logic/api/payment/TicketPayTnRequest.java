/*
 * Sends a list of traffic-fine tickets to `supServiceUrl + "/bizincr/save"` to create a payment
 * order, and reads back a payment transaction number. Before the request is built, the caller must
 * set `ticketList`, `payCompany` and `ip`. `buildParams` turns each ticket into one JSON object
 * inside a JSON array body. `createResult` supplies a `GetTnResult`, which `handleResponse` passes
 * to `parseTnResponse`. That method marks success only when the reply code is "success"; any other
 * code becomes an error result.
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
import com.evdevex.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import com.evdevex.community.logic.api.property.data.GetTnResult;
import com.evdevex.community.logic.model.PayCompany;
import com.evdevex.community.logic.pay.PayHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketPayTnRequest extends BaseApi {
    public TicketPayTnRequest(Object tag, ApiCallback apiCallback) {
        super(tag, apiCallback);
    }

    public String orderId;

    /**
     * Each entry becomes one element of the request array, in list order. It must be non-null
     * before `buildParams` runs, because the loop iterates it directly. An empty list sends "[]".
     */
    public List<TicketOnlineComfirmInfo> ticketList;

    /**
     * Its pay method scales `count`, `poundage` and `total_fee` through `PayHelper.calPayMoney`
     * and is also sent as `payType`. It must be non-null when the body is built.
     */
    public PayCompany payCompany;
    /**
     * Copied into every ticket object as `spbill_create_ip`.
     */
    public String ip;

    /**
     * Factory hook: `createResult` delegates here, so a subclass can return a `GetTnResult`
     * subtype without overriding `createResult`.
     */
    protected GetTnResult createTnResult() {
        return new GetTnResult();
    }

    @Override
    protected CommonResult createResult() {
        return this.createTnResult();
    }
    
    @Override
    protected void handleResponse(CommonResult result, ResultItem item){
        // The cast holds because the result object always comes from `createResult`, which returns
        // the `createTnResult` instance.
        parseTnResponse((GetTnResult)result,item);
    }
    
    protected void parseTnResponse(GetTnResult retResult, ResultItem retItem) {
        // An empty reply item leaves `retResult` untouched, so `isSuccess`, `tnInfo` and `error`
        // keep whatever defaults `GetTnResult` has.
        if(!CollectionUtils.isEmpty(retItem)){
            String code = retItem.getString("code");
            // Only the exact lowercase string "success" counts. Any other code, including a
            // missing one, takes the error branch.
            if("success".equals(code)){
                CommonTnInfo info = new CommonTnInfo();
                // The pay TN is taken from the `thirdBizIncrOrderId` field of the reply.
                info.setPayTn(retItem.getString("thirdBizIncrOrderId"));
                retResult.tnInfo = info;
                retResult.isSuccess = true;
            }else{
                // Every non-success reply is reported under the fixed code "-1002", carrying the
                // server's message text.
                retResult.error = new ErrorItem("-1002", retItem.getString("message"));
                retResult.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        request.addHttpHeader("Content-Type", "application/json");
        // `buildRequestJson` runs twice, once for this log line and once for the body, so the
        // whole array is serialised twice per request.
        AppLogger.debug(tag, "body: " + buildRequestJson());
        request.setBody(buildRequestJson());
        request.setEnableBuildinParseResult(true);
    }

    /**
     * 构造请求参数
     */
    private String buildRequestJson() {
        JSONArray requests = new JSONArray();
        try {
            // Each ticket's object is added to the array only after all its fields are put, so a
            // failing put drops that ticket entirely.
            for (TicketOnlineComfirmInfo ticketInfo : ticketList) {
                JSONObject params = new JSONObject();
                params.put("time", ticketInfo.getTime());
                params.put("archive", ticketInfo.getArchive());
                params.put("carcode", ticketInfo.getCarcode());
                params.put("cardrivenumber", ticketInfo.getCardrivenumber());
                params.put("carnumber", ticketInfo.getCarnumber());
                // `count` and `total_fee` are both derived from `getCount` with the same pay
                // method, so they always carry the same amount. `poundage` is derived from
                // `getDegreePoundage`.
                params.put("count", PayHelper.calPayMoney(ticketInfo.getCount(),payCompany.getPayMethod()));
                params.put("code", ticketInfo.getCode());
                params.put("degree", ticketInfo.getDegree());
                params.put("poundage", PayHelper.calPayMoney(ticketInfo.getDegreePoundage(),payCompany.getPayMethod()));
                params.put("location", ticketInfo.getLocation());
                params.put("reason", ticketInfo.getReason());
                params.put("memberInfoPid", ticketInfo.getMenberId());
                params.put("sn", "000000");
                // The server's `userToken` field carries the ticket's user phone.
                params.put("userToken",ticketInfo.getUserPhone());
                params.put("secondaryuniquecode", ticketInfo.getSecondaryUniqueCode());
                params.put("wyNo", ticketInfo.getComapyanyId());
                params.put("cityId", ticketInfo.getCityId());
                params.put("xqNo", ticketInfo.getXqId());
                
                params.put("merchantName", "交通罚款费");
                params.put("orderSource", "APP");
                // Sends the name of the current `wxPayEnv` enum constant.
                params.put("attach", ServerConfig.wxPayEnv.name());
                params.put("trade_type", "APP");
                params.put("openid", "");
                params.put("spbill_create_ip", ip);
                params.put("body", "交通罚款");
                params.put("total_fee", PayHelper.calPayMoney(ticketInfo.getCount(),payCompany.getPayMethod()));
                params.put("payType", payCompany.getPayMethod());
                
                requests.put(params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requests.toString();
    }

    @Override
    protected String getUrl() {
        // The host comes from `ServerConfig.supServiceUrl`, so the endpoint follows whatever that
        // setting holds at request time.
        return ServerConfig.supServiceUrl + "/bizincr/save";
    }
}
