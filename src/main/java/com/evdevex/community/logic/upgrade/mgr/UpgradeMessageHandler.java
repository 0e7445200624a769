/*
 * Handler callback behind UpgradeMgr.handler. One message code starts a background upgrade check.
 * Another retries a failed background check after 30 seconds, up to three times, counted in
 * UpgradeMgr.failedCount. Nothing here resets that count.
 */
package com.evdevex.community.logic.upgrade.mgr;

import android.os.Handler;
import android.os.Message;

import cn.albeza.platform.logging.AppLogger;

import com.evdevex.community.common.GlobalEnums.ReqSendType;
import com.evdevex.community.logic.basic.RespInfo;

/**
 * 类: UpgradeMessageHandler
 */
class UpgradeMessageHandler implements Handler.Callback {
	final UpgradeMgr upgradeMgr;

	UpgradeMessageHandler(UpgradeMgr upgradeMgr) {
		this.upgradeMgr = upgradeMgr;
	}

	@Override
	public boolean handleMessage(Message msg) {
		RespInfo respInfo = null;
        // instanceof is already false for null, so respInfo stays null for any other payload.
        if (msg.obj != null && msg.obj instanceof RespInfo) {
            respInfo = (RespInfo) msg.obj;
        }

        switch (msg.what) {
        case -1879048191: // 请求获取更新信息
        	upgradeMgr.checkUpgrade(ReqSendType.BACKGROUND);
            break;

        case -1879048189: // 检查更新失败
            // Only failures of background requests are retried; other send types are left alone.
            if (respInfo != null && respInfo.getReqSendType() != null
                    && respInfo.getReqSendType() == ReqSendType.BACKGROUND) {

                // 重连最多3次
                if (upgradeMgr.failedCount < 3) {
                    upgradeMgr.failedCount++;
                    AppLogger.e("UpgradeMgr", "set retry get app upgrade info task & failedCount = " + upgradeMgr.failedCount);
                    // Sends the check-request code again after 30 * 1000 ms, so the retry goes
                    // through the first case.
                    upgradeMgr.handler.sendEmptyMessageDelayed(-1879048191, 30 * 1000);
                }
            }
            break;

        default:
            break;
        }
        // Returns true for every message, so the Handler's own handleMessage never runs.
        return true;
	}

}
