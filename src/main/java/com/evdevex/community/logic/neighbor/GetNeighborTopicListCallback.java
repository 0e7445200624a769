/*
 * Forwards a finished neighbor-topic list to NeighborServiceImpl. The RespInfo is tagged with both
 * an invoker string and the DataReqType recorded when getNeighborTopicList issued the request.
 * Both tags are set before the success check, so a failed reply still carries them. On success the
 * list data.data is attached and what is 805306369; on failure what is 805306370 with no payload.
 */
package com.evdevex.community.logic.neighbor;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.neighbor.data.GetNeighborTopicListResult;
import com.evdevex.community.logic.basic.RespInfo;

class GetNeighborTopicListCallback implements ApiCallback<GetNeighborTopicListResult> {
    final NeighborServiceImpl service;
    /**
     * Holds the propertyId passed to getNeighborTopicList; the onReturn invoker argument is not
     * used.
     */
    private final String invoker;
    private final GlobalEnums.DataReqType reqDataType;

    GetNeighborTopicListCallback(NeighborServiceImpl service, String invoker, GlobalEnums.DataReqType reqDataType) {
        this.service = service;
        this.invoker = invoker;
        this.reqDataType = reqDataType;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, GetNeighborTopicListResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            // data.toString() requires data to be non-null on the finish event.
            AppLogger.debug(service.tag, "getNeighborList = " + data.toString());
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(data);
            respInfo.setInvoker(this.invoker);
            respInfo.setReqDataType(this.reqDataType);
            msg.obj = respInfo;
            if (data.isSuccess) {
                msg.what = 805306369;
                respInfo.setData(data.data);
            } else {
                msg.what = 805306370;
            }
            service.sendMessage(msg);
        }

    }
}
