/*
 * Posts a new comment to the server as a JSON body. The body is built from the public commentInfo
 * field, so the caller must set commentInfo before buildParams runs. buildParams calls
 * addIpHeader, which reads the commentator id, owner id, type and content. The reply becomes a
 * plain CommonResult, and parseResult adds nothing to it.
 */
package com.evdevex.community.logic.api.common;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveCommentApi extends BaseApi<CommonResult> {

    public SaveCommentApi(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    /**
     * Builds the request body by sending commentatorId as memberId, ownerId as complaintId, type
     * as complaintType, and content under its own name. org.json drops a key whose value is null,
     * so unset fields are left out. A JSONException is only logged, and the partly filled object's
     * text is still returned.
     */
    private String addIpHeader() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("memberId", commentInfo.getCommentatorId());
            obj.put("complaintId", commentInfo.getOwnerId());
            obj.put("complaintType", commentInfo.getType());
            obj.put("content", commentInfo.getContent());
            
            AppLogger.debug(tag, "request body = " + obj.toString());
        } catch (JSONException e) {
            AppLogger.error(tag, e);
        }
        return obj.toString();

    }

    public CommentInfo commentInfo;

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void parseResult(CommonResult to, ResultItem item) {

    }

    @Override
    protected void buildParams() {
        request.setEnableBuildinParseResult(true);
        // The JSON content type matches the string that addIpHeader returns as the body.
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(addIpHeader());

    }

    @Override
    protected String getUrl() {

        return ServerConfig.supServiceUrl + "/wyXqComplaint/saveMbWxComment";
    }


}
