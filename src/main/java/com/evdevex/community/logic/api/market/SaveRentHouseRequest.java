/*
 * Builds a JSON body from the caller-set rentHouseInfo and sends it as application/json to the
 * same saveWyXqActivity endpoint used for flea-market posts, returning a plain CommonResult. In
 * place of the flea-market fields, the body carries transactionType from the house tab type and a
 * cityId.
 */
package com.evdevex.community.logic.api.market;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.market.data.model.RentHouseRelseseInfo;
import com.evdevex.community.utils.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加出租房屋 物品
 * 
 */
public class SaveRentHouseRequest extends BaseApi<CommonResult>{

    public SaveRentHouseRequest(Object tag, ApiCallback<CommonResult> calllback) {
        super(tag, calllback);
    }
    
    private String addIpHeader(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", rentHouseInfo.getType());
            jsonObject.put("activityType", rentHouseInfo.getActivityType());
            jsonObject.put("memberid", rentHouseInfo.getId());
            jsonObject.put("wyNo", rentHouseInfo.getWyId());
            jsonObject.put("xqNo", rentHouseInfo.getXqId());

            // Only the house tab type goes through getVal; status is put as the raw getStatus
            // value.
            jsonObject.put("transactionType", rentHouseInfo.getHouseTabType().getVal());
            jsonObject.put("title", rentHouseInfo.getProductName());
            jsonObject.put("phone", rentHouseInfo.getPhoneNum());
            jsonObject.put("price", rentHouseInfo.getPrice());
            jsonObject.put("activityContent", rentHouseInfo.getSummary());
            jsonObject.put("status", rentHouseInfo.getStatus());
            jsonObject.put("cityId", rentHouseInfo.getCityid());
            // fileId appears only when the joined image id string is non-empty.
            if(StringUtils.isNotEmpty(ImageUtils.getImgIdList(rentHouseInfo.getProductimagelist()))){
                jsonObject.put("fileId", ImageUtils.getImgIdList(rentHouseInfo.getProductimagelist()));
            }
            AppLogger.debug(tag, "FileId ="+ImageUtils.getImgIdList(rentHouseInfo.getProductimagelist()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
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

        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(addIpHeader());
        request.setEnableBuildinParseResult(true);
        // addIpHeader runs a second time here only for logging, and it builds a fresh JSON object
        // from the current rentHouseInfo rather than reusing the body already set.
        AppLogger.debug(tag,  addIpHeader());;
    }

    @Override
    protected String getUrl() {
        String url = ServerConfig.supServiceUrl + "/wyXqComplaint/saveWyXqActivity";
        return url;
    }

    public RentHouseRelseseInfo rentHouseInfo;

}
