/*
 * Fetches a points total for a reference with a GET request and returns it in a HoneyInfo.
 * createResult supplies an ExChangeHoneyRuleResult through addIpHeader, which parseResult casts
 * back before parsing. A reply is parsed only if it is non-empty and has a code key; otherwise the
 * result stays untouched.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.ExChangeHoneyRuleResult;
import com.evdevex.community.logic.api.mine.data.model.HoneyInfo;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

/**
 * 获取积分
 */
public class PointIntegralApi extends BaseApi {

    /**
     * Sent as the reference query parameter.
     */
    public String reference;

    public PointIntegralApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();

    }

    @Override
    protected void parseResult(CommonResult result, ResultItem resultItem) {
        parseExchangeResult((ExChangeHoneyRuleResult) result, resultItem);

    }

    protected void parseExchangeResult(ExChangeHoneyRuleResult result, ResultItem resultItem) {
        if (CollectionUtils.isNotEmpty(resultItem) && resultItem.contianKey("code")) {
            if ("success".equals(resultItem.getString("code"))) {
                HoneyInfo hoObjInfo = new HoneyInfo();
                // entity is cast straight to ResultItem. When it is absent or empty, the HoneyInfo
                // keeps its default point and the call still reports success.
                ResultItem ruleResultItem = (ResultItem) resultItem.get("entity");
                if (CollectionUtils.isNotEmpty(ruleResultItem)) {
                    // The point value is read from the integralpoint key inside entity.
                    hoObjInfo.setPoint(ruleResultItem.getDouble("integralpoint"));
                    AppLogger.debug(tag, "Point =" + hoObjInfo.getPoint());

                }
                result.data = hoObjInfo;
                result.isSuccess = true;
            } else {
                // A failure uses error code "0" with the server's message, unlike the -1002 used
                // by the address and area lists.
                result.error = new ErrorItem("0", resultItem.getString("message"));
                result.isSuccess = false;
            }
        }

    }

    @Override
    protected void buildParams() {
        this.request.setMethod(HttpMethod.GET);
        this.request.addParam("reference", reference);

    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/integral/getPointintegral?";
    }

    protected ExChangeHoneyRuleResult addIpHeader() {
        return new ExChangeHoneyRuleResult();
    }
}
