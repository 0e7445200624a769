/*
 * Wraps an appointment detail request around GetAppointmentDetailResult. createResult supplies
 * that type through addIpHeader, and parseResult casts its argument back to it before passing it
 * to parseDetail, so both must name the same class.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.GetAppointmentDetailResult;

/**
 * 详情
 */
public class AppointmentDetailApi extends BaseApi {

    public AppointmentDetailApi(Object tag, ApiCallback callback) {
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

    }

    @Override
    protected String getUrl() {

        return null;
    }

    /**
     * Returns a new result object on each call, with none of its fields set here.
     */
    protected GetAppointmentDetailResult addIpHeader() {
        return new GetAppointmentDetailResult();
    }
}
