/*
 * Sends a logout notice carrying the user name and leaves the reply to the request's built-in
 * result parsing, so no reply fields are read here.
 */
package com.evdevex.community.logic.api.user;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * Title: 登出<br>
 * Description: 用户退出权限信息通知 <br>
 */

public class LogoutRequest extends BaseApi<CommonResult> {

    /**
     * Set before the request runs; it is the only parameter sent.
     */
    public String userName;

    public LogoutRequest(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    /**
     * Left empty because buildParams turns on built-in parsing of the result.
     */
    @Override
    protected void parseResponse(CommonResult result, ResultItem responseInfo) {
    }

    @Override
    protected void buildParams() {
        request.setEnableBuildinParseResult(true);
        request.addParam("userName", userName);
    }

    @Override
    protected String getUrl() {
        return "/auth/logout";
    }
}
