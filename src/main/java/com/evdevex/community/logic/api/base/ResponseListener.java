/*
 * Bridges the network layer's listener callbacks to one BaseApi. It runs the API's parameter
 * building and filters response events before dispatching them.
 */
package com.evdevex.community.logic.api.base;

import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.net.base.RequestListener;
import cn.albeza.platform.net.base.ResponseItem;
import cn.albeza.platform.net.http.ResponseDataType.RequestType;

class ResponseListener implements RequestListener {

    final BaseApi api;

    ResponseListener(BaseApi api) {
        this.api = api;
    }

    @Override
    public void buildParams() {
        api.buildParams();
        // buildParams may switch the API's request type (uploads); the request must use the same.
        api.request.setRequestType(api.requestType);
    }

    @Override
    public void onResponseEvent(ResponseEvent event, ResponseItem response) {
        if (ResponseEvent.isFinish(event)) {
            // Removal comes before the cancel check, so canceled calls are still unregistered when
            // they finish.
            RequestManager.getInstance().removeRequest(api.request.getRequestId());
        }
        // 1.cdata只在完成的时候处理 2.上传除开始外都处理
        if (((api.requestType == RequestType.CDATA) && ResponseEvent.isFinish(event)) || ((api.requestType == RequestType.UPLOAD) && event != ResponseEvent.START)) {
            if (!api.isCanceled()) {
                api.dispatchEvent(event, response);
            }
        }
    }
}
