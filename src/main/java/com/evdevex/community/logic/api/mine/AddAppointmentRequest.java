/*
 * Submits a new appointment as a JSON body built from the public appointment field. The caller
 * must set appointment before buildParams runs, because that is where buildBody reads it.
 * createResult supplies a plain CommonResult, and parseResult adds nothing to it.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.model.AppointmentInfo;
import cn.albeza.platform.logging.AppLogger;

import org.json.JSONObject;

/**
 * 添加预约
 */
public class AddAppointmentRequest extends BaseApi<CommonResult> {

    // 参数
    public AppointmentInfo appointment;

    public AddAppointmentRequest(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }


    /**
     * Copies each AppointmentInfo getter onto the key the server expects. The id goes under
     * storeid and the project id under serverId, so renaming a key changes what the server
     * receives.
     */
    private String buildBody() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("storeid", appointment.getId());
            jsonObject.put("serviceTime", appointment.getServiceTime());
            jsonObject.put("address", appointment.getServiceAddress());
            jsonObject.put("name", appointment.getUserName());
            jsonObject.put("phone", appointment.getPhoneNumber());
            jsonObject.put("remarks", appointment.getReMark());
            jsonObject.put("serverId", appointment.getProjectId());
            jsonObject.put("userId", appointment.getUserId());
        } catch (Exception e) { }

        return jsonObject.toString();
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem dataSet) { }

    @Override
    protected void buildParams() {
        // 参数
        request.setEnableBuildinParseResult(true);
        // Marks the string from buildBody as JSON; the body is set on the next line.
        request.addHttpHeader("Content-Type","application/json");
        request.setBody(buildBody());
        // Logs the appointment object itself through its toString, not the JSON string sent.
        AppLogger.debug(tag, "传入的参数=" + appointment);
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/propAdvert/addAppointment";
    }

}
