/*
 * Receives each dispatched request event with the owner given to the API and the result built for
 * it.
 */
package com.evdevex.community.logic.api;

import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

import com.evdevex.community.logic.api.base.CommonResult;

public interface ApiCallback <T extends CommonResult> {
    void onReturn(Object owner, ResponseEvent event, T result);
}
