/*
 * Fetches the city list by posting a fixed JSON body and maps each list entry to a CityInfo with
 * name, pinyin, code and a hot flag. buildParams sets the JSON content type and takes the body
 * from buildBody. parseResult casts to GetXqCityListResult, which createResult supplies through
 * newResult. The success code is compared ignoring case, so "SUCCESS" is accepted as well.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.property.data.GetXqCityListResult;
import com.evdevex.community.logic.api.property.data.model.CityInfo;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CityListRequest extends BaseApi {
    public CityListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    /**
     * Produces {"cityid":"0"}; if put throws, the exception is logged and the object is still
     * serialized, possibly as {}.
     */
    private String buildBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityid", "0");
        } catch (Exception e) {
            AppLogger.error(tag, e);
        }
        return jsonObject.toString();
    }

    @Override
    protected CommonResult createResult() {
        return newResult();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem data) {
        parseCityList((GetXqCityListResult) result, data);
    }

    protected void parseCityList(GetXqCityListResult result, ResultItem data) {
        // Empty data leaves the result untouched, with no success flag or error set.
        if (CollectionUtils.isNotEmpty(data)) {
            if ("success".equalsIgnoreCase(data.getString("code"))) {
                List<CityInfo> cityInfos = new ArrayList<CityInfo>();
                if (!data.isValueNEmpty("list")) {
                    List<ResultItem> list = data.getItems("list");
                    if (CollectionUtils.isNotEmpty(list)) {
                        // Response keys map as areaname to name, spell to pinyin and id to code.
                        for (int i = 0; i < list.size(); i = i + 1) {
                            ResultItem resultItem = list.get(i);
                            CityInfo cityInfo = new CityInfo();
                            cityInfo.setName(resultItem.getString("areaname"));
                            cityInfo.setPinyin(resultItem.getString("spell"));
                            cityInfo.setCode(resultItem.getString("id"));
                            // hot is true for "Y" or "y" and false for any other value, including
                            // a missing one.
                            cityInfo.setHot("Y".equalsIgnoreCase(resultItem.getString("hot")));
                            cityInfos.add(cityInfo);
                        }
                    }
                }
                // A missing or empty list still gives success, with an empty list rather than
                // null.
                result.data = cityInfos;
                result.isSuccess = true;
            } else {
                result.error = new ErrorItem("-1002", data.getString("message"));
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(buildBody());
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/wyXqComplaint/findByCity";
    }

    protected GetXqCityListResult newResult() {
        return new GetXqCityListResult();
    }
}
