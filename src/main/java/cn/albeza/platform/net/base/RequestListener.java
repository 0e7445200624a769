package cn.albeza.platform.net.base;

import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

/**
 * Owner of a request: fills in its parameters before it runs and receives its events.
 */
public interface RequestListener {

    /**
     * HttpRequestItem.send runs the task's init and exec on a new thread, not on the caller's.
     */
    void buildParams();

    /**
     * Events arrive on the thread that dispatches them, never on the UI thread by default.
     */
    void onResponseEvent(ResponseEvent event, ResponseItem response);
}
