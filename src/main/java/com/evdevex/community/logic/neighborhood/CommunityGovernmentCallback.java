/*
 * Handles the reply to a community-government list query. It copies invoker and reqDataType from
 * construction into the RespInfo so the receiver gets them back with the list. The Message goes to
 * PropertyLogic with a success or failure code. Events that are not finished are ignored.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetCommunityGovernmentResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 查询社区政务列表的callback 类
 *
 */
class CommunityGovernmentCallback implements ApiCallback<GetCommunityGovernmentResult>{
    final PropertyLogic logic;
    private final String invoker;
    private final GlobalEnums.DataReqType reqDataType;

   /**
    * The argument order is invoker and then reqDataType. MaintenanceListCallback takes the same
    * two values in the reverse order, so swapping a call between the classes needs care.
    */
   CommunityGovernmentCallback(PropertyLogic logic, final String invoker, GlobalEnums.DataReqType reqDataType){
        this.logic=logic;
        this.invoker=invoker;
        this.reqDataType=reqDataType;
    }

    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, GetCommunityGovernmentResult getCommunityGovernmentResult) {

        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","getCommunityGovernmentlist = "+getCommunityGovernmentResult);
            Message message = new Message();
            // invoker and reqDataType are set before the outcome is checked, so a failure Message
            // carries them as well.
            RespInfo respInfo=logic.toRespInfo(getCommunityGovernmentResult);
            respInfo.setInvoker(invoker);
            respInfo.setReqDataType(reqDataType);
            message.obj=respInfo;

            // On success the list data is attached and the what code is 1342177315. Failure sends
            // 1342177316 with no data set here.
            if (getCommunityGovernmentResult.isSuccess) {
                message.what = 1342177315;
                respInfo.setData(getCommunityGovernmentResult.data);
            } else {
                message.what = 1342177316;
            }
            logic.sendMessage(message);
        }
    }
}
