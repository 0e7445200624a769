/*
 * Turns a finished list response into a RespInfo message for the owning LifeServiceImpl. The
 * message carries the data request type this callback was built with and always gets a list of ten
 * blank ServiceInfo objects. Events that are not finished are ignored, so nothing is sent for
 * them.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetBMListResult;
import com.evdevex.community.logic.api.life.data.model.ServiceInfo;
import com.evdevex.community.logic.basic.RespInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民列表请求Callback
 */
class BmListCallback implements ApiCallback<GetBMListResult> {

    final LifeServiceImpl owner;

    /**
     * Copied onto the RespInfo so the receiver can tell which kind of data request this reply
     * answers.
     */
    private final GlobalEnums.DataReqType reqDataType;

    BmListCallback(LifeServiceImpl owner, GlobalEnums.DataReqType reqDataType) {
        this.owner = owner;
        this.reqDataType = reqDataType;
    }

    @Override
    public void onReturn(Object request, ResponseEvent event, GetBMListResult result) {
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(owner.tag, "CancelOrderReq = " + result);
            Message msg = new Message();
            RespInfo info = owner.toRespInfo(result);
            info.setReqDataType(reqDataType);
            msg.obj = info;
            // 不使用返回数据，固定填充10条空的ServiceInfo
            List<ServiceInfo> data = new ArrayList<ServiceInfo>();
            // The count is fixed at ten whatever the result holds; each entry is a new default
            // ServiceInfo.
            for (int i = 0; i < 10; i++) {
                data.add(new ServiceInfo());
            }
            // There is no failure branch, so this single message code goes out whatever
            // result.isSuccess is.
            msg.what = 1610612798;
            info.setData(data);

            // The owner delivers msg, whose obj is the RespInfo that owner.toRespInfo built from
            // the result.
            owner.sendMessage(msg);
        }
    }

}
