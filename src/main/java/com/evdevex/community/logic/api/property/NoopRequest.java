/*
 * Request with no parameters, an empty URL and a result parser that does nothing, so the result it
 * yields is a plain CommonResult left as created.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

public class NoopRequest extends BaseApi<CommonResult> {
    public NoopRequest(Object tag, ApiCallback<CommonResult> callback) {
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

    }

    @Override
    protected String getUrl() {
        // An empty string, not null.
        return "";
    }
}
