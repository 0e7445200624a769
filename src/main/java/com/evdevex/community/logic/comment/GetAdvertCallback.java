/*
 * Converts the finished result of a single advert lookup into a Message for CommonLogic. The
 * invoker and business code captured at construction are copied onto the RespInfo, and the advert
 * data is attached only when the lookup succeeded.
 */
package com.evdevex.community.logic.comment;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.common.data.GetAdvertResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 读取广告回调处理对象
 */
class GetAdvertCallback implements ApiCallback<GetAdvertResult> {
    final CommonLogic logic;

    private final String      invoker;
    private final String       businessType;

    /**
     * businessType holds the advert code passed to getAdvertList. There is no request type here,
     * unlike the paged callback.
     */
    GetAdvertCallback(CommonLogic logic, String invoker, String businessType) {
        this.logic = logic;
        this.invoker = invoker;
        this.businessType = businessType;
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

            AppLogger.debug(CommonLogic.TAG, "getAdvertList = " + result);

            Message m = new Message();
            // Invoker and code are set before the outcome is known, so both success and failure
            // messages carry them.
            RespInfo data = logic.toRespInfo(result);
            data.setInvoker(invoker);
            data.setBusinessType(businessType);
            m.obj = data;

            if (result.isSuccess) {
                m.what = 268435478;
                // Adverts are attached only on success; the failure branch leaves setData
                // uncalled.
                data.setData(result.data);
            } else {
                m.what = 268435479;
            }
            logic.sendMessage(m);
        }
    }

}
