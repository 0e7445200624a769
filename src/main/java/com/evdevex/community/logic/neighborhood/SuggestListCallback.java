/*
 * Handles the reply to a suggestion list query. A finished reply is logged, and invoker and
 * reqDataType are copied into the RespInfo. On success the list is attached before the Message is
 * sent to PropertyLogic. Events that are not finished are ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetSuggestListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 查询建议列表的callback 类
 *
 */
class SuggestListCallback implements ApiCallback<GetSuggestListResult>{
    final PropertyLogic logic;
    private final String invoker;
    private final GlobalEnums.DataReqType reqDataType;

    /**
     * invoker comes before reqDataType, the same order as CommunityGovernmentCallback and
     * ManagerialReportsCallback.
     */
    SuggestListCallback(PropertyLogic logic, final String invoker,GlobalEnums.DataReqType reqDataType){
        this.logic=logic;
        this.invoker=invoker;
        this.reqDataType =reqDataType;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, GetSuggestListResult getSuggestListResult) {
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","GetSuggestListReq = "+getSuggestListResult);
            Message message = new Message();
            // Both tags are set before the outcome check, so success and failure Messages carry
            // the same invoker and reqDataType.
            RespInfo respInfo=logic.toRespInfo(getSuggestListResult);
            respInfo.setInvoker(invoker);
            respInfo.setReqDataType(reqDataType);
            message.obj=respInfo;

            // Success sends 1342177319 with the list. Failure sends 1342177320 and attaches no
            // data here.
            if (getSuggestListResult.isSuccess) {
                message.what = 1342177319;
                respInfo.setData(getSuggestListResult.data);
            } else {
                message.what = 1342177320;
            }
            logic.sendMessage(message);
        }
    }
}
