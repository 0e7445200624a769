/*
 * Fetches a list of house listings and maps each reply entry to a RentHouseInfo. buildParams
 * enables built-in JSON parsing, logs the serialized queryInfo and posts it as the JSON body.
 * parseRentHouseList reads the reply's list array, takes the poster's nickname and photo from a
 * nested mbMember object and turns status and transaction type codes into GlobalEnums values.
 * Every entry gets the HOUSESALE file type.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.GetRentHouseResult;
import com.evdevex.community.logic.api.property.data.model.RentHouseInfo;
import com.evdevex.community.logic.model.ImageInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Desc: 房源列表
 * </pre>
 */
public class RentHouseListApi extends BaseApi {
    /**
     * Serialized and logged in buildParams, so it must be assigned before the request is built.
     */
    public QueryInfo queryInfo;

    public RentHouseListApi(Object caller, ApiCallback callback) {
        super(caller, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResponse(CommonResult commonResult, ResultItem analyseResult) {
        parseRentHouseList((GetRentHouseResult) commonResult, analyseResult);
    }

    /**
     * A reply with a list key succeeds with a possibly empty list. Without that key, isSuccess is
     * false with no error item, and an empty analyseResult leaves result untouched.
     */
    protected void parseRentHouseList(GetRentHouseResult result, ResultItem analyseResult) {
        if (!CollectionUtils.isEmpty(analyseResult)) {
            if (analyseResult.contianKey("list")) {

                List<RentHouseInfo> list = new ArrayList<RentHouseInfo>();
                if (!analyseResult.isValueNEmpty("list")) {
                    List<ResultItem> items = (List<ResultItem>) analyseResult.get("list");
                    if (CollectionUtils.isNotEmpty(items)) {
                        for (int i = 0; i < items.size(); i++) {
                            RentHouseInfo houseInfo = new RentHouseInfo();
                            ResultItem item = items.get(i);
                            // Poster name and header image are set only when mbMember has a value.
                            // Otherwise those fields keep their defaults.
                            if (!item.isValueNEmpty("mbMember")) {
                                ResultItem mbMember = (ResultItem) item.get("mbMember");
                                houseInfo.setName(mbMember.getString("nickname"));
                                houseInfo.setHeaderImage(new ImageInfo(mbMember.getString("photourl")));
                            }
                            houseInfo.setId(item.getString("id"));
                            houseInfo.setRenthousename(item.getString("title"));
                            // Price is read as a double. Its unit is not converted here.
                            houseInfo.setPrice(item.getDouble("price"));
                            houseInfo.setSummary(item.getString("activityContent"));
                            houseInfo.setCreTime(item.getString("createTimeStr"));
                            houseInfo.setTime(item.getString("createDateStr"));
                            houseInfo.setLabel(item.getString("activityType"));
                            houseInfo.setPhonemun(item.getString("phone"));
                            // The numeric status is mapped through MarketStatusType.enumOf, and
                            // the string transactionType is mapped through HouseTabType.enumOf.
                            houseInfo.setStatus(GlobalEnums.MarketStatusType.enumOf(item.getInt("status")));
                            houseInfo.setTransactionType(
                                    GlobalEnums.HouseTabType.enumOf(item.getString("transactionType")));
                            // Fixed HOUSESALE type for every entry, whatever the reply says.
                            houseInfo.setComplaintType(GlobalEnums.FileType.HOUSESALE);
                            houseInfo.setCityid(item.getString("cityid"));
                            if (!item.isValueNEmpty("imgPath")) {
                                houseInfo.setImagelist(
                                        ImageUtils.getImgInfoList((List<ResultItem>) item.get("imgPath")));
                            }

                            list.add(houseInfo);

                        }


                    }

                }

                result.data = list;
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
        String s = JSON.toJSONString(queryInfo);
        AppLogger.debug(tag, s);
        request.setBody(s);
    }

    @Override
    protected String getUrl() {
        // Shares its path with SeekServiceListApi. The two classes differ in how they map items.
        return ServerConfig.supServiceUrl + "/wyXqComplaint/findByPagerActivity";

    }

    protected GetRentHouseResult addIpHeader() {
        return new GetRentHouseResult();
    }
}
