/*
 * Converts the finished response of the Htg goods list request into a RespInfo message for
 * LifeServiceImpl; only a finish event gets past the check, so intermediate events send nothing.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetHtgGoodsListResult;
import com.evdevex.community.logic.basic.RespInfo;

class HtgGoodsListCallback implements ApiCallback<GetHtgGoodsListResult> {
    
    final LifeServiceImpl handler;

    HtgGoodsListCallback(LifeServiceImpl lifeServiceImpl) {
        this.handler = lifeServiceImpl;
    }

    @Override
    public void onReturn(Object sender, ResponseEvent event, GetHtgGoodsListResult r) {
        
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug(handler.tag, "GetHtgGoodsListReq = " + r);
            Message msg = new Message();
            RespInfo respInfo = handler.toRespInfo(r);
            msg.obj = respInfo;
            // On success r.data rides along in the RespInfo; on failure the RespInfo goes out bare
            // under the code one above the success code. No invoker is set in either case.
            if (r.isSuccess) {
                msg.what = 1610612806;
                respInfo.setData(r.data);
            } else {
                msg.what = 1610612807;
            }
            handler.sendMessage(msg);
        }
    }

}
