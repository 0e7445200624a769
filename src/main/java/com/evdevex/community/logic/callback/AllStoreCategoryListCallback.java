/*
 * Turns the finished response of the store-category list request into an android Message for the
 * owning LifeServiceImpl. The request layer calls onReturn; the callback uses the service's tag
 * for logging, its toRespInfo conversion and its sendMessage dispatch, and keeps no other state.
 */
package com.evdevex.community.logic.callback;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.life.data.GetAllStoreCategoryListResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 商家分类列表
 */
class AllStoreCategoryListCallback implements ApiCallback<GetAllStoreCategoryListResult> {

    final LifeServiceImpl service;

    AllStoreCategoryListCallback(LifeServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onReturn(Object obj, ResponseEvent responseEvent, GetAllStoreCategoryListResult result) {
        // Only a finishing event produces a message; result must then be non-null, since its
        // isSuccess field is read below.
        if (ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug(service.tag, "GetGoodsCommentListReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = service.toRespInfo(result);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1610612759;
                respInfo.setData(result.data);
            } else {
                msg.what = 1610612760;
            }
            service.sendMessage(msg);
        }
    }
}
