/*
 * Handles the reply to a managerial-reports list query. A finished reply is logged, and invoker
 * and reqDataType are carried into the RespInfo. On success the returned list is attached before
 * the Message is sent to PropertyLogic. Events that are not finished are ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetManagerialReportsResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 查询物业通告列表的callback 类
 *
 */
class ManagerialReportsCallback implements ApiCallback<GetManagerialReportsResult>{
    final PropertyLogic logic;
    private final String invoker;
    private final GlobalEnums.DataReqType reqDataType;
    /**
     * invoker comes before reqDataType, matching CommunityGovernmentCallback and
     * SuggestListCallback but not MaintenanceListCallback.
     */
    ManagerialReportsCallback(PropertyLogic logic,String invoker, final GlobalEnums.DataReqType reqDataType){
        this.logic=logic;
        this.invoker=invoker;
        this.reqDataType=reqDataType;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, GetManagerialReportsResult getManagerialReportsResult) {

        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","getManagerialReportslist = "+getManagerialReportsResult);
            Message message = new Message();
            // The RespInfo is tagged for both outcomes because setInvoker and setReqDataType run
            // before the isSuccess check.
            RespInfo respInfo=logic.toRespInfo(getManagerialReportsResult);
            respInfo.setInvoker(invoker);
            respInfo.setReqDataType(reqDataType);
            message.obj=respInfo;

            // Success sends 1342177313 with the list. Failure sends 1342177314 without data.
            if (getManagerialReportsResult.isSuccess) {
                message.what = 1342177313;
                respInfo.setData(getManagerialReportsResult.data);
            } else {
                message.what = 1342177314;
            }
            logic.sendMessage(message);
        }
    }
}
