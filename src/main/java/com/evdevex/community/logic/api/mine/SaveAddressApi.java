/*
 * Saves a new address by posting the fields of an AddressInfo as JSON. It uses a plain
 * CommonResult with built-in parsing turned on, so parseResult reads nothing. The body reverses
 * the key mapping that AddressListApi uses when it reads addresses.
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
 * 添加地址
 */
public class SaveAddressApi extends BaseApi<CommonResult> {

    /**
     * Must be set before buildParams. If it is null, the first getter throws inside the try, the
     * exception is logged and an empty JSON object is sent.
     */
    public AddressInfo address;

    public SaveAddressApi(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem resultItem) {

    }

    @Override
    protected void buildParams() {
        this.request.addHttpHeader("Content-Type", "application/json");
        request.setEnableBuildinParseResult(true);
        this.request.setBody(addIpHeader());
        // The body is built a second time for logging, which gives the same string as long as
        // address is unchanged.
        AppLogger.debug(tag, "传入的参数=" + addIpHeader());
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/address/saveAddress";

    }

    private String addIpHeader() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", address.getMemberId());
            jsonObject.put("consignee", address.getUserName());
            jsonObject.put("mobile", address.getPhoneNumber());
            jsonObject.put("province", address.getUserProvince());
            // getUserCommunity goes out as city, matching how AddressListApi stores city.
            jsonObject.put("city", address.getUserCommunity());
            jsonObject.put("district", address.getUserDistrict());
            jsonObject.put("addressName", address.getUserAddress());
            // The default flag is sent as a string: true becomes "1" and false becomes "0".
            jsonObject.put("default_Address", address.isDefault() ? "1" : "0");
        } catch (Exception e) {
            AppLogger.error(tag, e);
        }
        return jsonObject.toString();
    }
}
