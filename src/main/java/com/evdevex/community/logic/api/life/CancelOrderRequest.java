/*
 * Cancels an order by sending a GET to the order service with the order number as the orderSubNo
 * query parameter. The base class drives the call through createResult, buildParams and getUrl.
 * The result is a bare CommonResult and fillResult adds nothing, so success and error come only
 * from the built-in parsing switched on in buildParams.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * 取消订单
 * */

public class CancelOrderRequest extends BaseApi<CommonResult> {

    /**
     * Must be set before the request runs; it goes out under the parameter name orderSubNo.
     */
    public String orderNo;

    public CancelOrderRequest(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void fillResult(CommonResult result, ResultItem resultItem) {
        return;
    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        request.setEnableBuildinParseResult(true);
        request.addParam("orderSubNo", orderNo);
        AppLogger.debug(tag, "OrderNo = " + orderNo);
    }

    @Override
    protected String getUrl() {
        // String.valueOf turns a null omsServiceUrl into the text null rather than throwing.
        StringBuffer sBuilder = new StringBuffer(String.valueOf(ServerConfig.omsServiceUrl));
        sBuilder.append("/oms-retchg/b2c-oms-cancel-order?");
        return sBuilder.toString();
    }
}
