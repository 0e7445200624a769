/*
 * Forwards a finished my-topics response to NeighborServiceImpl. The RespInfo is stamped with the
 * DataReqType given when the request was issued, so the receiver can tell which request type this
 * reply answers. On success the topic list data.data is attached with what 805306373; failure uses
 * 805306374 without data.
 */
package com.evdevex.community.logic.neighbor;

import android.os.Message;

import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.neighbor.data.GetMyTopicListResult;
import com.evdevex.community.logic.basic.RespInfo;

class GetMyTopicListCallback implements ApiCallback<GetMyTopicListResult> {
    final NeighborServiceImpl service;
    private final GlobalEnums.DataReqType reqDataType;

    GetMyTopicListCallback(NeighborServiceImpl service, GlobalEnums.DataReqType reqDataType) {
        this.service = service;
        this.reqDataType = reqDataType;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, GetMyTopicListResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Message msg = new Message();
            RespInfo info = service.toRespInfo(data);
            // Set before the success check, so the request type is present on failed replies too.
            info.setReqDataType(this.reqDataType);
            msg.obj = info;
            if (data.isSuccess) {
                msg.what = 805306373;
                info.setData(data.data);
            } else {
                msg.what = 805306374;
            }
            service.sendMessage(msg);
        }

    }
}
