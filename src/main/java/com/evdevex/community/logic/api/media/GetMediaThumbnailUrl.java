/*
 * Sends an advert's material choice, template and text as a JSON body and returns the image
 * locations the server produces. The caller must set advertInfo before the request is built;
 * buildBody reads its material type, member, template config and three text fields. A reply whose
 * code is "success" yields an ImageInfo holding the disk path, image URL and thumbnail URL. Any
 * other code becomes an error carrying the server's message.
 */
package com.evdevex.community.logic.api.media;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.media.data.GetMediaThumbnailUrlResult;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;
import com.evdevex.community.logic.model.ImageInfo;

import org.json.JSONObject;

public class GetMediaThumbnailUrl extends BaseApi {
    
    // 广告信息
    public MediaAdvertInfo advertInfo;

    public GetMediaThumbnailUrl(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return createDataResult();
    }

    @Override
    protected void buildParams() {
        request.setEnableBuildinParseJson(true);
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(buildBody());
    }
    
    private String buildBody(){
        JSONObject object = new JSONObject();
        try {
            // The material type must be set. If it is null, the first put throws, the catch
            // swallows the exception, and the body goes out as {} because no key has been added
            // yet.
            object.put("ytOrTemplate", advertInfo.getMaterialType().getCode());
            object.put("memberId", advertInfo.getMemberId());
            object.put("templateConfigId", advertInfo.getTemplateConfigId());
            object.put("ggText1", advertInfo.getGgText1());
            object.put("ggText2", advertInfo.getGgText2());
            object.put("ggText3", advertInfo.getGgText3());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogger.debug(tag, "reqBody: " + object.toString());
        return object.toString();
    }
    
    @Override
    protected void parseResponse(CommonResult result, ResultItem resultItem) {
        GetMediaThumbnailUrlResult dataResult = (GetMediaThumbnailUrlResult) result;
        parseThumbnailUrl(dataResult, resultItem);
    }
    
    protected void parseThumbnailUrl(GetMediaThumbnailUrlResult dataResult, ResultItem resultItem){
        // An empty reply returns and leaves the result untouched.
        if(!CollectionUtils.isNotEmpty(resultItem)){
            return;
        }
        // Only the exact string "success" counts; any other value, null included, goes to the
        // error branch.
        if("success".equals(resultItem.getString("code"))){
            ImageInfo info = new ImageInfo();
            //云id
            info.setCloudId(resultItem.getString("filePathDisk")); 
            //图片云路径
            info.setCloudUrl(resultItem.getString("ggImgSrc"));
            //云缩略图地址
            info.setCloudThumbnailUrl(resultItem.getString("ggImgSrcSlt"));
            
            dataResult.data =info;
            dataResult.isSuccess = true;
        }else{
            // The fixed code "-1002" is paired with the server's message text; GetTnForMedia
            // builds the same pair.
            dataResult.error = new ErrorItem("-1002", resultItem.getString("message"));
            dataResult.isSuccess = false;
        }
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/gg/uploadGg";
    }
    
    protected GetMediaThumbnailUrlResult createDataResult() {
        return new GetMediaThumbnailUrlResult();
    }

}
