/*
 * Wraps an HttpRequestItem that is set up for a file download and adapts the listener. Events
 * arrive with the full response, but a ResponseListener sees only its progress. exec and cancel
 * pass straight through to the item.
 */
package cn.albeza.platform.net.http;

import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.net.base.RequestListener;
import cn.albeza.platform.net.base.ResponseItem;
import cn.albeza.platform.net.base.ResponseListener;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.net.http.ResponseDataType.RequestType;

/**
 * Saves a URL to a file with a GET on its own thread, reporting START, PROGRESS and the end event
 * to a ResponseListener.
 */
public class DownloadTask {

    private final HttpRequestItem request;

    public DownloadTask(String url, String savePath, final ResponseListener listener) {
        // The response can be handed over as a ProgressInfo because ResponseItem extends it.
        request = new HttpRequestItem(new RequestListener() {
            @Override
            public void buildParams() {
                listener.buildParams();
            }

            @Override
            public void onResponseEvent(ResponseEvent event, ResponseItem response) {
                listener.onResponseEvent(event, response);
            }
        });
        request.setUrl(url);
        request.setSavePath(savePath);
        request.setMethod(HttpMethod.GET);
        request.setRequestType(RequestType.DOWNLOAD);
        request.setDataType(ResponseDataType.FILE);
    }

    public void exec() {
        // Returns at once, because the download runs on a new thread.
        request.send();
    }

    /**
     * Before exec the item has no task yet, so this does nothing.
     */
    public void cancel() {
        request.cancel();
    }
}
