/*
 * Exchanges points for a member by posting memberId and an integral amount as JSON. It uses a
 * plain CommonResult with built-in parsing turned on, so parseResult reads nothing.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

import org.json.JSONException;
import org.json.JSONObject;
import cn.albeza.platform.logging.AppLogger;

/**
 * 积分兑换
 */
public class IntegralExchangeApi extends BaseApi<CommonResult> {

    public String memberId;
    /**
     * Amount to exchange, sent as a JSON number.
     */
    public double integral;
    public IntegralExchangeApi(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem resultItem) {

    }

    @Override
    protected void buildParams() {
        this.request.setEnableBuildinParseResult(true);
        this.request.addHttpHeader("Content-Type", "application/json");
        this.request.setBody(addIpHeader());
        // addIpHeader runs a second time only to log the body. The fields don't change between the
        // two calls, so it gives the same string as the one sent.
        AppLogger.error(tag, "body=" + addIpHeader());
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/integral/integralExchange";
    }
    private String addIpHeader() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            // org.json rejects NaN and infinite doubles with a JSONException, which is caught
            // below; the body then holds only memberId.
            jsonObject.put("integral", integral);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
