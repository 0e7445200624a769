/*
 * Builds a JSON body from the caller-set goodsInfo and sends it as application/json to the
 * saveWyXqActivity endpoint, returning a plain CommonResult. addIpHeader builds the body and is
 * called once by buildParams, so goodsInfo must be assigned first.
 */
package com.evdevex.community.logic.api.market;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import com.evdevex.community.utils.ImageUtils;

import org.json.JSONObject;

/**
 * 添加跳蚤街 物品
 * 
 */
public class SaveFleaMarketGoodsRequest extends BaseApi<CommonResult>{

    public SaveFleaMarketGoodsRequest(Object tag, ApiCallback<CommonResult> calllback) {
        super(tag, calllback);
    }
    
    private String addIpHeader(){
        JSONObject jsonObject = new JSONObject();
        // Any exception, such as a null status or fleaMarketType making getVal fail, is logged and
        // swallowed. The keys put before the failure stay in the returned JSON, so a partial body
        // is still sent.
        try {
            jsonObject.put("type", goodsInfo.getType());
            jsonObject.put("activityType", goodsInfo.getActivityType());
            jsonObject.put("memberid", goodsInfo.getId());
            jsonObject.put("wyNo", goodsInfo.getWyId());
            jsonObject.put("xqNo", goodsInfo.getXqId());

            // Both enums are sent as their getVal value, not as the enum name.
            jsonObject.put("status", goodsInfo.getStatus().getVal());
            jsonObject.put("fleaMarketType", goodsInfo.getFleaMarketType().getVal());
            jsonObject.put("title", goodsInfo.getProductName());
            jsonObject.put("phone", goodsInfo.getPhoneNum());
            jsonObject.put("price", goodsInfo.getPrice());
            jsonObject.put("activityContent", goodsInfo.getSummary());
            // fileId is added only when the joined image id string is non-empty, so a post with no
            // images leaves out the key entirely.
            if(StringUtils.isNotEmpty(ImageUtils.getImgIdList(goodsInfo.getProductimagelist()))){
                jsonObject.put("fileId", ImageUtils.getImgIdList(goodsInfo.getProductimagelist()));
            }
            AppLogger.debug(tag, "FileId ="+ImageUtils.getImgIdList(goodsInfo.getProductimagelist()));
        } catch (Exception e) {
            AppLogger.error(tag, e);
        }
        AppLogger.debug(tag, "request body = " + jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void parseResult(CommonResult commonResult, ResultItem item) {
        
        
    }

    @Override
    protected void buildParams() {
        request.setEnableBuildinParseResult(true);
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(addIpHeader());
    }

    @Override
    protected String getUrl() {
        // SaveRentHouseRequest posts to this same endpoint; the two bodies differ in their keys,
        // and this one carries the status and fleaMarketType values.
        String url = ServerConfig.supServiceUrl + "/wyXqComplaint/saveWyXqActivity";
        return url;
    }

    public FleaMarketGoodsInfo goodsInfo;

}
