/*
 * Posts queryInfo, serialized by fastjson, as the JSON body and maps the response list into
 * ComplainInfo objects with status, summary, images, service type and timestamps. Success is
 * decided only by whether the response has a "list" key, not by a code field, and failure sets no
 * error item. parseResult casts to GetSuggestListResult, which createResult supplies through
 * newResult.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.GlobalEnums.BsServiceStateType;
import com.evdevex.community.common.GlobalEnums.SuggestStateType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.GetSuggestListResult;
import com.evdevex.community.logic.api.property.data.model.ComplainInfo;
import com.evdevex.community.utils.ImageUtils;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplainListRequest extends BaseApi {
    /**
     * Serialized as the whole request body by JSON.toJSONString in buildParams.
     */
    public QueryInfo queryInfo;

    public ComplainListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return newResult();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem data) {
        parseComplainList((GetSuggestListResult) result, data);
    }

    protected void parseComplainList(GetSuggestListResult result, ResultItem data) {
        if (CollectionUtils.isNotEmpty(data)) {
            // A present but empty list still counts as success with an empty list; an absent key
            // sets isSuccess false without an error item.
            if (data.contianKey("list")) {
                List<ComplainInfo> complainInfos = new ArrayList<ComplainInfo>();
                if (!data.isValueNEmpty("list")) {
                    // The raw list's elements are each cast to ResultItem below, so an element of
                    // another type throws ClassCastException.
                    List list = (List) data.get("list");
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            ComplainInfo complainInfo = new ComplainInfo();
                            ResultItem item = (ResultItem) list.get(i);
                            complainInfo.setID(item.getString("id"));
                            // opinionStatus and type are read as ints and converted through
                            // SuggestStateType.enumOf and BsServiceStateType.enumOf.
                            complainInfo.setSuggestStatus(SuggestStateType.enumOf(item.getInt("opinionStatus")));
                            complainInfo.setSummary(item.getString("activityContent"));
                            // imgPath is optional; when it is empty the image info stays at
                            // ComplainInfo's default.
                            if (!item.isValueNEmpty("imgPath")) {
                                List imageList = (List) item.get("imgPath");
                                complainInfo.setImageInfo(ImageUtils.getImgInfoList(imageList));
                            }
                            complainInfo.setBstype(BsServiceStateType.enumOf(item.getInt("type")));
                            complainInfo.setCreateDatetime(item.getString("dateCreated"));
                            complainInfo.setUpdateDatetime(item.getString("dateUpdated"));
                            complainInfos.add(complainInfo);
                        }
                    }
                }
                result.data = complainInfos;
                result.isSuccess = true;
            } else {
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        request.setEnableBuildinParseJson(true);
        request.addHttpHeader("Content-Type", "application/json");

        String body = JSON.toJSONString(queryInfo);
        // The serialized query is written to the debug log before being set as the body.
        AppLogger.debug(tag, body);
        request.setBody(body);
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/wyXqComplaint/findByPagerActivity";
    }

    protected GetSuggestListResult newResult() {
        return new GetSuggestListResult();
    }
}
