/*
 * Holds everything one HTTP call needs: address, method, body, params, headers, timeouts, encoding
 * and how to read the reply, with defaults of a POST that expects JSON. Setters fill it in. send
 * hands it to a fresh HttpRequestTask on a new thread, and cancel reaches that task from any
 * thread through the volatile task field. Params live in two parallel lists, and adding a File
 * turns the request into an upload.
 */
package cn.albeza.platform.net.http;

import cn.albeza.platform.net.base.IRequestItem;
import cn.albeza.platform.net.base.RequestListener;
import cn.albeza.platform.net.http.ResponseDataType.Encrypt;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.net.http.ResponseDataType.RequestType;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One HTTP request: what to send and how to read the answer. send() runs it on its own thread
 * through an HttpRequestTask, which reports to the callback.
 */
public class HttpRequestItem implements IRequestItem {

    /**
     * Shared by all instances, so each item gets a distinct id within the process, starting at 1;
     * the id names the request and cancel threads.
     */
    private static final AtomicLong sequence = new AtomicLong();

    private final String requestId = String.valueOf(sequence.incrementAndGet());
    private final RequestListener callback;
    private String url;
    private String encode = "UTF-8";
    /**
     * POST, CDATA and JSON are the defaults a plain call keeps; DownloadTask overrides all three.
     */
    private HttpMethod method = HttpMethod.POST;
    private RequestType requestType = RequestType.CDATA;
    private ResponseDataType dataType = ResponseDataType.JSON;
    private Encrypt requestEncrypt = Encrypt.NONE;
    private Encrypt responseEncrypt = Encrypt.NONE;
    private int timeout = 30000;
    private int readtime = 30000;
    private String body;
    private String savePath;
    /**
     * paramNames and paramValues stay the same length and are read by index together; a name may
     * repeat, and the order of adding is kept.
     */
    private final List<String> paramNames = new ArrayList<String>();
    private final List<Object> paramValues = new ArrayList<Object>();
    private final Map<String, String> httpHeaders = new LinkedHashMap<String, String>();
    private boolean enableLog = true;
    private boolean enableBuildinParseJson;
    private boolean enableBuildinParseResult;
    private boolean authentication = true;
    /**
     * Written by send on the caller's thread and read by cancel on another thread, hence volatile.
     */
    private volatile HttpRequestTask task;

    public HttpRequestItem(RequestListener callback) {
        this.callback = callback;
    }

    @Override
    public RequestListener getCallback() {
        return callback;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * The task is built here and started on a new thread, where the listener's buildParams runs
     * before the request is sent.
     */
    public void send() {
        final HttpRequestTask requestTask = new HttpRequestTask();
        // Stored before the thread starts, so a cancel right after send already finds the task. A
        // second send replaces it, after which cancel reaches only the newer task.
        this.task = requestTask;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // init must come before exec, which is the order BaseRequestTask expects.
                requestTask.init(HttpRequestItem.this);
                requestTask.exec();
            }
        }, "HttpRequest-" + requestId).start();
    }

    /**
     * The task is cancelled on its own thread: closing a connection that is still waiting for its
     * response blocks until the response arrives, and the caller is usually the UI thread.
     */
    public void cancel() {
        // Read once, so the cancelling thread holds the same task even if send runs again
        // meanwhile; before any send it is null and cancel does nothing.
        final HttpRequestTask runningTask = this.task;
        if (runningTask != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runningTask.cancel();
                }
            }, "HttpCancel-" + requestId).start();
        }
    }

    public void addParam(String name, Object value) {
        // Both lists grow together, which keeps each name at the same index as its value.
        paramNames.add(name);
        paramValues.add(value);
    }

    /**
     * A file makes the request a multipart upload, which is always a POST.
     */
    public void addFileParam(String name, File file) {
        // The type and method are set after adding, so a later setRequestType or setMethod can
        // still change them.
        addParam(name, file);
        this.requestType = RequestType.UPLOAD;
        this.method = HttpMethod.POST;
    }

    public boolean hasParams() {
        return !paramNames.isEmpty();
    }

    public List<String> getParamNames() {
        // Returns the live list, not a copy, so changes made through it change the item's params.
        return paramNames;
    }

    public List<Object> getParamValues() {
        return paramValues;
    }

    /**
     * The summed length of the File params, the total an upload reports progress against.
     */
    public long getFileTotalSize() {
        // For files of 1000 and 2500 bytes the total is 3500; a missing file adds 0, because
        // File.length returns 0 for it. Lengths are read when this is called.
        long total = 0;
        for (Object value : paramValues) {
            if (value instanceof File) {
                total += ((File) value).length();
            }
        }
        return total;
    }

    public void addHttpHeader(String name, String value) {
        // A repeated name replaces the earlier value and keeps its original position.
        httpHeaders.put(name, value);
    }

    public boolean hasHttpHeaders() {
        return !httpHeaders.isEmpty();
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public ResponseDataType getDataType() {
        return dataType;
    }

    public void setDataType(ResponseDataType dataType) {
        this.dataType = dataType;
    }

    public Encrypt getRequestEncrypt() {
        return requestEncrypt;
    }

    public Encrypt getResponseEncrypt() {
        return responseEncrypt;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getReadtime() {
        return readtime;
    }

    public void setReadtime(int readtime) {
        this.readtime = readtime;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public boolean isEnableBuildinParseJson() {
        return enableBuildinParseJson;
    }

    public void setEnableBuildinParseJson(boolean enableBuildinParseJson) {
        this.enableBuildinParseJson = enableBuildinParseJson;
    }

    public boolean isEnableBuildinParseResult() {
        return enableBuildinParseResult;
    }

    public void setEnableBuildinParseResult(boolean enableBuildinParseResult) {
        this.enableBuildinParseResult = enableBuildinParseResult;
    }

    public boolean isAuthentication() {
        return authentication;
    }
}
