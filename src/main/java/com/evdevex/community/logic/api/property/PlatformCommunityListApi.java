/*
 * Fetches all platform communities and returns them as one XqInfo list, with hot communities first
 * and normal ones after. buildParams sends a GET carrying the reference parameter, with request
 * logging turned off. parseXqList checks the reply's code for "success", then maps
 * hotpropMemberCommunityBeanList and propMemberCommunityBeanList in that order, tagging each entry
 * with its XqType. Hot entries take the HOT label text as their pinyin, and normal entries take
 * the server's sorts value.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.GetPlatformXqListResult;
import com.evdevex.community.logic.api.property.data.model.XqInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Desc: 获取平台小区列表接口（小区列表，热门小区列表）
 * </pre>
 */
public class PlatformCommunityListApi extends BaseApi {
    /**
     * Sent as the reference query parameter.
     */
    public String reference;

    public PlatformCommunityListApi(Object caller, ApiCallback callback) {
        super(caller, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResponse(CommonResult commonResult, ResultItem analyseResult) {
        parseXqList((GetPlatformXqListResult) commonResult, analyseResult);
    }

    protected void parseXqList(GetPlatformXqListResult result, ResultItem analyseResult) {
        // An empty reply leaves result untouched.
        if (CollectionUtils.isNotEmpty(analyseResult)) {
            // Success means the code field equals "success" in any case. Otherwise error -1002
            // carries the reply's message.
            if ("success".equalsIgnoreCase(analyseResult.getString("code"))) {
                // Hot and normal entries share this list with no de-duplication. For example, 2
                // hot and 5 normal items give 7 entries, with hot ones at indices 0 and 1, and a
                // community in both arrays appears twice.
                List<XqInfo> list = new ArrayList<XqInfo>();
                //加入热门小区数据
                if (!analyseResult.isValueNEmpty("hotpropMemberCommunityBeanList")) {
                    List<ResultItem> items = analyseResult.getItems(
                            "hotpropMemberCommunityBeanList");
                    if (CollectionUtils.isNotEmpty(items)) {
                        for (int i = 0; i < items.size(); i++) {
                            ResultItem item = items.get(i);
                            XqInfo xqInfo = new XqInfo();
                            xqInfo.setXqId(item.getString("id"));
                            xqInfo.setXqName(item.getString("communityName"));
                            xqInfo.setXqAddr(item.getString("communityAddress"));
                            xqInfo.setCooperation("Y".equalsIgnoreCase(item.getString("cooperation")));
                            // The HOT text is stored as pinyin, so hot entries share one label
                            // instead of a letter taken from the name.
                            xqInfo.setPinyin(GlobalEnums.XqType.HOT.getText());
                            xqInfo.setType(GlobalEnums.XqType.HOT);
                            list.add(xqInfo);
                        }
                    }
                }

                if (!analyseResult.isValueNEmpty("propMemberCommunityBeanList")) {
                    List<ResultItem> items = analyseResult.getItems("propMemberCommunityBeanList");

                    if (CollectionUtils.isNotEmpty(items)) {

                        for (int i = 0; i < items.size(); i++) {
                            ResultItem item = items.get(i);
                            XqInfo xqInfo = new XqInfo();
                            xqInfo.setXqId(item.getString("id"));
                            xqInfo.setXqName(item.getString("communityName"));
                            xqInfo.setXqAddr(item.getString("communityAddress"));
                            // For normal entries, pinyin comes from the server's sorts field.
                            xqInfo.setPinyin(item.getString("sorts"));
                            xqInfo.setCooperation("Y".equalsIgnoreCase(item.getString("cooperation")));
                            xqInfo.setType(GlobalEnums.XqType.NORMAL);
                            list.add(xqInfo);
                        }
                    }
                }
                // Set after both arrays are processed. It is an empty list if neither has items.
                result.data = list;
                result.isSuccess = true;
            } else {
                result.error = new ErrorItem("-1002", analyseResult.getString("message"));
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        request.addParam("reference", reference);
        // Turns off the request's logging for this call.
        request.setEnableLog(false);
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/wyXqComplaint/listAllCommunity";

    }

    protected GetPlatformXqListResult addIpHeader() {
        return new GetPlatformXqListResult();
    }
}
