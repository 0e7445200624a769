/*
 * Delivers the finished reply to an upgrade-info request as a Message through SettingLogic,
 * tagging the RespInfo with the send type chosen when getAppUpgradeInfo was called.
 */
package com.evdevex.community.logic.setting;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.upgrade.data.GetUpgradeInfoResult;
import com.evdevex.community.logic.basic.RespInfo;

class UpgradeInfoCallback implements ApiCallback<GetUpgradeInfoResult> {

    final SettingLogic logic;
    /**
     * Captured at construction from getAppUpgradeInfo's argument and set on every finished reply.
     */
    private final GlobalEnums.ReqSendType reqSendType;

    UpgradeInfoCallback(SettingLogic logic, GlobalEnums.ReqSendType sendType) {
        this.logic = logic;
        this.reqSendType = sendType;
    }

    @Override
    public void onReturn(Object requestId, ResponseEvent event, GetUpgradeInfoResult result) {
        // Events other than a finish send nothing.
        if (ResponseEvent.isFinish(event)) {
            AppLogger.debug("SettingLogic", "GetUpgradeInfoReq = " + result);

            Message message = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            respInfo.setReqSendType(reqSendType);
            message.obj = respInfo;
            // Both what codes are negative ints one apart, and data is attached only on success.
            if (result.isSuccess) {
                message.what = -1879048190;
                respInfo.setData(result.data);
            } else {
                message.what = -1879048189;
            }
            logic.sendMessage(message);
        }
    }
}
