/*
 * Relays a finished neighbor-detail response to NeighborServiceImpl as a Message. The converted
 * RespInfo goes in obj, and data.data is attached only when data.isSuccess is true (what
 * 805306371). A failed response sends 805306372 with no payload. No invoker or request type is
 * recorded, so replies cannot be told apart by those fields.
 */
package com.evdevex.community.logic.neighbor;

import android.os.Message;

import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.neighbor.data.GetNeighborDetailListResult;
import com.evdevex.community.logic.basic.RespInfo;

class GetNeighborDetailListCallback implements ApiCallback<GetNeighborDetailListResult> {
    final NeighborServiceImpl service;

    GetNeighborDetailListCallback(NeighborServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent event, GetNeighborDetailListResult data) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Message msg = new Message();
            RespInfo info = service.toRespInfo(data);
            msg.obj = info;
            if (data.isSuccess) {
                msg.what = 805306371;
                info.setData(data.data);
            } else {
                msg.what = 805306372;
            }
            service.sendMessage(msg);
        }

    }
}
