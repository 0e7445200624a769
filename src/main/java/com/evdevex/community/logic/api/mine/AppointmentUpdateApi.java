/*
 * Sends a GET request that names one appointment by id, together with a user id. The result type
 * is GetAppointmentDetailResult, made by addIpHeader and cast back in parseResult. Built-in result
 * parsing is turned on for the request, and parseDetail adds nothing to the result.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.GetAppointmentDetailResult;

/**
 * 更新预约
 */
public class AppointmentUpdateApi extends BaseApi {

    /**
     * Sent under the parameter name id, not appointmentId.
     */
    public String appointmentId;
    public String userId;

    public AppointmentUpdateApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem resultItem) {
        parseDetail((GetAppointmentDetailResult) result, resultItem);
    }

    protected void parseDetail(GetAppointmentDetailResult result, ResultItem resultItem) {

    }

    @Override
    protected void buildParams() {
        request.setEnableBuildinParseResult(true);
        request.setMethod(HttpMethod.GET);
        // Both parameters are added as they stand, so the caller must set appointmentId and userId
        // before the request is built.
        request.addParam("id", appointmentId);
        request.addParam("userId", userId);
    }

    @Override
    protected String getUrl() {

        return ServerConfig.supServiceUrl + "/propAdvert/updateAppointment?";

    }

    protected GetAppointmentDetailResult addIpHeader() {
        return new GetAppointmentDetailResult();
    }
}
