/*
 * Asks the server by GET to send an SMS code to mobile for roomId, with a fixed smsType and a
 * fixed reference value. parseResult reads nothing, so the CommonResult carries no data set by
 * this class.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

public class SendSmsCodeRequest extends BaseApi<CommonResult> {
    public String mobile;
    public String roomId;

    public SendSmsCodeRequest(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem data) {

    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        request.setEnableBuildinParseResult(true);
        // mobile and roomId are sent as assigned; smsType and reference are constants.
        request.addParam("mobile", mobile);
        request.addParam("smsType", "BinDingUser");
        request.addParam("roomId", roomId);
        request.addParam("reference", "examplecommunity");
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/sms/sendSmsCells?";
    }
}
