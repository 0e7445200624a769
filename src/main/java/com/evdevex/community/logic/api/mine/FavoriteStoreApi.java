/*
 * Adds a store to a member's favorites or removes it, by posting a JSON body with storeId,
 * memberId and an isDeleted flag. It uses a plain CommonResult with built-in parsing turned on, so
 * parseResult is left empty.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;

import org.json.JSONException;
import org.json.JSONObject;
import cn.albeza.platform.logging.AppLogger;

/**
 * 收藏店铺
 */
public class FavoriteStoreApi extends BaseApi<CommonResult> {

    public String memberId;
    public String storeId;
    /**
     * The state the caller wants: true favorites the store, false removes it.
     */
    public boolean favorite;

    public FavoriteStoreApi(Object tag, ApiCallback<CommonResult> callback) {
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
        request.setEnableBuildinParseResult(true);
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(addIpHeader());
    }


    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/favoritesStore/saveFavoritesStore";

    }

    private String addIpHeader() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeId", storeId);
            jsonObject.put("memberId", memberId);
            // The flag is inverted and sent as a string: favorite true sends isDeleted "0", and
            // false sends "1".
            jsonObject.put("isDeleted", favorite ? "0" : "1");
            // The log call sits inside the try, so a failed put skips the log line but still
            // returns the partial body.
            AppLogger.info(tag, "request body = " + jsonObject.toString());
        } catch (JSONException e) {
            AppLogger.error(tag, e);
        }
        return jsonObject.toString();
    }
}
