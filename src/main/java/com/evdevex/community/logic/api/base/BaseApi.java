/*
 * Base for one HTTP API call. exec builds an HttpRequestItem, resolves the URL, registers the call
 * with RequestManager, adds an ip header and sends it. The request reports back through a
 * ResponseListener, which calls buildParams and later forwards selected events to dispatchEvent.
 * dispatchEvent creates a fresh result for each event and fills it by event kind: success parsing,
 * an error copy or progress counts. It then hands the result and the owner to the callback.
 * Subclasses supply the URL, parameters and result type, and usually override fillResult; cancel
 * sets a flag that stops later dispatches.
 */
package com.evdevex.community.logic.api.base;

import android.webkit.URLUtil;

import cn.albeza.platform.base.config.AppConfig;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.net.base.ResponseItem;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.HttpRequestItem;
import cn.albeza.platform.net.http.ResponseDataType;
import cn.albeza.platform.net.http.ResponseDataType.RequestType;

import com.evdevex.community.logic.api.ApiCallback;
import com.evdevex.community.utils.AppUtils;

public abstract class BaseApi<T extends CommonResult> {

    /**
     * Holds the runtime subclass name, so log lines name the concrete API.
     */
    protected  String tag = getClass().getSimpleName();
    protected HttpRequestItem request;

    /**
     * Passed back unchanged as the first argument of every callback.
     */
    protected Object owner;
    protected ApiCallback<T> callback;
    /**
     * ResponseListener copies this onto the request after buildParams, and it dispatches only for
     * CDATA and UPLOAD.
     */
    protected RequestType requestType = RequestType.CDATA;
    /**
     * Set by cancel and never cleared; once it is true, ResponseListener drops every later event.
     */
    protected boolean canceled;

    public BaseApi(Object owner) {
        this.owner = owner;
    }

    public BaseApi(Object owner, ApiCallback<T> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * Runs through ResponseListener.buildParams after exec has created request, so implementations
     * can add params, headers, body and method to it.
     */
    protected abstract void buildParams();
    /**
     * Called once per dispatched event, so it must return a new object each time.
     */
    protected abstract T createResult();
    // Subclasses override one of these result hooks (other versions' names); each passes on to
    // the next, so whichever one a subclass overrides is reached.
    protected void fillResult(T result, ResultItem resultItem) { parseResult(result, resultItem); }
    protected void parseResult(T result, ResultItem resultItem) { parseResponse(result, resultItem); }
    protected void parseResponse(T result, ResultItem resultItem) { handleResponse(result, resultItem); }
    protected void handleResponse(T result, ResultItem resultItem) { handleResult(result, resultItem); }
    /**
     * End of the hook chain and does nothing, so an API that overrides none of these hooks keeps
     * only what parseResponse set.
     */
    protected void handleResult(T result, ResultItem resultItem) { }
    /**
     * May return a full http(s) URL or a path; exec prefixes anything that is not a network URL
     * with the SERVICES_URL config value.
     */
    protected abstract String getUrl();


    /**
     * On START no result is created and the callback receives null. For DOWNLOAD and UPLOAD
     * requests each result gets an empty Progress. Event kinds other than those handled below
     * reach the callback with a result that was only created. Any exception, including one thrown
     * by the callback, is logged and swallowed.
     */
    void dispatchEvent(ResponseEvent event, ResponseItem response) {
        try {
            T result = null;
            if (event != ResponseEvent.START) {// 提前创建result
                result = createResult();
                if (RequestType.DOWNLOAD == request.getRequestType() || RequestType.UPLOAD == request.getRequestType()) {
                    result.progress = new Progress();
                }
            }
            if (event == ResponseEvent.SUCCESS) {
                parseResponse(result, response);
            } else if (event == ResponseEvent.ERROR || event ==ResponseEvent.CANCEL) {
                handleError(result, response);
            } else if (event == ResponseEvent.PROGRESS) {
                // Progress exists only for DOWNLOAD and UPLOAD request types; for any other type
                // the event is logged and no callback is made.
                if ((null == result.progress)) {
                    AppLogger.debug(tag, "no progress no docallBack:" + result);
                    return;
                }
                updateProgress(result, response);
            }
            //回调到指定的业务
            callback.onReturn(owner, event, result);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(tag, "doCallBack Exception:" + e.toString());
        }
    }

    /**
     * Skipped when the application instance is not yet available.
     */
    private void addIpHeader(){
        com.evdevex.community.CApplication cApplication =com.evdevex.community.CApplication.getInstance();
        if(null != cApplication){
            String ip=AppUtils.getIpAddr(cApplication);
            AppLogger.debug(tag,"ip = "+ip);
            request.addHttpHeader("ip",ip);
        }
    }
    // 解析返回数据并填充result
    protected void parseResponse(T result, ResponseItem response) {
        // A null response, or a non-FILE response without a ResultItem, leaves the result
        // untouched. FILE responses count as success and reach fillResult with a null item.
        if (response != null) {
            if (request.getDataType() == ResponseDataType.FILE) {
                result.isSuccess = true;
                fillResult(result, null);
            } else {
                ResultItem item = response.getResultItem(ResultItem.class);
                if (null != item) {
                    // Set whenever a ResultItem was obtained, whatever its business code.
                    result.isHttpSessionSuccess = true;
                    result.businessMsg = item.getString("message");
                    //需要检查服务器的错误码,并且设置到result
                    if (request.isEnableBuildinParseResult() && !CollectionUtils.isEmpty(item)) {
                        // Example: {"code":"fail","message":"bad"} gives ErrorItem "-1002" with
                        // message "bad", business code "fail" and isSuccess false. With built-in
                        // parsing off, isSuccess stays false unless fillResult sets it.
                        String code = item.getString("code");
                        if ("success".equals(code)) {
                            result.isSuccess = true;
                        } else {
                            ErrorItem e = new ErrorItem("-1002", item.getString("message"));
                            e.setBusinessCode(code);
                            result.error = e;
                            result.isSuccess = false;
                        }
                    }
                    // 处理解析好的数据
                    fillResult(result, item);
                }
            }
        }
    }

    /**
     * Used for both ERROR and CANCEL. isSuccess stays false, and a null response leaves error
     * null.
     */
    protected void handleError(T result, ResponseItem response) {
        if (response != null) {
            result.error = response.getErrorItem();
        }
    }

    protected void updateProgress(T result, ResponseItem response) {
        result.progress.totalSize = response.getTotalSize();
        result.progress.completeSize = response.getCompleteSize();
    }

    /**
     * Before exec, request is null and only the flag is set. This does not remove the entry from
     * RequestManager; a finish event or RequestManager.cancelRequest does that.
     */
    public final void cancel() {
        canceled = true;
        if (null != request) {
            request.cancel();
        }
    }

    /**
     * Each call replaces request, so getRequestId and cancel act on the latest send. Registration
     * reads the new request's ID, so it must follow the request's creation.
     */
    public final void exec() {
        request = new HttpRequestItem(new ResponseListener(this));
        request.setEncode("UTF-8");
        if (URLUtil.isNetworkUrl(getUrl())) {
            request.setUrl(getUrl());
        } else {
            request.setUrl(AppConfig.getString("SERVICES_URL") + getUrl());
        }
        RequestManager.getInstance().addRequest(this);
        addIpHeader();
        request.send();
    }


    /**
     * Null until exec has run.
     */
    public String getRequestId() {
        return request != null ? request.getRequestId() : null;
    }

    public final boolean isCanceled() {
        return canceled;
    }

    public void setCallback(ApiCallback<T> callback) {
        this.callback = callback;
    }
}
