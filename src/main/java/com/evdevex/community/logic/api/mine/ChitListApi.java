/*
 * Pages through a member's coupons with a GET request built from memberId, storeId, status and the
 * page fields of query, and maps each returned record to a ChitInfo. createResult supplies a
 * GetChitListResult through addIpHeader, and parseResult casts back to that type. As in
 * AppointmentListApi, the presence of a list key marks success. A reply without it sets isSuccess
 * false with no error item, and an empty reply leaves the result unchanged.
 */
package com.evdevex.community.logic.api.mine;

import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.mine.data.GetChitListResult;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取现金卷列表
 */
public class ChitListApi extends BaseApi {

    public String memberId;
    /**
     * Sent as the status filter. The status strings that come back are mapped separately, through
     * ChitStatusType.enumOf.
     */
    public String status;
    public String storeId;
    /**
     * Must be set before buildParams runs, because its page number and page size are read without
     * a null check.
     */
    public QueryInfo query;

    public ChitListApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {

        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem resultItem) {
        parseChitList((GetChitListResult) result, resultItem);

    }

    protected void parseChitList(GetChitListResult result, ResultItem resultItem) {
        if (!CollectionUtils.isEmpty(resultItem)) {
            if (resultItem.contianKey("list")) {
                List<ChitInfo> chitInfos = new ArrayList<ChitInfo>();
                if (!resultItem.isValueNEmpty("list")) {
                    List<ResultItem> dataList = (List<ResultItem>) resultItem.get("list");
                    if (CollectionUtils.isNotEmpty(dataList)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            ResultItem dataItem = dataList.get(i);
                            ChitInfo chit = new ChitInfo();
                            chit.setId(dataItem.getString("id"));
                            chit.setCouponName(dataItem.getString("couponTemplateName"));
                            chit.setCouponNo(dataItem.getString("couponNo"));
                            chit.setMerchantName(dataItem.getString("merchantName"));
                            chit.setMemberId(dataItem.getString("memberId"));
                            // A storeId set on this request overrides each record's own storeId.
                            // With storeId "S1", every parsed coupon carries S1 whatever the
                            // server sent; with none set, each record's own value is used.
                            if (StringUtils.isNotEmpty(storeId)) {
                                chit.setStoreId(storeId);
                            } else {
                                chit.setStoreId(dataItem.getString("storeId"));
                            }
                            chit.setBound(dataItem.getDouble("bound"));
                            chit.setParValue(dataItem.getDouble("parValue"));
                            // The status string is turned into a ChitStatusType by enumOf, so how
                            // unknown values are handled is decided there.
                            chit.setChitStatus(GlobalEnums.ChitStatusType.enumOf(dataItem.getString("status")));
                            // The end date is stored as the coupon's time, and the description as
                            // its summary.
                            chit.setTime(dataItem.getString("endDate"));
                            chit.setSummary(dataItem.getString("description"));
                            chitInfos.add(chit);
                        }
                    }
                }
                result.data = chitInfos;
                result.isSuccess = true;
            } else {
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        this.request.setMethod(HttpMethod.GET);
        this.request.addParam("memberId", memberId);
        this.request.addParam("storeId", storeId);
        this.request.addParam("status", status);
        this.request.addParam("pageNumber", query.getPageNumber());
        this.request.addParam("pageSize", query.getPageSize());
    }

    @Override
    protected String getUrl() {
        return ServerConfig.pdmServiceUrl + "/coupon/findCouponPage?";
    }

    protected GetChitListResult addIpHeader() {
        return new GetChitListResult();
    }
}
