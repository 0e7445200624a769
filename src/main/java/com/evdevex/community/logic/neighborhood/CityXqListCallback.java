/*
 * Turns a finished city list of NeighborhoodInfo into a Message for PropertyLogic. First it drops
 * every entry that equals one in the list stored in Cache under key 1. The list is filtered in
 * place, so the data set on success is the filtered list. intArg1 holds the count left, but only
 * when the returned list was non-empty.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetCityXqListResult;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cache.Cache;

import java.util.List;

class CityXqListCallback implements ApiCallback<GetCityXqListResult> {
	
	final PropertyLogic logic;
	
	private final String invoker;

	CityXqListCallback(PropertyLogic logic, String invoker) {
		this.logic = logic;
		this.invoker = invoker;
	}

	@Override
	public void onReturn(Object source, ResponseEvent event, GetCityXqListResult result) {
		if (ResponseEvent.isFinish(event)) {
			AppLogger.debug("PropertyLogic", "GetCityNeighborhoodListReq = " + result);

			Message msg = new Message();
			RespInfo respInfo = logic.toRespInfo(result);
			respInfo.setInvoker(invoker);
			msg.obj = respInfo;
			if (result.isSuccess) {
				List<NeighborhoodInfo> xqList = result.data;
				if (CollectionUtils.isNotEmpty(xqList)) {
					List<?> myXqList = (List<?>) Cache.getInstance().getCache(1);

					if (CollectionUtils.isNotEmpty(myXqList)) {
						// The loop walks backwards so that remove(i) does not shift indexes still
						// to be visited. With three entries where only index 1 is cached, index 2
						// is kept and index 1 is removed. Index 0 is then checked at its unchanged
						// position.
						for (int i = xqList.size() - 1; i >= 0; i--) {
							AppLogger.debug("PropertyLogic", "NameID = " + xqList.get(i).getId());
							if (myXqList.contains(xqList.get(i))) {
								xqList.remove(i);
							}
						}
					}
					respInfo.setIntArg1(xqList.size());
				}
				msg.what = 1342177309;
				respInfo.setData(result.data);
			} else {
				msg.what = 1342177310;
			}
			logic.sendMessage(msg);
		}
	}

}
