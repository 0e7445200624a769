package cn.albeza.platform.net.base;

import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

/**
 * Older listener form that only needs the progress of a response (file downloads).
 */
public interface ResponseListener {

    void buildParams();

    /**
     * ResponseItem extends ProgressInfo, which lets DownloadTask pass the whole response to this
     * listener.
     */
    void onResponseEvent(ResponseEvent event, ProgressInfo progress);
}
