/*
 * Sends a JSON-serialized QueryInfo to the paged comment endpoint. It parses the returned list
 * into CommentInfo objects, plus a total count, on a GetCommentListResult. Like the advert APIs it
 * extends raw BaseApi, so fillResult casts the result that createCommentListResult produced.
 */
package com.evdevex.community.logic.api.common;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ResultItem;

import com.alibaba.fastjson.JSON;
import com.evdevex.community.common.ServerConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.BaseApi;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.api.common.data.GetCommentListResult;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GetCommentList extends BaseApi{
    public QueryInfo query;
    public GetCommentList(Object owner, ApiCallback callback) {
        super(owner, callback);
    }
    @Override
    protected void buildParams() {
        request.setEnableBuildinParseJson(true);
        request.addHttpHeader("Content-Type", "application/json");
        // fastjson builds the body from query's properties; the same string is serialized again
        // for the log line.
        request.setBody(JSON.toJSONString(query));
        AppLogger.debug(tag, "request body =" + JSON.toJSONString(query));
    }

    @Override
    protected CommonResult createResult() {
        return createCommentListResult();
    }

    @Override
    protected void fillResult(CommonResult result, ResultItem resultItem) {
        parseComments((GetCommentListResult) result, resultItem);
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supServiceUrl + "/wyXqComplaint/findByPagerComment";
    }

    protected GetCommentListResult createCommentListResult() {
        return new GetCommentListResult();
    }

    /**
     * Success depends only on the "list" key. If it is missing, isSuccess is false, no error is
     * set and totalCount is untouched. If it is present but empty, the call succeeds with empty
     * data and the server's totalCount.
     */
    protected void parseComments(GetCommentListResult result, ResultItem resultItem) {
        if (CollectionUtils.isEmpty(resultItem)) {
            return;
        }
        if( resultItem.contianKey("list")){
            List<CommentInfo> comments = new ArrayList<CommentInfo>();
            if (!resultItem.isValueNEmpty("list")) {
                List<ResultItem> listItem = (List<ResultItem>) resultItem.get("list");
                if (CollectionUtils.isNotEmpty(listItem)) {
                    // Example: {"list":[{"id":"3","mbMember":{"nickname":"n"}}],"totalCount":12}
                    // gives one comment with id 3 and commentator name n, and totalCount 12.
                    for (int i = 0; i < listItem.size(); i++) {
                        ResultItem item = listItem.get(i);
                        //基本数据解析赋值
                        CommentInfo commentInfo = new CommentInfo();
                        // The commentator's name and photo come from the nested "mbMember" object;
                        // without it both stay unset.
                        ResultItem author = (ResultItem) item.get("mbMember");
                        if (null != author) {
                            commentInfo.setCommentatorName(author.getString("nickname"));
                            commentInfo.setCommentatorPhoto(author.getString("photourl"));
                        }
                        commentInfo.setId(item.getString("id"));
                        commentInfo.setOwnerId(item.getString("complaintId"));
                        commentInfo.setCommentatorId(item.getString("memberId"));
                        commentInfo.setType(item.getString("complaintType"));
                        commentInfo.setContent(item.getString("content"));
                        commentInfo.setDatetime(item.getString("dateCreateStr"));
                        commentInfo.setStatus(item.getString("status"));
                        // Here "imgPath" is a plain list of strings, unlike the object list that
                        // the advert APIs read.
                        if (!item.isValueNEmpty("imgPath")) {
                            commentInfo.setImageInfo(ImageUtils.getImgInfoList((List<String>)item.get("imgPath")));
                        }

                        comments.add(commentInfo);
                    }
                }
            }
            result.totalCount = resultItem.getInt("totalCount");
            result.data = comments;
            result.isSuccess = true;
        } else {
            result.isSuccess = false;
        }
    }
}
