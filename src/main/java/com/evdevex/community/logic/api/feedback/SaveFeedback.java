/*
 * Submits user feedback as a JSON body built from its public fields. Built-in result parsing is
 * on, so the caller gets success or a "-1002" error from BaseApi's code check, and no other data.
 */
package com.evdevex.community.logic.api.feedback;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveFeedback extends BaseApi<CommonResult> {
    public String memberInfoId;
    public String content;
    public String deviceType;
    public String versionCode;
    public String appName;

    public SaveFeedback(Object owner, ApiCallback<CommonResult> callback) {
        super(owner, callback);
    }

    @Override
    protected void buildParams() {
        request.setEnableBuildinParseResult(true);
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(buildBody());
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void fillResult(CommonResult result, ResultItem resultItem) {
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/input/saveFeedback";
    }

    /**
     * The server keys differ in case from the fields: memberInfoid, devicetype, versioncode,
     * appname. org.json's put removes a key whose value is null, so unset fields are left out. On
     * a JSONException the body holds only the keys put before it.
     */
    private String buildBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberInfoid", memberInfoId);
            jsonObject.put("content", content);
            jsonObject.put("devicetype", deviceType);
            jsonObject.put("versioncode", versionCode);
            jsonObject.put("appname", appName);
            AppLogger.debug(tag, "request body = " + jsonObject.toString());
        } catch (JSONException e) {
            AppLogger.error(tag, e);
        }
        return jsonObject.toString();
    }
}
