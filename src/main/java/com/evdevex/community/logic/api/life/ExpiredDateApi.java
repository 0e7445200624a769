/*
 * Fetches an end date from the service at ServerConfig.pdmServiceUrl with a GET request carrying a
 * fixed bundleGroupId, and turns the JSON reply into a GetRobExpiredDateResult. createResult
 * supplies the result object through addIpHeader. parseResult casts the object it receives back to
 * that type before handing it to parseExpiredDate, so both methods must keep using the same result
 * class.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.GetRobExpiredDateResult;

public class ExpiredDateApi extends BaseApi {

    public ExpiredDateApi(Object tag, ApiCallback apiCallback) {
        super(tag, apiCallback);
    }

    protected GetRobExpiredDateResult addIpHeader() {
        return new GetRobExpiredDateResult();
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult commonResult, ResultItem ri) {
        GetRobExpiredDateResult result = (GetRobExpiredDateResult) commonResult;
        parseExpiredDate(result, ri);
    }

    /**
     * An empty reply returns at once and leaves the result untouched. A success code marks success
     * even when entity is absent; in that case data stays unset, and it holds entity.endDate as a
     * string only when the entity exists.
     */
    protected void parseExpiredDate(GetRobExpiredDateResult result,
            ResultItem json) {
        if (CollectionUtils.isEmpty(json)) {
            return;
        }
        if ("success".equals(json.getString("code"))) {
            ResultItem dataJson = (ResultItem) json.get("entity");
            if (dataJson != null) {
                result.data = dataJson.getString("endDate");
            }
            result.isSuccess = true;
        } else {
            // Any non-success code becomes a ErrorItem with code "-1002" carrying the server
            // message.
            result.error = new ErrorItem("-1002", json.getString("message"));
            result.isSuccess = false;
        }
    }

    @Override
    protected String getUrl() {
        return ServerConfig.pdmServiceUrl + "/bundle/getEndDate?";
    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        request.addParam("bundleGroupId", "127");
    }
}
