package com.evdevex.community.logic.comment;

import android.content.Context;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.DeleteComment;
import com.evdevex.community.logic.api.common.GetAdvertById;
import com.evdevex.community.logic.api.common.GetAdvertPager;
import com.evdevex.community.logic.api.common.GetCommentList;
import com.evdevex.community.logic.api.common.SaveCommentApi;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;
import com.evdevex.community.logic.basic.BaseLogic;

/**
 * 数据交互公共Logic处理对象
 */
public class CommonLogic extends BaseLogic implements CommonLogicApi {

    /**
     * 日志标签
     */
    static final String TAG = "CommonLogic";

    public CommonLogic(Context context) {
        super(context);
    }

    /**
     * 删除评论信息
     * 
     * @param commentId 评论ID
     * @return 返回请求ID
     */
    @Override
    public String delCommonInfo(String commentId) {
        // The logic object itself is passed as the invoker, so every delete shares one invoker and
        // the result message carries none of its own.
        DeleteComment req = new DeleteComment(this, new DelCommentCallback(this));
        req.commentId = commentId;
        req.exec();
        // The ID is read after exec, so the call returns once the request is started, before the
        // callback runs.
        return req.getRequestId();
    }

    /**
     * 根据业务查询该业务相关的广告
     * 
     * @param invoker 调用者对象
     * @param companyId 物业公司的ID
     * @param communityHouseId 当前房子的ID
     * @param code 调用广告的业务代码
     * @return 返回请求ID
     */
    @Override
    public String getAdvertList(String invoker, String companyId, String communityHouseId, String code) {
        // The code is passed to the callback as the business type, so results can be matched to
        // the business that asked for them.
        GetAdvertById req = new GetAdvertById(invoker, new GetAdvertCallback(this, invoker, code));
        req.companyId = companyId;
        req.communityHouseId = communityHouseId;
        req.code = code;
        req.exec();
        return req.getRequestId();
    }

    /**
     * 根据分页到后台读取广告列表
     * 
     * @param invoker 调用者对象
     * @param reqDataType 请求数据的类别
     * @param companyId 客户的物业公司ID
     * @param communityHouseId 客户的住宅ID
     * @param code 调用广告的业务代码
     * @param query 查询信息对象
     * @return 返回请求ID
     */
    @Override
    public String getAdvertListByPage(String invoker, GlobalEnums.DataReqType reqDataType, String companyId,
            String communityHouseId, String code, QueryInfo query) {
        // reqDataType is not sent in the request. It only goes back through the callback, so the
        // caller can tell, for example, a refresh from a next-page load.
        GetAdvertPager req = new GetAdvertPager(invoker, new GetAdvertByPageCallback(this, invoker, code, reqDataType));
        req.companyId = companyId;
        req.communityHouseId = communityHouseId;
        req.code = code;
        req.query = query;
        req.exec();
        return req.getRequestId();
    }

    /**
     * 分页获取评论列表
     * 
     * @param invoker 调用者对象
     * @param reqDataType 请求数据的类别
     * @param query 查询信息对象
     * @return 返回请求ID
     */
    @Override
    public String getCommentInfoList(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo query) {
        // Note the callback takes reqDataType before invoker, which is the reverse of the advert
        // callbacks.
        GetCommentList req = new GetCommentList(invoker, new GetCommentListCallback(this, reqDataType, invoker));
        req.query = query;
        req.exec();
        return req.getRequestId();
    }

    /**
     * 提交评论信息
     * 
     * @param commentInfo 评论信息
     * @return 返回请求ID
     */
    @Override
    public String submitCommentInfo(CommentInfo commentInfo) {
        // As with delete, the invoker is the logic object itself, not a caller string.
        SaveCommentApi req = new SaveCommentApi(this, new SubmitCommentCallback(this));
        req.commentInfo = commentInfo;
        req.exec();
        return req.getRequestId();
    }
}
