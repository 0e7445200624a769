/*
 * Pages through a member's point records with a GET request. It sends memberId, plus pageNumber
 * and pageSize taken from query, so both fields must be set before buildParams and query must not
 * be null. createResult returns a GetHoneyListResult via addIpHeader. parseHoneyList converts each
 * list entry into a HoneyInfo. PollenListRequest calls the same path but keeps every value as a
 * string.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.mine.data.GetHoneyListResult;
import com.evdevex.community.logic.api.mine.data.model.HoneyInfo;
import cn.albeza.platform.logging.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取蜜列表
 */
public class HoneyListRequest extends BaseApi {

    public String    memberId;

    // 參數
    public QueryInfo query;

    public HoneyListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem dataSet) {
        parseHoneyList((GetHoneyListResult) result, dataSet);
    }

    /**
     * An empty dataSet leaves result as created. A missing list key sets isSuccess false with no
     * error item. A present but empty list gives an empty HoneyList with isSuccess true. For
     * example {"list":[{"id":"1","point":5}]} gives one HoneyInfo with id "1" and point 5.0.
     */
    protected void parseHoneyList(GetHoneyListResult result,ResultItem dataSet) {
        if(CollectionUtils.isNotEmpty(dataSet))
        {
            if(dataSet.contianKey("list"))
            {
                List<HoneyInfo> HoneyList = new ArrayList<HoneyInfo>();
                if(!dataSet.isValueNEmpty("list"))
                {
                    List<ResultItem> listData = (List<ResultItem>) dataSet.get("list");
                    if(CollectionUtils.isNotEmpty(listData))
                    {
                        for(int i = 0 ; i < listData.size() ; i++)
                        {
                            HoneyInfo info = new HoneyInfo();

                            ResultItem item = listData.get(i);

                            info.setId(item.getString("id"));
                            // Only point is converted, to a double. changeDesc becomes the
                            // summary, and changeTime, changeType and codes are copied as strings
                            // without parsing.
                            info.setPoint(item.getDouble("point"));
                            info.setSummary(item.getString("changeDesc"));
                            info.setTime(item.getString("changeTime"));
                            info.setChangeType(item.getString("changeType"));
                            info.setCodes(item.getString("codes"));

                            HoneyList.add(info);
                        }
                    }
                }

                result.data =HoneyList;
                result.isSuccess = true;
            }
            else
            {
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        // 参數
        request.setMethod(HttpMethod.GET);
        request.addParam("memberId", memberId);
        // The page values come from query's getters; this request has no page fields of its own.
        request.addParam("pageNumber", query.getPageNumber());
        request.addParam("pageSize", query.getPageSize());
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmServiceUrl + "/pointBusinessRecord/getPointRecordByMemberId?";

    }

    protected GetHoneyListResult addIpHeader() {
        return new GetHoneyListResult();

    }


}
