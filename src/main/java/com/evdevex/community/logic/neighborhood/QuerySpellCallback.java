/*
 * Handles the reply to an Xq list search by spelling. A finished reply is logged, wrapped in a
 * RespInfo, given the result list on success, and sent to PropertyLogic as a Message. Neither
 * invoker nor reqDataType is recorded, so every reply looks the same to the receiver apart from
 * its content.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetQuerrySpellResult;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 获取小区列表（拼音搜索）的callback 类
 *
 */
class QuerySpellCallback implements ApiCallback<GetQuerrySpellResult>{
    /**
     * The only state is the PropertyLogic that builds the RespInfo and receives the Message; there
     * is no per-request tag.
     */
    final PropertyLogic logic;
    QuerySpellCallback(PropertyLogic logic){
        this.logic=logic;
    }

    /**
     * Only a finished event is handled: success carries the found list, failure its own code.
     */
    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent responseEvent, GetQuerrySpellResult getQuerrySpellResult) {
        if (ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            AppLogger.debug("PropertyLogic","getQuerySpell = " + getQuerrySpellResult);
            Message message = new Message();
            // obj is set before data, which still works because the Message holds the same
            // RespInfo object that setData changes.
            RespInfo respInfo = logic.toRespInfo(getQuerrySpellResult);
            message.obj=respInfo;

            // The codes are 1342177311 for success and 1342177312 for failure, the failure one
            // being one above.
            if (getQuerrySpellResult.isSuccess) {
                message.what = 1342177311;
                respInfo.setData(getQuerrySpellResult.data);
            } else {
                message.what = 1342177312;
            }
            logic.sendMessage(message);
        }
    }
}
