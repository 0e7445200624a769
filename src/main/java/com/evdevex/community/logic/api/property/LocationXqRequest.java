/*
 * Looks up the xq nearest to a longitude and latitude by GET and builds one XqInfo from fields at
 * the top level of the response. parseResult casts to QueryLocationXqInfoResult, which
 * createResult supplies through newResult. The result is tagged XqType.LOCATION, and that type's
 * text is also stored as its pinyin.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.GlobalEnums.XqType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.QueryLocationXqInfoResult;
import com.evdevex.community.logic.api.property.data.model.XqInfo;
import cn.albeza.platform.logging.CollectionUtils;

public class LocationXqRequest extends BaseApi {
    /**
     * Sent as double query parameters; both are 0.0 if never assigned.
     */
    public double longitude;
    public double latitude;

    public LocationXqRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return newResult();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem data) {
        parseXqInfo((QueryLocationXqInfoResult) result, data);
    }

    protected void parseXqInfo(QueryLocationXqInfoResult result, ResultItem data) {
        if (CollectionUtils.isNotEmpty(data)) {
            // Success is matched ignoring case; any other code gives error -1002 with the server
            // message, and empty data leaves the result untouched.
            if ("success".equalsIgnoreCase(data.getString("code"))) {
                XqInfo xqInfo = new XqInfo();
                xqInfo.setXqId(data.getString("id"));
                xqInfo.setXqName(data.getString("communityName"));
                xqInfo.setXqAddr(data.getString("communityAddress"));
                // cooperation is true only for "Y" in either case.
                xqInfo.setCooperation("Y".equalsIgnoreCase(data.getString("cooperation")));
                // The pinyin comes from the LOCATION type's text, not from a value in the
                // response.
                xqInfo.setPinyin(XqType.LOCATION.getText());
                xqInfo.setType(XqType.LOCATION);
                result.data = xqInfo;
                result.isSuccess = true;
            } else {
                result.error = new ErrorItem("-1002", data.getString("message"));
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        request.addParam("longitude", longitude);
        request.addParam("latitude", latitude);
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/wyXqComplaint/propNearestDistance";
    }

    protected QueryLocationXqInfoResult newResult() {
        return new QueryLocationXqInfoResult();
    }
}
