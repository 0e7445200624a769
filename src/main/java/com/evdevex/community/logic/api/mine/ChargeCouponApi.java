/*
 * Redeems a coupon by posting memberId, couponNo and password as a JSON body. It uses a plain
 * CommonResult, turns on the request's built-in result parsing and leaves parseResult empty, so
 * this class reads no response fields.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换优惠券
 */
public class ChargeCouponApi extends BaseApi<CommonResult> {


    public String memberId; // 用户ID

    public String couponNo; // 现金卷号码

    public String password;

    public ChargeCouponApi(Object tag, ApiCallback<CommonResult> callback) {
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
    }

    @Override
    protected String getUrl() {
        return ServerConfig.pdmServiceUrl + "/coupon/chargeCoupon";
    }

    /**
     * Builds the JSON body. org.json's put drops a key whose value is null, so an unset field is
     * left out rather than sent as null. A JSONException is printed, and the keys added before it
     * are still returned.
     */
    private String addIpHeader() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            jsonObject.put("couponNo", couponNo);
            jsonObject.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
