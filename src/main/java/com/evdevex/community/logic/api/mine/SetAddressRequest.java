/*
 * Sends one addressId to the mdm setAddress path with a GET request. The caller must set addressId
 * before buildParams. createResult returns a fresh CommonResult, and parseResult adds nothing to
 * it.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * 设置地址
 */
public class SetAddressRequest extends BaseApi<CommonResult> {

    public String addressId;

    public SetAddressRequest(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem dataSet) {

    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        request.setEnableBuildinParseResult(true);
        // The JSON Content-Type header is added although this GET sets no body; addressId travels
        // as a request parameter.
        request.addHttpHeader("Content-Type","application/json");
        request.addParam("addressId", addressId);
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/address/setAddress?";

    }

}
