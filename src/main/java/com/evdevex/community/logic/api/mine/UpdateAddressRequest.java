/*
 * Sends an edited address to the mdm updateAddress path as a JSON body built by buildBody from the
 * public address field. address must be set before buildParams runs. createResult supplies a plain
 * CommonResult, and parseResult adds nothing to it.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.platform.logging.AppLogger;

import org.json.JSONObject;

/**
 * 修改地址
 */
public class UpdateAddressRequest extends BaseApi<CommonResult> {

    // 参数
    public AddressInfo address;

    public UpdateAddressRequest(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    /**
     * Maps AddressInfo onto the server's keys, using the same names LastUsedAddressRequest reads,
     * with userCommunity sent as city. isDefault becomes a string: true gives
     * "default_Address":"1", false gives "0". If a put throws, the error is logged and the body
     * holds only the keys added before the failure.
     */
    private String buildBody() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id",address.getAddressId());
            jsonObject.put("memberId", address.getMemberId());
            jsonObject.put("consignee",address.getUserName());
            jsonObject.put("mobile", address.getPhoneNumber());
            jsonObject.put("province", address.getUserProvince());
            jsonObject.put("city", address.getUserCommunity());
            jsonObject.put("district", address.getUserDistrict());
            jsonObject.put("addressName", address.getUserAddress());
            jsonObject.put("default_Address", address.isDefault()?"1":"0");

        } catch (Exception e) {
            AppLogger.error(tag, e);
        }

        return jsonObject.toString();
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem dataSet) {

    }

    @Override
    protected void buildParams() {
        // 参数
        request.addHttpHeader("Content-Type","application/json");
        request.setEnableBuildinParseResult(true);
        // The body is built at this point, so later changes to address do not affect this request.
        request.setBody(buildBody());
        // Logs the AddressInfo through its toString rather than the JSON body that was sent.
        AppLogger.debug(tag, "传入的参数=" + address);
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/address/updateAddress";

    }

}
