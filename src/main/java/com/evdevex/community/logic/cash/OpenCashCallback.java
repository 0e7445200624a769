/*
 * Handles the ActivateCard reply from openCash. On success it sends 24577 with result.data and
 * marks the cached UserInfo as having opened cash; on failure it sends 24578.
 */
package com.evdevex.community.logic.cash;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalConfig;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.finance.data.OpenCashResult;
import com.evdevex.community.logic.api.user.data.model.UserInfo;
import com.evdevex.community.logic.basic.RespInfo;

class OpenCashCallback implements ApiCallback<OpenCashResult> {
	final FinanceLogic logic;
	
	OpenCashCallback(FinanceLogic logic) {
		this.logic = logic;
	}
	
	@Override
	public void onReturn(Object invoker, ResponseEvent event, OpenCashResult result) {
		
		// Non-finish events send nothing and leave the user info untouched.
		if (!ResponseEvent.isFinish(event)) {
			return;
		}
		
		AppLogger.d("FinanceLogic", "OpenCashReq = " + result);
		
		Message msg = new Message();
		RespInfo respInfo = logic.toRespInfo(result);
		msg.obj = respInfo;
		
		if (result.isSuccess) {
			msg.what = 24577;
			respInfo.setData(result.data);

			// The flag is saved through GlobalConfig before sendMessage runs. With no cached user,
			// only the message is sent.
			UserInfo userInfo = GlobalConfig.getInstance().getUserInfo();

			if (userInfo != null) {
				userInfo.setOpenCash(true);
				GlobalConfig.getInstance().saveUserInfo(userInfo);
			}

		} else {
			msg.what = 24578;
		}
		
		logic.sendMessage(msg);
	}
}
