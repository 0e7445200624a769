/*
 * Looks up a member's point balance with a GET request that carries memberId, which must be set
 * before buildParams runs. createResult returns a GetHoneyDetailResult via addIpHeader, and
 * parseResult casts it back for parseHoneyDetail. Only the code, point and message fields of the
 * response are read.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.GetHoneyDetailResult;
import com.evdevex.community.logic.api.mine.data.model.HoneyInfo;
import cn.albeza.platform.logging.CollectionUtils;

public class HoneyDetailRequest extends BaseApi {

    public String    memberId;

    public HoneyDetailRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem dataSet) {
        parseHoneyDetail((GetHoneyDetailResult) result, dataSet);
    }

    /**
     * Example: {"code":"success","point":12.5} sets data to a HoneyInfo with point 12.5 and
     * isSuccess true. {"code":"fail","message":"m"} sets error ("0", "m") and isSuccess false. An
     * empty response, or one without a code key, leaves result untouched.
     */
    protected void parseHoneyDetail(GetHoneyDetailResult result, ResultItem dataSet) {
        if (CollectionUtils.isNotEmpty(dataSet)) {
            if (dataSet.contianKey("code")) {
                if ("success".equals(dataSet.getString("code"))) {
                    // Only point is filled; every other HoneyInfo field keeps its default.
                    HoneyInfo info = new HoneyInfo();
                    info.setPoint(dataSet.getDouble("point"));

                    result.data = info;
                    result.isSuccess = true;
                } else {
                    result.error = new ErrorItem("0", dataSet.getString("message"));
                    result.isSuccess = false;
                }
            }
        }
    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        request.addParam("memberId", memberId);
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/pointBusinessRecord/getPointByMemberId?";

    }

    protected GetHoneyDetailResult addIpHeader() {
        return new GetHoneyDetailResult();

    }
}
