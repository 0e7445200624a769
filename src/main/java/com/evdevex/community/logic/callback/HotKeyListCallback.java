/*
 * Turns the finished response of the hot-search-keyword query into an android Message, labelled
 * with the request type given to LifeServiceImpl.getHotSearchKeyList. Because the request type is
 * stored per callback, each query gets its own callback instance.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetHotKeyListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 热门关键字请求结果
 */

class HotKeyListCallback implements ApiCallback<GetHotKeyListResult> {
    final LifeServiceImpl service;
    private final GlobalEnums.DataReqType reqDataType;

    HotKeyListCallback(LifeServiceImpl service, GlobalEnums.DataReqType reqDataType) {
        this.service = service;
        this.reqDataType = reqDataType;
    }

    @Override
    public void onReturn(Object obj, ResponseEvent responseEvent, GetHotKeyListResult rs) {
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug(service.tag, "GetHotSearchKeyListReq = " + rs);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(rs);
            // The request type is set before the success check, so both success and failure
            // messages carry it.
            respInfo.setReqDataType(this.reqDataType);
            msg.obj = respInfo;
            // Success attaches rs.data; failure sends no data.
            if (rs.isSuccess) {
                msg.what = 1610612763;
                respInfo.setData(rs.data);
            } else {
                msg.what = 1610612764;
            }
            service.sendMessage(msg);
        }
    }


}
