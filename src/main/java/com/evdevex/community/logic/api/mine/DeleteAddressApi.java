/*
 * Deletes one saved address by sending its addressId as a GET parameter, with built-in result
 * parsing turned on. The result is a plain CommonResult, and parseResult reads nothing.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * 删除地址
 */
public class DeleteAddressApi extends BaseApi<CommonResult> {

    /**
     * Sent as the addressId query parameter.
     */
    public String addressId;

    public DeleteAddressApi(Object tag, ApiCallback<CommonResult> callback) {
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
        request.setMethod(HttpMethod.GET);
        request.setEnableBuildinParseResult(true);
        request.addParam("addressId", addressId);
    }

    @Override
    protected String getUrl() {

        return ServerConfig.mdmServiceUrl + "/address/deleteAddress";

    }
}
