/*
 * Handles the reply to a maintenance-record list query. A finished reply is logged. The
 * reqDataType and invoker given at construction are copied into the RespInfo, and a Message with a
 * success or failure code is sent to PropertyLogic. Only success attaches the returned list.
 * Events that are not finished are ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetMaintenanceResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 查询物业报修记录列表的callback 类
 *
 */
class MaintenanceListCallback implements ApiCallback<GetMaintenanceResult>{
    final PropertyLogic logic;
    private final GlobalEnums.DataReqType reqDataType;
    private final String invoker;

    /**
     * reqDataType comes before invoker here, the reverse of CommunityGovernmentCallback,
     * ManagerialReportsCallback and SuggestListCallback.
     */
    MaintenanceListCallback(PropertyLogic logic,final GlobalEnums.DataReqType reqDataType,final String invoker){
        this.logic=logic;
        this.reqDataType=reqDataType;
        this.invoker=invoker;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, GetMaintenanceResult getMaintenanceResult) {
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","getMaintenanceList = "+getMaintenanceResult);
            Message message = new Message();
            // Both request tags are set on every finished reply, so the receiver can match a
            // failure Message too, not just a success.
            RespInfo respInfo=logic.toRespInfo(getMaintenanceResult);
            respInfo.setReqDataType(reqDataType);
            respInfo.setInvoker(invoker);
            message.obj = respInfo;

            // Success sends 1342177293 with getMaintenanceResult.data as the payload. Failure
            // sends 1342177294 and attaches nothing here.
            if (getMaintenanceResult.isSuccess) {
                message.what = 1342177293;
                respInfo.setData(getMaintenanceResult.data);
            } else {
                message.what = 1342177294;
            }
            logic.sendMessage(message);
        }
    }
}
