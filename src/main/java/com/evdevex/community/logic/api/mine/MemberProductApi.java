/*
 * Saves or deletes a member's link to a product with one GET request carrying memberId and
 * productId. isSave picks the endpoint, and the result is a plain CommonResult with built-in
 * parsing turned on.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

/**
 * 保存或删除会员产品
 */
public class MemberProductApi extends BaseApi<CommonResult> {

    public String memberId;
    public String productId;
    /**
     * Read in getUrl: true targets saveMemberProduct and false targets deleteMemberProduct, while
     * the parameters stay the same.
     */
    public boolean isSave;

    public MemberProductApi(Object tag, ApiCallback<CommonResult> callback) {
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

        request.setEnableBuildinParseResult(true);
        request.setMethod(HttpMethod.GET);
        request.addParam("memberId", memberId);
        request.addParam("productId", productId);

    }


    @Override
    protected String getUrl() {

        return isSave ? ServerConfig.mdmServiceUrl + "/memberProduct/saveMemberProduct?" : ServerConfig.mdmServiceUrl + "/memberProduct/deleteMemberProduct?";

    }
}
