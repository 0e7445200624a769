/*
 * Sends a GET with memberid and id query parameters to the delUniversal endpoint and returns a
 * plain CommonResult. Both values come from public fields that the caller sets.
 */
package com.evdevex.community.logic.api.market;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * 删除跳蚤街 物品
 * 
 */
public class DeleteFleaMarketGoodsRequest extends BaseApi<CommonResult>{

    public DeleteFleaMarketGoodsRequest(Object tag, ApiCallback<CommonResult> calllback) {
        super(tag, calllback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void parseResult(CommonResult commonResult, ResultItem item) {
        
        
    }

    @Override
    protected void buildParams() {
	    // parseResult is empty, so this class copies nothing from the response itself; only the
	    // built-in parsing switched on here acts on it.
	    request.setEnableBuildinParseResult(true);
	    request.setMethod(HttpMethod.GET);
       
        request.addParam("memberid", memberId);

        request.addParam("id", goodsId);
        AppLogger.debug(tag, "商品ID="+goodsId);
    }

    @Override
    protected String getUrl() {
        String url = ServerConfig.supServiceUrl + "/wyXqComplaint/delUniversal?";
        return url;
    }

    /**
     * Both fields must be set before buildParams runs, because it reads them directly into the
     * memberid and id parameters.
     */
    public String memberId;
    public String goodsId;



}
