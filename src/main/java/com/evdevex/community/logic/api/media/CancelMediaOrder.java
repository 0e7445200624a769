/*
 * Sends a cancel request for one media order. The caller sets orderId before the request is built,
 * and buildParams turns it into a JSON body of the form {"id": orderId}. The response body is not
 * read, so the outcome rests on the built-in parsing switched on in buildParams.
 */
package com.evdevex.community.logic.api.media;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

import org.json.JSONObject;

public class CancelMediaOrder extends BaseApi<CommonResult> {
    
    public String orderId;
    
    public CancelMediaOrder(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }
    
    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void buildParams() {
        request.setEnableBuildinParseJson(true);
        request.setEnableBuildinParseResult(true);
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(buildBody());
        // buildBody runs a second time just for the log line, so it produces the same JSON only
        // while orderId stays unchanged.
        AppLogger.debug(tag, "OrderNo = " + buildBody());
    }
    
    private String buildBody(){
        JSONObject object = new JSONObject();
        try {
            // With a null orderId, org.json's put drops the key, and the body then goes out as {}.
            object.put("id", orderId);
        } catch (Exception e) {
            AppLogger.error(tag, e);
        }
        
        return object.toString();
        
    }

    /**
     * Nothing is taken from the response body here; success or failure comes only from what is
     * already set on the CommonResult.
     */
    @Override
    protected void parseResponse(CommonResult result, ResultItem resultItem) {
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/gg/cancelOrderGg?";
    }

}
