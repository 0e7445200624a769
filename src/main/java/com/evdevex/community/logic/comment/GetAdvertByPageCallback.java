/*
 * Turns the finished result of a paged advert query into a Message for CommonLogic. The invoker,
 * business code and data request type given at construction are copied onto the RespInfo, so the
 * receiver can match the reply to its request. The advert list is attached only on success.
 */
package com.evdevex.community.logic.comment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.common.data.GetAdvertResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 分页读取广告回调处理对象
 */
class GetAdvertByPageCallback implements ApiCallback<GetAdvertResult> {
    final CommonLogic       logic;

    private final String      invoker;
    private final String       businessType;
    private final GlobalEnums.DataReqType reqDataType;

    /**
     * businessType receives the advert code that getAdvertListByPage was called with.
     */
    GetAdvertByPageCallback(CommonLogic logic, String invoker, String businessType, GlobalEnums.DataReqType reqDataType) {
        this.logic = logic;
        this.invoker = invoker;
        this.businessType = businessType;
        this.reqDataType = reqDataType;
    }

    /**
     * 异步方法回调代码
     * 
     * @param client API请求调用者
     * @param respEvent 响应状态
     * @param result 返回后解析的结果
     */
    @Override
    public void onReturn(Object client, ProtocolType.ResponseEvent respEvent, GetAdvertResult result) {

        if (ProtocolType.ResponseEvent.isFinish(respEvent)) {

            AppLogger.debug(CommonLogic.TAG, "getAdvertListByPage = " + result);

            Message m = new Message();
            // The tags are set before the success check, so failure replies still carry the
            // invoker, the code and the request type.
            RespInfo data = logic.toRespInfo(result);
            data.setInvoker(invoker);
            data.setBusinessType(businessType);
            data.setReqDataType(reqDataType);
            m.obj = data;

            if (result.isSuccess) {
                m.what = 268435480;
                // The advert data is attached only here; on failure setData is never called.
                data.setData(result.data);
            } else {
                m.what = 268435481;
            }
            logic.sendMessage(m);
        }
    }

}
