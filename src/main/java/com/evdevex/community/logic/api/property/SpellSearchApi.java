/*
 * Sets up a call to the fuzzy-search endpoint, using GetQuerrySpellResult as its result container.
 * The query string is fixed inside the URL, and buildParams adds no parameters. parseSpellResult
 * leaves the result as createResult made it.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.GetQuerrySpellResult;

/**
 * <pre>
 * Desc: 模糊查询
 * </pre>
 */
public class SpellSearchApi extends BaseApi {
    public SpellSearchApi(Object caller, ApiCallback callback) {
        super(caller, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResponse(CommonResult commonResult, ResultItem analyseResult) {
        parseSpellResult((GetQuerrySpellResult) commonResult, analyseResult);
    }

    protected void parseSpellResult(GetQuerrySpellResult result, ResultItem analyseResult) {

    }

    @Override
    protected void buildParams() {
    }

    @Override
    protected String getUrl() {
        // The spell parameter is written into the URL itself, so every call sends the same value.
        return ServerConfig.supServiceUrl + "/wyXqComplaint/findByLikeSpell?spell=s";
    }

    protected GetQuerrySpellResult addIpHeader() {
        return new GetQuerrySpellResult();
    }
}
