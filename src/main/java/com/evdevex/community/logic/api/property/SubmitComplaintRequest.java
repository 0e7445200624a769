/*
 * Posts a complaint built from complainInfo and type as JSON and, on a success code, stores the
 * returned id as orderId. buildParams sets the content type and takes the body from buildBody.
 * parseResult casts to SubmitComplainResult, which createResult supplies through newResult. A code
 * other than exactly "success" gives error -1002 with the server message.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.SubmitComplainResult;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.utils.ImageUtils;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import org.json.JSONObject;

public class SubmitComplaintRequest extends BaseApi {
    /**
     * Must be assigned before the request is built: buildBody reads it without a null check, so a
     * null here makes the first put throw NullPointerException, which the catch logs, and the body
     * becomes {}.
     */
    public ComplainInfo complainInfo;
    public String type;

    public SubmitComplaintRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    private String buildBody() {
        JSONObject jsonObject = new JSONObject();

        try {
            // An exception from any put stops filling at that key, and the keys already added are
            // still sent.
            jsonObject.put("memberid", complainInfo.getID());
            jsonObject.put("xqNo", complainInfo.getXqID());
            jsonObject.put("wyNo", complainInfo.getWyID());
            jsonObject.put("complaintType", complainInfo.getType());
            jsonObject.put("complaintContent", complainInfo.getSummary());
            jsonObject.put("contactPerson", complainInfo.getReporter());
            jsonObject.put("contactPhone", complainInfo.getPhone());
            // source is the constant "AZ"; "type" comes from the public field, while complaintType
            // comes from complainInfo.
            jsonObject.put("source", "AZ");
            jsonObject.put("type", type);
            jsonObject.put("contactAddress", complainInfo.getAddress());
            //添加图片列表
            jsonObject.put("fileId", ImageUtils.getImgIdList(complainInfo.getImageInfo()));
            AppLogger.debug(tag, "request body = " + jsonObject.toString());
        } catch (Exception e) {
            AppLogger.error(tag, e);
        }
        return jsonObject.toString();
    }

    @Override
    protected CommonResult createResult() {
        return newResult();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem data) {
        parseSubmitResult((SubmitComplainResult) result, data);
    }

    protected void parseSubmitResult(SubmitComplainResult result, ResultItem data) {
        // Empty data leaves the result untouched, with no orderId, success flag or error set.
        if (CollectionUtils.isNotEmpty(data)) {
            if ("success".equals(data.getString("code"))) {
                result.orderId = data.getString("id");
                result.isSuccess = true;
            } else {
                result.error = new ErrorItem("-1002", data.getString("message"));
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(buildBody());
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/wyXqComplaint/saveWyXqComplaint";
    }

    protected SubmitComplainResult newResult() {
        return new SubmitComplainResult();
    }
}
