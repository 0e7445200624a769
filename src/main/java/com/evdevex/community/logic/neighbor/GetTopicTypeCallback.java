/*
 * Delivers a finished topic-type list to NeighborServiceImpl as a Message. The RespInfo from
 * toRespInfo goes in obj. If data.isSuccess is true, the type list data.data is attached and what
 * is 805306381; otherwise what is 805306382 and nothing is attached. Non-finish events produce no
 * message.
 */
package com.evdevex.community.logic.neighbor;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.neighbor.data.GetTopicTypeListResult;
import com.evdevex.community.logic.basic.RespInfo;

class GetTopicTypeCallback implements ApiCallback<GetTopicTypeListResult> {
    final NeighborServiceImpl service;

    GetTopicTypeCallback(NeighborServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, GetTopicTypeListResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            // data.toString() requires data to be non-null on the finish event.
            AppLogger.debug(service.tag, "getTopicType = " + data.toString());
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(data);
            msg.obj = respInfo;
            if (data.isSuccess) {
                msg.what = 805306381;
                respInfo.setData(data.data);
            } else {
                msg.what = 805306382;
            }
            service.sendMessage(msg);
        }

    }
}
