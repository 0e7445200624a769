/*
 * Fetches coupons grouped by store with a GET to the pdm service's findCouponStore endpoint,
 * passing memberId, storeId and status as request parameters. The reply's "list" holds one entry
 * per store, each with a "couponList". parseMerchantChitList turns each store into a GroupChitInfo
 * and each coupon into a ChitInfo, mapping the coupon's status string through
 * ChitStatusType.enumOf. Success depends only on whether the reply has a "list" key.
 */
package com.evdevex.community.logic.api.life;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

import com.evdevex.community.common.GlobalEnums.ChitStatusType;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.life.data.GetMerchantChitListResult;
import com.evdevex.community.logic.api.life.data.model.GroupChitInfo;
import com.evdevex.community.logic.api.mine.data.model.ChitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取商家优惠券列表请求对象
 */
public class MerchantChitListRequest extends BaseApi {
    /**
     * 用户ID
     */
    public String memberId;
    /**
     * 店铺Id
     */
    public String storeId;
    /**
     * 优惠券状态
     */
    public String status;

    /**
     * memberId, storeId and status are public fields read by buildParams, so they have to be set
     * before the request is built.
     */
    public MerchantChitListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        // Returns the GetMerchantChitListResult that parseResult later casts baseResult to.
        return addIpHeader();
    }

    @Override
    protected void parseResult(CommonResult baseResult, ResultItem resultItem) {
        GetMerchantChitListResult chitListResult = (GetMerchantChitListResult) baseResult;
        parseMerchantChitList(chitListResult, resultItem);
    }

    /**
     * An empty reply leaves the result untouched, and a reply without "list" marks it failed.
     * Otherwise the result succeeds with one GroupChitInfo per store entry in server order,
     * possibly none.
     */
    protected void parseMerchantChitList(GetMerchantChitListResult chitListResult, ResultItem resultItem) {
        if (CollectionUtils.isNotEmpty(resultItem)) {
            if (resultItem.contianKey("list")) {
                List<GroupChitInfo> groupChitInfoList = new ArrayList<GroupChitInfo>();
                List<ResultItem> list = (List<ResultItem>) resultItem.get("list");
                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        GroupChitInfo groupChitInfo = new GroupChitInfo();
                        ResultItem resultItem3 = list.get(i);
                        // The store id and name come from the outer entry, while each coupon below
                        // also carries its own storeId and merchantName.
                        groupChitInfo.setMerchantId(resultItem3.getString("storeId"));
                        groupChitInfo.setMerchantName(resultItem3.getString("storeName"));
                        // Every store gets a chit list, which stays empty when couponList is
                        // missing or empty.
                        List<ChitInfo> chitInfoList = new ArrayList<ChitInfo>();
                        if (!resultItem3.isValueNEmpty("couponList")) {
                            List<ResultItem> list2 = (List<ResultItem>) resultItem3.get("couponList");
                            if (CollectionUtils.isNotEmpty(list2)) {
                                for (int j = 0; j < list2.size(); j++) {
                                    ChitInfo chitInfo = new ChitInfo();
                                    ResultItem resultItem4 = list2.get(j);
                                    chitInfo.setId(resultItem4.getString("id"));
                                    chitInfo.setCouponNo(resultItem4.getString("couponNo"));
                                    chitInfo.setMerchantName(resultItem4.getString("merchantName"));
                                    chitInfo.setMemberId(resultItem4.getString("memberId"));
                                    chitInfo.setStoreId(resultItem4.getString("storeId"));
                                    // bound and parValue are read as doubles, endDate is kept as a
                                    // raw string in time, and description becomes the summary.
                                    chitInfo.setBound(resultItem4.getDouble("bound"));
                                    chitInfo.setParValue(resultItem4.getDouble("parValue"));
                                    // The status string is mapped through ChitStatusType.enumOf
                                    // rather than stored as is.
                                    chitInfo.setChitStatus(ChitStatusType.enumOf(resultItem4.getString("status")));
                                    chitInfo.setTime(resultItem4.getString("endDate"));
                                    chitInfo.setSummary(resultItem4.getString("description"));
                                    chitInfoList.add(chitInfo);
                                }
                            }
                        }
                        groupChitInfo.setChitList(chitInfoList);
                        groupChitInfoList.add(groupChitInfo);
                    }
                }
                // Assigned whenever "list" exists, even when no store was parsed.
                chitListResult.data = groupChitInfoList;
                chitListResult.isSuccess = true;
            } else {
                chitListResult.isSuccess = false;
            }
        }
    }

    @Override
    protected void buildParams() {
        // The request is a GET, so the three values go out as parameters rather than as a JSON
        // body.
        request.setMethod(HttpMethod.GET);
        request.addParam("memberId", memberId);
        request.addParam("storeId", storeId);
        request.addParam("status", status);
    }

    @Override
    protected String getUrl() {
        // The path is appended to the pdm service base url.
        return ServerConfig.pdmServiceUrl + "/coupon/findCouponStore";
    }

    /*-----begin------------------domain私有方法区域-------------------------------*/
    /**
     * 获取创建解析对象
     */
    protected GetMerchantChitListResult addIpHeader() {
        // A fresh result object is created per call.
        return new GetMerchantChitListResult();
    }

/* ---------end------------------domain私有方法区域-------------------------------*/
}
