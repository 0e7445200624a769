package com.evdevex.community.logic.comment;

import cn.albeza.platform.base.logic.ILogic;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.common.data.model.CommentInfo;
import com.evdevex.community.logic.api.common.data.model.QueryInfo;

/**
 * 评论相关接口
 */
public interface CommonLogicApi extends ILogic {
    /**
     * 删除评论信息
     * 
     * @param commentId 评论ID
     * @return 返回请求ID
     */
    String delCommonInfo(final String commentId);

    /**
     * 根据业务查询该业务相关的广告
     * 
     * @param invoker 调用者对象
     * @param companyId 物业公司的ID
     * @param communityHouseId 当前房子的ID
     * @param code 调用广告的业务代码
     * @return 返回请求ID
     */
    String getAdvertList(final String invoker, final String companyId, final String communityHouseId, final String code);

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
    String getAdvertListByPage(final String invoker, final GlobalEnums.DataReqType reqDataType,
            final String companyId, final String communityHouseId, final String code, final QueryInfo query);

    /**
     * 分页获取评论列表
     * 
     * @param invoker 调用者对象
     * @param reqDataType 请求数据的类别
     * @param query 查询信息对象
     * @return 返回请求ID
     */
    String getCommentInfoList(final String invoker, final GlobalEnums.DataReqType reqDataType, final QueryInfo query);

    /**
     * 提交评论信息
     * 
     * @param commentInfo 评论信息
     * @return 返回请求ID
     */
    String submitCommentInfo(CommentInfo commentInfo);
}
