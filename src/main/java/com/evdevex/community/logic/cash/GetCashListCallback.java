/*
 * Reports the QueryCashList reply from getCashList as a Message tagged with the request type and
 * invoker given when the list load started: 24585 with result.data on success, 24586 on failure.
 */
package com.evdevex.community.logic.cash;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.common.GlobalEnums.DataReqType;
import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.finance.data.GetCashListResult;
import com.evdevex.community.logic.basic.RespInfo;

import java.util.ArrayList;
import java.util.List;

class GetCashListCallback implements ApiCallback<GetCashListResult> {
	final FinanceLogic logic;
	private final DataReqType dataReqType;
	private final String invoker;
	
	GetCashListCallback(FinanceLogic logic, DataReqType dataReqType, String invoker) {
		this.logic = logic;
		this.dataReqType = dataReqType;
		this.invoker = invoker;
	}
	
	@Override
	public void onReturn(Object invoker, ResponseEvent event, GetCashListResult result) {
		
		// Only a finishing event produces a message.
		if (!ResponseEvent.isFinish(event)) {
			return;
		}
		
		AppLogger.d("FinanceLogic", "getCashList = " + result);
		
		Message msg = new Message();
		RespInfo respInfo = logic.toRespInfo(result);
		// These come from the fields set at construction, not from onReturn's invoker argument, so
		// the RespInfo echoes what getCashList was called with.
		respInfo.setReqDataType(dataReqType);
		respInfo.setInvoker(this.invoker);
		msg.obj = respInfo;
		
		if (result.isSuccess) {
			List<Object> dataList = new ArrayList<Object>();
			
			msg.what = 24585;
			respInfo.setData(result.data);
		} else {
			msg.what = 24586;
		}
		
		logic.sendMessage(msg);
	}
}
