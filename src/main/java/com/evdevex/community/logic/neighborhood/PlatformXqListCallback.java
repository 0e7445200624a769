/*
 * Turns a finished platform Xq list into a Message for PropertyLogic. It first removes every
 * XqInfo whose xqId matches a NeighborhoodInfo in the list stored in Cache under key 1, using
 * PropertyLogic.containsXq. Because the list is filtered in place, the data set on success is the
 * filtered list. intArg1 holds its size whenever the returned list was non-empty, and it can be 0
 * if every entry was removed.
 */
package com.evdevex.community.logic.neighborhood;

import android.os.Message;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.logic.api.property.data.GetPlatformXqListResult;
import com.evdevex.community.logic.api.property.data.model.NeighborhoodInfo;
import com.evdevex.community.logic.api.property.data.model.XqInfo;
import com.evdevex.community.logic.basic.RespInfo;
import com.evdevex.community.logic.cache.Cache;

import java.util.List;

class PlatformXqListCallback implements ApiCallback<GetPlatformXqListResult> {
	
	final PropertyLogic logic;
	
	private final String invoker;

	PlatformXqListCallback(PropertyLogic logic, String invoker) {
		this.logic = logic;
		this.invoker = invoker;
	}

	@Override
	public void onReturn(Object source, ResponseEvent event, GetPlatformXqListResult result) {
		if (ResponseEvent.isFinish(event)) {
			Message msg = new Message();
			RespInfo respInfo = logic.toRespInfo(result);
			respInfo.setInvoker(invoker);
			msg.obj = respInfo;
			if (result.isSuccess) {
				List<XqInfo> xqList = result.data;
				if (CollectionUtils.isNotEmpty(xqList)) {
					List<NeighborhoodInfo> myXqList = (List<NeighborhoodInfo>) Cache.getInstance().getCache(1);
					if (CollectionUtils.isNotEmpty(myXqList)) {
						// Iterating from the end means removing index i leaves the lower indexes,
						// still to be checked, where they were.
						for (int i = xqList.size() - 1; i >= 0; i--) {
							if (logic.containsXq(myXqList, xqList.get(i))) {
								xqList.remove(i);
							}
						}
					}
					respInfo.setIntArg1(xqList.size());
				}
				msg.what = 1342177323;
				respInfo.setData(result.data);
			} else {
				msg.what = 1342177324;
			}
			logic.sendMessage(msg);
		}
	}

}
