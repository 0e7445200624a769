/*
 * Looks up areas under a given areaId with a GET request and turns the reply into AreaInfo
 * code-and-name pairs. createResult supplies a GetAreaListResult through addIpHeader, and
 * parseResult casts back to it. The parser follows the same steps as AddressListApi but compares
 * the code without regard to case.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.mine.data.GetAreaListResult;
import com.evdevex.community.logic.api.mine.data.model.AreaInfo;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取区域列表
 */
public class AreaListApi extends BaseApi {

    /**
     * Sent as the areaId query parameter.
     */
    public String areaId;

    public AreaListApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem resultItem) {
        parseAreaList((GetAreaListResult) result, resultItem);
    }

    protected void parseAreaList(GetAreaListResult result, ResultItem resultItem) {
        if (CollectionUtils.isNotEmpty(resultItem)) {
            String code = resultItem.getString("code");
            // equalsIgnoreCase accepts "success", "Success" or "SUCCESS". A null code fails the
            // test and takes the error branch, which uses code -1002 and the server's message.
            if ("success".equalsIgnoreCase(code)) {
                List<AreaInfo> postInfoList = new ArrayList<AreaInfo>();
                if (!resultItem.isValueNEmpty("list")) {
                    List<ResultItem> dataList = (List<ResultItem>) resultItem.get("list");
                    if (CollectionUtils.isNotEmpty(dataList)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            ResultItem dataItem = dataList.get(i);
                            AreaInfo icon = new AreaInfo();
                            // Each entry's areaId becomes the AreaInfo code and its areaName
                            // becomes the name; other keys in the entry are not read.
                            icon.setCode(dataItem.getString("areaId"));
                            icon.setName(dataItem.getString("areaName"));
                            postInfoList.add(icon);

                        }
                    }
                }
                // A success reply with no entries still sets an empty list, never null.
                result.data = postInfoList;
                result.isSuccess = true;
            } else {
                result.error = new ErrorItem("-1002", resultItem.getString("message"));
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        this.request.setMethod(HttpMethod.GET);
        this.request.addParam("areaId", areaId);

    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/address/findAddressList?";
    }

    protected GetAreaListResult addIpHeader() {
        return new GetAreaListResult();
    }
}
