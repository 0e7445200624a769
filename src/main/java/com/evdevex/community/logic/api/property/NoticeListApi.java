/*
 * Fetches a list of notices and maps each reply entry to a NoticeInfo. buildParams enables the
 * request's built-in JSON parsing and posts queryInfo as a JSON body to the notice path under
 * ServerConfig.supServiceUrl. createResult hands out an empty GetNoticeListResult via addIpHeader,
 * and parseResponse casts it back before parseNoticeList fills data and isSuccess. Image paths
 * arrive as plain strings and are wrapped into ImageInfo objects by toImageInfos.
 */
package com.evdevex.community.logic.api.property;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.api.property.data.GetNoticeListResult;
import com.evdevex.community.logic.api.property.data.model.NoticeInfo;
import com.evdevex.community.logic.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Desc: 获取通知列表接口
 * </pre>
 */
public class NoticeListApi extends BaseApi {
    /**
     * Serialized as the request body in buildParams, so it must be set before the request is
     * built.
     */
    public QueryInfo queryInfo;

    public NoticeListApi(Object caller, ApiCallback callback) {
        super(caller, callback);
    }

    /**
     * Wraps each string in a new ImageInfo, keeping order. For an empty or null list (per
     * CollectionUtils.isNotEmpty) it returns an empty list rather than null, so callers can
     * iterate without a check.
     */
    private List<ImageInfo> toImageInfos(List<String> strs) {
        List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
        if (CollectionUtils.isNotEmpty(strs)) {
            for (int i = 0; i < strs.size(); i++) {
                AppLogger.debug(tag, "item = " + strs.get(i));
                imageInfos.add(
                        new ImageInfo(strs.get(i))
                );
            }
            return imageInfos;
        } else {
            return imageInfos;
        }
    }

    @Override
    protected CommonResult createResult() {
        return addIpHeader();
    }

    @Override
    protected void parseResponse(CommonResult commonResult, ResultItem analyseResult) {
        parseNoticeList((GetNoticeListResult) commonResult, analyseResult);
    }

    /**
     * Success depends on the presence of the list key. A reply without it sets isSuccess false
     * with no error item, and an empty analyseResult leaves result untouched.
     */
    protected void parseNoticeList(GetNoticeListResult result, ResultItem analyseResult) {
        if (!CollectionUtils.isEmpty(analyseResult)) {
            if (analyseResult.contianKey("list")) {
                List<NoticeInfo> list = new ArrayList<NoticeInfo>();
                if (!analyseResult.isValueNEmpty("list")) {
                    List<ResultItem> items = (List<ResultItem>) analyseResult.get("list");
                    // An exception while mapping stops the loop. Notices already added stay in
                    // list, which is still assigned to data below.
                    try {
                        if (CollectionUtils.isNotEmpty(items)) {
                            for (int i = 0; i < items.size(); i++) {
                                ResultItem item = items.get(i);


                                NoticeInfo noticeInfo = new NoticeInfo();
                                noticeInfo.setId(item.getString("id"));
                                noticeInfo.setTitle(item.getString("noticeTitle"));
                                noticeInfo.setDatetime(item.getString("createTimeStr"));
                                noticeInfo.setContent(item.getString("noticeContent"));
                                noticeInfo.setType(item.getString("noticeType"));
                                noticeInfo.setNaturetype(item.getString("type"));
                                // Unlike the other list APIs, imgPath is cast to a list of strings
                                // here and converted by toImageInfos, not ImageUtils.
                                if (!item.isValueNEmpty("imgPath")) {
                                    noticeInfo.setImageifo(toImageInfos(
                                            (List<String>) item.get("imgPath")));
                                }
                                list.add(noticeInfo);


                            }
                        }
                    } catch (Exception e) {
                        result.isSuccess = false;
                        e.printStackTrace();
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
        // Turns on the request's built-in JSON parsing before the body is set.
        request.setEnableBuildinParseJson(true);
        request.addHttpHeader("Content-Type", "application/json");
        request.setBody(JSON.toJSONString(queryInfo));
        AppLogger.debug(tag, "request body = " + JSON.toJSONString(
                queryInfo));
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/wyXqComplaint/findByPagerNotice";
    }

    protected GetNoticeListResult addIpHeader() {
        return new GetNoticeListResult();
    }
}
