/*
 * Deletes a comment by ID with a GET request. The caller gets only the success flag and error that
 * BaseApi derives from the response code.
 */
package com.evdevex.community.logic.api.common;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

public class DeleteComment extends BaseApi<CommonResult>{
    /**
     * Sent as the "id" parameter, so it must be set before exec.
     */
    public String commentId;

    public DeleteComment(Object owner, ApiCallback<CommonResult> callback) {
        super(owner, callback);
    }

    @Override
    protected void buildParams() {
        request.setEnableBuildinParseResult(true);
        request.setMethod(ResponseDataType.HttpMethod.GET);
        request.addParam("id",commentId);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void fillResult(CommonResult result, ResultItem resultItem) {
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/wyXqComplaint/delComment?";
    }
}
