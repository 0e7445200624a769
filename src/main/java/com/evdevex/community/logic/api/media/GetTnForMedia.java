/*
 * Requests a payment transaction number for an existing media order, sending the order id, the pay
 * type code and an attach string in a JSON body. A "success" reply becomes a CommonTnInfo holding
 * the transaction number and a pay type read back from the reply. Any other code produces an error
 * with the server's message.
 */
package com.evdevex.community.logic.api.media;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.GlobalEnums.PayType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.model.order.CommonTnInfo;
import com.evdevex.community.logic.api.media.data.GetTnForMediaResult;
import com.evdevex.community.logic.api.media.data.model.MediaAdvertInfo;

import org.json.JSONObject;

public class GetTnForMedia extends BaseApi {
    
    // 广告信息
    public MediaAdvertInfo advertInfo;

    public GetTnForMedia(Object tag, ApiCallback callback) {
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
            object.put("id", advertInfo.getId());
            // If getPayType() returns null, this put throws and the exception is caught, so the
            // body goes out with only id, lacking payType and attach.
            object.put("payType", advertInfo.getPayType().getPayType());
            object.put("attach", advertInfo.getPayAttach());
        } catch (Exception e) {
            AppLogger.error(tag, e);
        }
        AppLogger.debug(tag, "request body = " + object.toString());
        return object.toString();
    }
    
    @Override
    protected void parseResponse(CommonResult result, ResultItem resultItem) {
        GetTnForMediaResult dataResult = (GetTnForMediaResult) result;
        parseTn(dataResult, resultItem);
    }
    
    protected void parseTn(GetTnForMediaResult dataResult, ResultItem resultItem){
        // An empty reply returns and leaves the result untouched.
        if(!CollectionUtils.isNotEmpty(resultItem)){
            return;
        }
        if("success".equals(resultItem.getString("code"))){
            CommonTnInfo info = new CommonTnInfo();
            // orderIdPay is stored as payTn. The pay type comes from the reply rather than the
            // request, so the server's value wins if the two differ.
            info.setPayTn(resultItem.getString("orderIdPay")); 
            //交易类型
            info.setPayType(PayType.enumOf(resultItem.getString("payType"))); 
            
            dataResult.data =info;
            dataResult.isSuccess = true;
        }else{
            dataResult.error = new ErrorItem("-1002", resultItem.getString("message"));
            dataResult.isSuccess = false;
        }
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/gg/updateTradeType";
    }
    
    protected GetTnForMediaResult createDataResult() {
        return new GetTnForMediaResult();
    }

}
