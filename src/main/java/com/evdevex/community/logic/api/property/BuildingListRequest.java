/*
 * Fetches houses by GET for an xqId and type, sending parentId only when it is non-empty, and
 * turns each entry of the response's list into a BuildingInfo. parseResult casts the result to
 * GetXqBuildingListResult, so it relies on createResult, through newResult, having built that
 * type; a subclass overriding newResult must keep returning it. A code of exactly "success" gives
 * a list, possibly empty, with isSuccess true. Any other code gives error -1002 carrying the
 * server message.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.GetXqBuildingListResult;
import com.evdevex.community.logic.api.property.data.model.BuildingInfo;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BuildingListRequest extends BaseApi {
    /**
     * Optional filter, added to the params only when StringUtils.isNotEmpty(parentId) holds.
     */
    public String parentId;
    /**
     * 小区id
     */
    public String xqId;
    /**
     * 类型
     */
    public String type;

    public BuildingListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return newResult();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem data) {
        parseBuildingList((GetXqBuildingListResult) result, data);
    }

    protected void parseBuildingList(GetXqBuildingListResult result, ResultItem data) {
        // Empty data leaves the result as newResult created it, with neither isSuccess nor error
        // assigned here.
        if (!CollectionUtils.isEmpty(data)) {
            // Case-sensitive match, so "SUCCESS" takes the error branch.
            if ("success".equals(data.getString("code"))) {
                List<BuildingInfo> buildingInfos = new ArrayList<BuildingInfo>();
                // A missing or empty list still reaches the success assignment below with an empty
                // buildingInfos, so callers get an empty list rather than null.
                if (!data.isValueNEmpty("list")) {
                    List<ResultItem> list = data.getItems("list");
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            BuildingInfo buildingInfo = new BuildingInfo();
                            ResultItem item = list.get(i);
                            buildingInfo.setId(item.getString("id"));
                            buildingInfo.sethId(item.getString("hId"));
                            buildingInfo.setpId(item.getString("pId"));
                            buildingInfo.setHouseName(item.getString("houseName"));
                            buildingInfo.setAddres(item.getString("addres"));
                            // phone, room and roomId are copied only when non-empty, so absent
                            // keys keep BuildingInfo's defaults; id, hId, pId, houseName and
                            // addres are copied as returned.
                            if (!item.isValueNEmpty("phone")) {
                                buildingInfo.setPhone(item.getString("phone"));
                            }
                            if (!item.isValueNEmpty("room")) {
                                buildingInfo.setRoom(item.getString("room"));
                            }
                            if (!item.isValueNEmpty("roomId")) {
                                buildingInfo.setRoomId(item.getString("roomId"));
                            }
                            buildingInfos.add(buildingInfo);
                        }
                    }
                }
                result.data = buildingInfos;
                result.isSuccess = true;
            } else {
                result.error = new ErrorItem("-1002", data.getString("message"));
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        request.setMethod(HttpMethod.GET);
        // Example: xqId "7", type "1" and a null parentId give only the params xqId=7 and type=1.
        request.addParam("xqId", xqId);
        request.addParam("type", type);
        if (StringUtils.isNotEmpty(parentId)) {
            request.addParam("parentId", parentId);
        }
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/wyXqComplaint/findHouseInfoByXqId?";
    }

    protected GetXqBuildingListResult newResult() {
        return new GetXqBuildingListResult();
    }
}
