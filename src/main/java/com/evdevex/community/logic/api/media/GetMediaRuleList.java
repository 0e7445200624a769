/*
 * Fetches one page of playback charging rules for a terminal with GET, sending the community,
 * property and terminal numbers along with paging values. Each entry of the reply's "list" becomes
 * a PlayRulesInfo. The object made by createDataResult is cast back in parseResponse, so both
 * places must agree on GetMediaRuleListResult.
 */
package com.evdevex.community.logic.api.media;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.GlobalEnums.MediaPlayRules;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.media.data.GetMediaRuleListResult;
import com.evdevex.community.logic.api.media.data.model.PlayRulesInfo;

import java.util.ArrayList;
import java.util.List;

public class GetMediaRuleList extends BaseApi {
    
    // 终端号
    public String terminalNo;
    // 小区号
    public String communityNo;
    // 物业号
    public String propertyNo;
    // 页码
    public int pageNumber;
    // 每页显示的数量
    public int pageSize;

    public GetMediaRuleList(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return createDataResult();
    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        // The parameter names differ from the field names: communityNo goes out as xqNo and
        // propertyNo as wyNo.
        request.addParam("xqNo", communityNo);
        request.addParam("wyNo", propertyNo);
        request.addParam("terminalNo", terminalNo);
        request.addParam("pageNumber", pageNumber);
        request.addParam("pageSize", pageSize);
    }
    
    @Override
    protected void parseResponse(CommonResult result, ResultItem resultItem) {
        GetMediaRuleListResult dataResult = (GetMediaRuleListResult) result;
        parseRuleList(dataResult, resultItem);
    }
    
    protected void parseRuleList(GetMediaRuleListResult dataResult, ResultItem resultItem){
        // An empty reply returns and leaves the result untouched. A missing "list" key means
        // failure. A key that is present but empty means success with empty data.
        if(!CollectionUtils.isNotEmpty(resultItem)){
            return;
        }
        if(!resultItem.contianKey("list")){
            dataResult.isSuccess = false;
            return;
        }
        List<PlayRulesInfo> ruleInfoList = new ArrayList<PlayRulesInfo>();
        if(!resultItem.isValueNEmpty("list")){
            List<ResultItem> list = (List<ResultItem>) resultItem.get("list");
            if(CollectionUtils.isNotEmpty(list)){
                for(ResultItem item : list){
                    PlayRulesInfo info = new PlayRulesInfo();
                    info.setId(item.getString("id"));
                    info.setServiceRegular(item.getString("serviceRegular"));
                    // playType is derived from the serviceRegular value already stored on info, so
                    // setServiceRegular must run before this line.
                    info.setPlayType(MediaPlayRules.enumOf(info.getServiceRegular()));
                    info.setServiceRegularName(item.getString("serviceRegularName"));
                    // The key "chargeAmout" and its setter keep the server's spelling, and
                    // totalAmount is stored as the total charge.
                    info.setChargeAmout(item.getDouble("chargeAmout"));
                    info.setTotalCharge(item.getDouble("totalAmount"));
                    info.setChargeType(item.getString("chargeType"));
                    info.setTerminalNo(item.getString("terminalNo"));
                    ruleInfoList.add(info);
                }
            }
        }
        dataResult.data = ruleInfoList;
        dataResult.isSuccess = true;
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/gg/listRegular?";
    }
    
    protected GetMediaRuleListResult createDataResult() {
        return new GetMediaRuleListResult();
    }

}
