/*
 * Fetches the list of bound houses and turns the reply into NeighborhoodInfo objects. buildParams
 * posts queryInfo as a JSON body to the binding-list path under ServerConfig.supServiceUrl.
 * createResult supplies an empty GetMyXqListResult through addIpHeader, and parseResponse casts
 * the result back to that type before parseXqList fills it. Each entry of the reply's list array
 * becomes one NeighborhoodInfo holding the house numbers, a joined house label, the community
 * details from the nested propCommunityhouse object and a PermissionInfo built from its Y/N flags.
 * The caller must set queryInfo before the request is built.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.GetMyXqListResult;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.model.PermissionInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Desc: 我的小区被绑定列表接口
 * </pre>
 */
public class MyCommunityListApi extends BaseApi {
    /**
     * Query sent as the JSON request body. It is read only in buildParams, so it has to be
     * assigned before the request is built.
     */
    public QueryInfo queryInfo;

    public MyCommunityListApi(Object caller, ApiCallback callback) {
        super(caller, callback);
    }

    @Override
    protected CommonResult createResult() {
        // Delegates to addIpHeader, whose declared return type is GetMyXqListResult, so the cast
        // in parseResponse holds even when a subclass overrides that hook.
        return addIpHeader();
    }

    @Override
    protected void parseResponse(CommonResult commonResult, ResultItem analyseResult) {
        // The cast expects the object made by createResult; any other CommonResult subtype would
        // throw ClassCastException here.
        parseXqList((GetMyXqListResult) commonResult, analyseResult);
    }

    /**
     * Fills result in three cases. If analyseResult is empty per CollectionUtils, result is left
     * as created. If there is no list key, it records error -1002 with the reply's message. If the
     * list key exists, data gets a list that may be empty and isSuccess becomes true.
     */
    protected void parseXqList(GetMyXqListResult result, ResultItem analyseResult) {
        if (!CollectionUtils.isEmpty(analyseResult)) {
            // The presence of the list key, not a status code, decides success. A reply holding
            // list with an empty value still counts as success and yields an empty list.
            if (analyseResult.contianKey("list")) {

                // Created before the emptiness checks, so a successful reply never leaves data
                // null.
                List<NeighborhoodInfo> list = new ArrayList<NeighborhoodInfo>();
                if (!analyseResult.isValueNEmpty("list")) {
                    List<ResultItem> items = (List<ResultItem>) analyseResult.get("list");

                    if (!CollectionUtils.isEmpty(items)) {

                        for (int i = 0; i < items.size(); i++) {
                            ResultItem item = items.get(i);
                            NeighborhoodInfo xqInfo = new NeighborhoodInfo();
                            xqInfo.setBeanId(item.getString("id"));
                            // True only for "Y" in any case. "N", any other text or null gives
                            // false, because equalsIgnoreCase(null) returns false.
                            xqInfo.setBinded("Y".equalsIgnoreCase(item.getString("isBinding")));

                            // isCheck is set only when the field has a value, so otherwise
                            // NeighborhoodInfo keeps its own default. floorNumber and roomNumber
                            // below are copied without a guard.
                            if (!item.isValueNEmpty("isCheckPass")) {
                                xqInfo.setIsCheck(item.getInt("isCheckPass"));
                            }
                            xqInfo.setFloorNumber(item.getString("floorNumber"));
                            if (!item.isValueNEmpty("unitNumber")) {
                                xqInfo.setUnitNumber(item.getString("unitNumber"));
                            }
                            xqInfo.setRoomNumber(item.getString("roomNumber"));
                            if (!item.isValueNEmpty("floorName")) {
                                xqInfo.setFloorName(item.getString("floorName"));
                            }
                            if (!item.isValueNEmpty("unitName")) {
                                xqInfo.setUnitName(item.getString("unitName"));
                            }
                            if (!item.isValueNEmpty("roomName")) {
                                xqInfo.setRoomName(item.getString("roomName"));
                            }
                            // House label built by joining floorName, unitName and roomNumber with
                            // no separator, skipping any part without a value. For example, B3, U2
                            // and 501 give "B3U2501", and a missing unitName gives "B3501".
                            StringBuffer houseStr = new StringBuffer();
                            if (!item.isValueNEmpty("floorName")) {
                                houseStr.append(item.getString("floorName"));
                            }
                            if (!item.isValueNEmpty("unitName")) {
                                houseStr.append(item.getString("unitName"));
                            }
                            // The label takes roomNumber, not roomName, as its last part.
                            if (!item.isValueNEmpty("roomNumber")) {
                                houseStr.append(item.getString("roomNumber"));
                            }
                            xqInfo.setXqHouse(houseStr.toString());
                            // Without propCommunityhouse the entry keeps only its house fields: no
                            // community id, name, address, permissions, images or region text are
                            // set.
                            if (!item.isValueNEmpty("propCommunityhouse")) {
                                ResultItem xqItem = (ResultItem) item.get("propCommunityhouse");
                                PermissionInfo permissionInfo = new PermissionInfo();
                                // The cast value can still be null, so every community field is
                                // read only inside this check.
                                if (xqItem != null) {
                                    xqInfo.setId(xqItem.getString("id"));
                                    xqInfo.setComapyanyId(xqItem.getString("comapyanyId"));
                                    xqInfo.setCityId(xqItem.getString("cityId"));
                                    xqInfo.setAreaid(xqItem.getString("areaid"));
                                    xqInfo.setCommunityName(xqItem.getString("communityName"));
                                    xqInfo.setCommunityAddress(xqItem.getString("communityAddress"));
                                    xqInfo.setCommunityTel(xqItem.getString("communityTel"));
                                    // Longitude is read from the key "longitudu".
                                    xqInfo.setLongitude(xqItem.getString(
                                            "longitudu"));
                                    xqInfo.setLatitude(xqItem.getString("latitude"));
                                    if (!xqItem.isValueNEmpty("cooperation")) {
                                        // Like the permission flags below, cooperation is set only
                                        // when present and is true only for "Y" in any case.
                                        // Absent fields keep the target object's defaults.
                                        xqInfo.setCooperation("Y".equalsIgnoreCase(xqItem.getString("cooperation")));
                                    }
                                    if (!xqItem.isValueNEmpty("propertyConst")) {
                                        permissionInfo.setCanViewProperty(
                                                "Y".equalsIgnoreCase(xqItem.getString("propertyConst")));
                                    }
                                    if (!xqItem.isValueNEmpty("ifPropertyPay")) {
                                        permissionInfo.setCanQueryAndPay(
                                                "Y".equalsIgnoreCase(xqItem.getString("ifPropertyPay")));
                                    }
                                    if (!xqItem.isValueNEmpty("parkingFees")) {
                                        permissionInfo.setCanViewPark(
                                                "Y".equalsIgnoreCase(xqItem.getString("parkingFees")));
                                    }
                                    if (!xqItem.isValueNEmpty("pass")) {
                                        permissionInfo.setCanViewPass(
                                                "Y".equalsIgnoreCase(xqItem.getString("pass")));
                                    }
                                    if (!xqItem.isValueNEmpty("complaints")) {
                                        permissionInfo.setCanViewComplain(
                                                "Y".equalsIgnoreCase(xqItem.getString("complaints")));
                                    }
                                    if (!xqItem.isValueNEmpty("repair")) {
                                        permissionInfo.setCanViewMaintenance(
                                                "Y".equalsIgnoreCase(xqItem.getString("repair")));
                                    }
                                    if (!xqItem.isValueNEmpty("opinion")) {
                                        permissionInfo.setCanViewSuggest(
                                                "Y".equalsIgnoreCase(xqItem.getString("opinion")));
                                    }
                                    // Images are converted by ImageUtils from the nested imgPath
                                    // list and set only when that field has a value.
                                    if (!xqItem.isValueNEmpty("imgPath")) {
                                        xqInfo.setImagelist(ImageUtils.getImgInfoList(
                                                (List<ResultItem>) xqItem.get("imgPath")));
                                    }
                                    // The PermissionInfo is attached only when xqItem is not null,
                                    // even though it is created one level up.
                                    xqInfo.setPermissionInfo(permissionInfo);
                                    // 省市区名称拼接
                                    StringBuffer stringBuffer = new StringBuffer();
                                    if (!xqItem.isValueNEmpty("propCity")) {
                                        ResultItem citem = (ResultItem) xqItem.get("propCity");
                                        if (citem != null) {
                                            stringBuffer.append(citem.getString("areaname"));
                                        }
                                    }
                                    if (!xqItem.isValueNEmpty("propArea")) {
                                        ResultItem aItem = (ResultItem) xqItem.get("propArea");
                                        if (aItem != null) {
                                            stringBuffer.append(aItem.getString("areaname"));
                                        }
                                    }
                                    xqInfo.setProVinceCityArea(stringBuffer.toString());
                                }
                            }
                            list.add(xqInfo);
                        }

                    }
                }
                // Assigned only in the list-key branch. data is set even when items is empty.
                result.data = list;
                result.isSuccess = true;

            } else {
                // -1002 is the error code this class reports for a reply without a list key. The
                // text comes from the reply's message field.
                result.error = new ErrorItem("-1002", analyseResult.getString("message"));
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        request.addHttpHeader("Content-Type", "application/json");
        // JSON.toJSONString serializes the public state of queryInfo, and the same string is
        // logged at debug level just after.
        request.setBody(JSON.toJSONString(queryInfo));
        AppLogger.debug(tag, "request body = " + JSON.toJSONString(
                queryInfo));
    }

    @Override
    protected String getUrl() {
        // Binding-list path appended to the configured service base URL.
        return ServerConfig.supServiceUrl + "/wyXqComplaint/findByPagerMbHouseBinding";
    }

    /**
     * Factory hook for the result container. createResult returns whatever this gives.
     */
    protected GetMyXqListResult addIpHeader() {
        return new GetMyXqListResult();
    }
}
