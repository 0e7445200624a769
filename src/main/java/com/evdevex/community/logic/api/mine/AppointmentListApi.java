/*
 * Sends a QueryInfo serialized to JSON and turns the returned appointment records into
 * AppointmentInfo objects. createResult supplies a GetAppointmentListResult through addIpHeader,
 * and parseResult casts back to that type. Unlike the address calls, success depends on whether
 * the reply has a list key, not on a code field. A reply without that key sets isSuccess false and
 * attaches no ErrorItem, and an empty reply leaves the result unchanged.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.mine.data.GetAppointmentListResult;
import com.evdevex.community.logic.api.mine.data.model.AppointmentInfo;
import com.evdevex.community.logic.model.ImageInfo;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约记录列表
 */
public class AppointmentListApi extends BaseApi {

    /**
     * Paging and filter criteria. buildParams serializes the whole object with fastjson as the
     * request body.
     */
    public QueryInfo query;

    public AppointmentListApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem resultItem) {
        parseAppointmentList((GetAppointmentListResult) result, resultItem);
    }

    protected void parseAppointmentList(GetAppointmentListResult result, ResultItem resultItem) {
        if (CollectionUtils.isNotEmpty(resultItem)) {
            // A list key whose value is missing or empty still counts as success and yields an
            // empty list, since the list is created before the value check.
            if (resultItem.contianKey("list")) {
                List<AppointmentInfo> appInfos = new ArrayList<AppointmentInfo>();
                if (!resultItem.isValueNEmpty("list")) {
                    List<ResultItem> dataList = (List<ResultItem>) resultItem.get("list");
                    if (CollectionUtils.isNotEmpty(dataList)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            ResultItem dataItem = dataList.get(i);
                            AppointmentInfo polyInfo = new AppointmentInfo();
                            // Several server keys map to differently named setters: serverName to
                            // project name, severTime to service time, storeId to id and orderTime
                            // to single time. A renamed server key only needs its string changed
                            // here.
                            polyInfo.setAppontId(dataItem.getString("appontId"));
                            polyInfo.setProjectName(dataItem.getString("serverName"));
                            polyInfo.setServiceTime(dataItem.getString("severTime"));
                            polyInfo.setId(dataItem.getString("storeId"));
                            // The cover image string from storeImg goes into a new ImageInfo for
                            // each record.
                            polyInfo.setImageInfo(new ImageInfo(dataItem.getString("storeImg")));//封面
                            polyInfo.setStoreName(dataItem.getString("storeName"));
                            polyInfo.setAppointOrder(dataItem.getString("appointOrder"));
                            polyInfo.setStatus(dataItem.getString("status"));
                            polyInfo.setSingletime(dataItem.getString("orderTime"));
                            polyInfo.setPhoneNumber( dataItem.getString("appointPhone"));
                            polyInfo.setServiceAddress(dataItem.getString("appointAddress"));
                            polyInfo.setCost(dataItem.getString("cost"));
                            polyInfo.setServerId(dataItem.getString("serverId"));
                            appInfos.add(polyInfo);

                        }
                    }
                }
                result.data = appInfos;
                result.isSuccess = true;
            } else {
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        // The JSON content type matches the body set on the next line. No request method is set
        // here, unlike the GET-based calls.
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(JSON.toJSONString(query));
        AppLogger.debug(tag, "request body = " + JSON.toJSONString(query));

    }

    @Override
    protected String getUrl() {

        return ServerConfig.supServiceUrl + "/propAdvert/getTmdmId";

    }

    protected GetAppointmentListResult addIpHeader() {
        return new GetAppointmentListResult();
    }
}
