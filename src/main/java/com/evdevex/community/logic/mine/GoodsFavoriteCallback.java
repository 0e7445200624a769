/*
 * Reports the result of adding or removing a goods favorite. MineLogic.addOrCancelGoodsFavorite
 * creates it with the product id as strArg and the save flag as boolArg. onReturn wraps the result
 * with toRespInfo, echoes both values and sends one message whose what code says whether the call
 * succeeded.
 */
package com.evdevex.community.logic.mine;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.base.CommonResult;
import com.evdevex.community.logic.basic.RespInfo;

class GoodsFavoriteCallback implements ApiCallback<CommonResult> {
	private final String strArg;
	private final boolean boolArg;
	final MineLogic logic;

	GoodsFavoriteCallback(MineLogic logic, String strArg, boolean boolArg) {
		this.logic = logic;
		this.strArg = strArg;
		this.boolArg = boolArg;
	}

	@Override
	public void onReturn(Object requestTag, ResponseEvent responseEvt,CommonResult result) {
		AppLogger.debug(logic.tag,"addOrCancelGoodsFavorite = " + result);

		Message msg = new Message();

		RespInfo respInfo = logic.toRespInfo(result);
		// The goods id and the save flag are returned with the result, so the UI can update the
		// matching item's state.
		respInfo.setStrArg1(strArg);
		respInfo.setBooleanArg1(boolArg);
		msg.obj = respInfo;

		// No data is attached in either branch, so the receiver gets only the status and the
		// echoed arguments.
		if (result.isSuccess)
			msg.what = 1879048199;
		else
			msg.what = 1879048200;

		logic.sendMessage(msg);
	}

}
