/*
 * Runs one HTTP or HTTPS request described by an HttpRequestItem and reports each stage through
 * dispatchEvent. init must run first: it stores the item and a fresh HttpResponseData. exec then
 * picks doGet, doPost or doUpload from the method and request type. Each of these opens the
 * connection through getConnection and stores it in the shared connection field, which exec then
 * reads for the status code, headers and body. A 200 body, gunzipped when needed, goes to
 * processResponseData, while other statuses and exceptions record an error code. cancel sets the
 * cancelled flag, which exec and saveStreamToFile check between steps.
 */
package cn.albeza.platform.net.http;

import android.text.TextUtils;

import cn.albeza.platform.base.app.AppHolder;
import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.IoUtils;
import cn.albeza.platform.logging.StringUtils;
import cn.albeza.platform.net.base.BaseRequestTask;
import cn.albeza.platform.net.base.ErrorItem;
import cn.albeza.platform.net.base.IRequestItem;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.net.base.ResponseInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.Encrypt;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.net.http.ResponseDataType.RequestType;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class HttpRequestTask extends BaseRequestTask {
    /**
     * Buffer size for the upload stream; file reads and writes use half of it, so they move
     * 4096-byte chunks.
     */
    protected static int bufferSize = 8192;
    /**
     * Only this status leads exec to read the body and dispatch SUCCESS.
     */
    protected static int successCode = 200;
    /**
     * This status gets error code -1100 with the token message; every other non-200 status gets
     * -1002.
     */
    protected static int tokenErrorCode = 401;
    /**
     * Written by doGet, doPost or doUpload and read by exec and cancel; it holds whatever
     * getConnection returned, which is null when opening failed.
     */
    private HttpURLConnection connection = null;
    /**
     * Sent in the upload Content-Type header by getConnection and written before every part and in
     * the closing delimiter, so all of these uses must stay identical.
     */
    private String boundary = "-----------------------------7da2e536604c8";
    /**
     * Copied from the item in init; it only controls whether the parse methods log the full
     * response text.
     */
    private boolean logEnabled = true;

    /**
     * Builds a TLS context with the default key and trust managers and installs its socket factory
     * as the process-wide default for HttpsURLConnection before opening, so later HTTPS
     * connections elsewhere also use it. If any step throws, the exception is logged and null is
     * returned.
     */
    protected HttpsURLConnection createHttpsConnection(URL url) {
        HttpsURLConnection con = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate validation is used
            sslContext.init(null, null, new SecureRandom());
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            HttpsURLConnection.setDefaultSSLSocketFactory(ssf);
            con = (HttpsURLConnection) url.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.e(HttpRequestTask.class.getSimpleName(), "getHttpsConnection error:", e);
        }
        return con;
    }

    /**
     * Lower-cases the scheme with Locale.US so "HTTPS" matches whatever the device locale is.
     */
    protected boolean isHttps(URL url) {
        String protocol = url.getProtocol();
        return protocol.toLowerCase(Locale.US).equals("https");
    }

    @Override
    public void cancel() {
        this.cancelled = true;
        dispatchEvent(ResponseEvent.CANCEL);
        try {
            CollectionUtils.close(this.connection.getOutputStream());
            CollectionUtils.close(this.connection.getInputStream());
            this.connection.disconnect();
        } catch (Exception e) {
            // the connection may already be closed or never opened
        }
    }

    @Override
    public void init(IRequestItem item) {
        this.requestItem = item;
        this.responseData = new HttpResponseData();
        item.getCallback().buildParams();
        this.logEnabled = ((HttpRequestItem) item).isEnableLog();
    }

    /**
     * Configures the connection but does not connect. Output is enabled only for POST. Request
     * properties set later replace earlier ones with the same name. For example, an item header
     * "Connection" replaces Keep-Alive, and for uploads the multipart Content-Type is set last, so
     * it wins over an item's own Content-Type. Any exception is logged and the partly configured
     * or null connection is returned.
     */
    public HttpURLConnection getConnection(HttpRequestItem task, String url) {
        HttpURLConnection con = null;
        try {
            URL requestUrl = new URL(url);
            if (isHttps(requestUrl)) {
                con = createHttpsConnection(requestUrl);
            } else {
                con = (HttpURLConnection) requestUrl.openConnection();
            }
            con.setInstanceFollowRedirects(true);
            con.setReadTimeout(task.getReadtime());
            con.setConnectTimeout(task.getTimeout());
            con.setDoInput(true);
            if (HttpMethod.POST == task.getMethod()) {
                con.setDoOutput(true);
            }
            con.setUseCaches(false);
            con.setRequestMethod(task.getMethod().name());
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", task.getEncode());
            String userToken = AppHolder.getString("user_token");
            // Only whether a token exists is logged; its value is masked.
            AppLogger.d("HttpRequestTask", "UserToken = " + (TextUtils.isEmpty(userToken) ? "" : "***"));
            if (task.isAuthentication() && !CollectionUtils.isNEmpty(userToken)) {
                // The session header is added to the item's own header map, so it is sent by the
                // loop below together with the item's other headers.
                task.addHttpHeader("x-session-id", userToken);
            }
            if (task.hasHttpHeaders()) {
                for (Map.Entry<String, String> entry : task.getHttpHeaders().entrySet()) {
                    con.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (task.getRequestType() == RequestType.UPLOAD) {
                con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.boundary);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.w(HttpRequestTask.class.getSimpleName(), "getConnection error:", e);
        }
        return con;
    }

    @Override
    public void exec() {
        try {
            HttpRequestItem httpItem = (HttpRequestItem) this.requestItem;
            dispatchEvent(ResponseEvent.START);
            InputStream is = null;
            if (this.cancelled) {
                dispatchEvent(ResponseEvent.CANCEL);
            } else {
                if (HttpMethod.POST == httpItem.getMethod()) {
                    if (RequestType.UPLOAD == httpItem.getRequestType()) {
                        doUpload(null, httpItem);
                    } else {
                        doPost(null, httpItem);
                    }
                } else {
                    doGet(null, httpItem);
                }
                if (this.cancelled) {
                    dispatchEvent(ResponseEvent.CANCEL);
                } else {
                    AppLogger.i(HttpRequestTask.class.getSimpleName(), "onRequest requestId " + httpItem.getRequestId() + " " + httpItem.getUrl());
                    // If opening failed in the do* method, the connection field is unusable here;
                    // the exception this causes is caught below and reported as error -1001.
                    int code = this.connection.getResponseCode();
                    AppLogger.i(HttpRequestTask.class.getSimpleName(), "onResponse requestId " + httpItem.getRequestId() + " code:" + code);
                    if (code == successCode) {
                        // HttpURLConnection reports -1 when the server sends no Content-Length,
                        // and that value is then also used as the total for file downloads.
                        this.responseData.setContentSize(this.connection.getContentLength());
                        processHeaderData(this.connection.getHeaderFields());
                        AppLogger.i(HttpRequestTask.class.getSimpleName(), "onResponse requestId " + httpItem.getRequestId() + " totalSize:" + this.responseData.getContentSize());
                        is = this.connection.getInputStream();
                        is = wrapGzipInput(this.connection, httpItem, this.connection.getInputStream());
                        // SUCCESS is dispatched even when parsing fails, because the parse methods
                        // record their error on the response data instead of throwing. Listeners
                        // have to check the error item as well.
                        processResponseData(is, httpItem, this.responseData);
                        dispatchEvent(ResponseEvent.SUCCESS);
                    } else {
                        AppLogger.d(HttpRequestTask.class.getSimpleName(), "requestId " + httpItem.getRequestId() + " event:" + ResponseEvent.ERROR + " http connection error:" + code);
                        // For example, status 500 gives code -1002 with the server error text, and
                        // the ErrorItem's httpCode becomes "500".
                        if (code == tokenErrorCode) {
                            this.responseData.setError("-1100", AppHolder.getString("API_USER_TOKEN_ERROR"));
                        } else {
                            this.responseData.setError("-1002", AppHolder.getString("API_SERVER_ERROR"));
                        }
                        ErrorItem item = this.responseData.getErrorItem();
                        if (item != null) {
                            item.setHttpCode(String.valueOf(code));
                        }
                        dispatchEvent(ResponseEvent.ERROR);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions that reach here include the RuntimeException rethrown by doUpload; all of
            // them end as error -1001 with the network error text.
            e.printStackTrace();
            if ((e instanceof SocketTimeoutException) || (e instanceof SocketException) || (e instanceof ConnectException) || (e instanceof MalformedURLException) || (e instanceof IOException) || (e instanceof InterruptedException)) {
                this.responseData.setError("-1001", AppHolder.getString("API_NETWORK_ERROR"));
            } else {
                this.responseData.setError("-1001", AppHolder.getString("API_NETWORK_ERROR"));
            }
            dispatchEvent(ResponseEvent.ERROR);
        } finally {
            CollectionUtils.close(null);
            // Each task uses its connection once, so it is disconnected whatever the outcome.
            if (this.connection != null) {
                this.connection.disconnect();
            }
        }
    }

    protected void doGet(OutputStream out, HttpRequestItem httpItem) {
        // The params go into the query string. Failures are only logged, so exec meets the failure
        // when it asks for the response code.
        try {
            this.connection = getConnection(httpItem, buildGetUrl(httpItem));
            this.connection.connect();
        } catch (Exception e) {
            AppLogger.w(HttpRequestTask.class.getSimpleName(), "requestId doPost error:", e);
        }
    }

    protected void doPost(OutputStream out, HttpRequestItem httpItem) {
        // The body is built before connecting. When it is null (no body text and no params),
        // nothing is written. Closing the stream, which may be a gzip wrapper, writes any gzip
        // trailer and closes the connection's output stream.
        try {
            this.connection = getConnection(httpItem, httpItem.getUrl());
            byte[] content = buildRequestBody(httpItem);
            this.connection.connect();
            if (content != null) {
                OutputStream dos = new BufferedOutputStream(this.connection.getOutputStream(), bufferSize);
                dos = wrapGzipOutput(httpItem, dos);
                dos.write(content);
                dos.flush();
                dos.close();
            }
        } catch (Exception e) {
            AppLogger.w(HttpRequestTask.class.getSimpleName(), "requestId doPost error:", e);
        }
    }

    /**
     * Returns the stream unchanged unless the item's request encryption is GZIP. GZIPOutputStream
     * writes its header when it is built, and if that throws, the plain stream is returned.
     */
    protected OutputStream wrapGzipOutput(HttpRequestItem httpItem, OutputStream out) {
        if (Encrypt.GZIP == httpItem.getRequestEncrypt()) {
            try {
                out = new GZIPOutputStream(out);
            } catch (IOException e) {
                e.printStackTrace();
                AppLogger.e(HttpRequestTask.class.getSimpleName(), "buidOutputStream GZIP error:", e);
            }
        }
        return out;
    }

    protected void doUpload(OutputStream out, HttpRequestItem httpItem) {
        // Unlike doGet and doPost, failures are rethrown, so exec reports ERROR at once. All parts
        // are written in param order, followed by the closing delimiter.
        try {
            this.connection = getConnection(httpItem, httpItem.getUrl());
            this.connection.connect();
            OutputStream dos = new BufferedOutputStream(this.connection.getOutputStream(), bufferSize);
            buildFormBody(httpItem, dos);
            // The closing delimiter is two dashes, the boundary, two dashes and CRLF, followed by
            // one more CRLF.
            dos.write(new StringBuffer().append("--" + this.boundary + "--" + "\r\n").append("\r\n").toString().getBytes());
            dos.flush();
        } catch (Exception e) {
            AppLogger.w(HttpRequestTask.class.getSimpleName(), "requestId doPost error:", e);
            throw new RuntimeException(e);
        }
    }

    protected void buildFormBody(HttpRequestItem httpItem, OutputStream out) {
        // Names and values are parallel lists matched by index. File values become file parts,
        // while anything else becomes a text field, with null sent as an empty string. The total
        // size is set first so the PROGRESS events from copyFileToStream can be measured against
        // it.
        if (httpItem.hasParams()) {
            try {
                this.responseData.setTotalSize(httpItem.getFileTotalSize());
                int size = httpItem.getParamNames().size();
                for (int i = 0; i < size; i++) {
                    String name = httpItem.getParamNames().get(i);
                    Object value = httpItem.getParamValues().get(i);
                    if (value instanceof File) {
                        writeFilePart(name, (File) value, httpItem.getEncode(), out);
                    } else {
                        writeFormField(name, value == null ? "" : value.toString(), httpItem.getEncode(), out);
                    }
                }
            } catch (Exception e) {
                AppLogger.e(HttpRequestTask.class.getSimpleName(), "buildFormBody error:", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The part is laid out as: a boundary line, a Content-Disposition line with the field name and
     * the URL-encoded file name, a Content-Type line, a blank line, the raw file bytes, and CRLF.
     * The header text uses the platform default charset. For example, with UTF-8 the file "a
     * b.png" is sent as filename "a+b.png". When getFileMIME returns null or empty,
     * application/octet-stream is sent.
     */
    protected void writeFilePart(String fileName, File uploadFile, String encoding, OutputStream out) throws IOException {
        String mimetype;
        StringBuffer content = new StringBuffer();
        content.append("--" + this.boundary + "\r\n");
        content.append("Content-Disposition: form-data; name=\"" + fileName + "\"; filename=\"" + URLEncoder.encode(uploadFile.getName(), encoding) + "\"\r\n");
        mimetype = IoUtils.getFileMIME(uploadFile.getName());
        content.append("Content-Type: " + ((mimetype == null || mimetype.length() == 0) ? "application/octet-stream" : mimetype) + "\r\n");
        content.append("\r\n");
        out.write(content.toString().getBytes());
        copyFileToStream(uploadFile, out);
        out.write("\r\n".getBytes());
    }

    protected void copyFileToStream(File uploadFile, OutputStream out) {
        // Copies the file in 4096-byte reads, adding each read to completeSize and dispatching
        // PROGRESS each time. For example, a 10000-byte file gives three events after 4096, 8192
        // and 10000 bytes. The cancelled flag is not checked here. A read failure becomes a
        // RuntimeException that buildFormBody wraps again and doUpload rethrows.
        InputStream fis = null;
        try {
            fis = new FileInputStream(uploadFile);
            byte[] buffer = new byte[(bufferSize / 2)];
            while (true) {
                int len = fis.read(buffer);
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
                this.responseData.setCompleteSize(this.responseData.getCompleteSize() + len);
                dispatchEvent(ResponseEvent.PROGRESS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            CollectionUtils.close(fis);
        }
    }

    /**
     * The value is URL-encoded even inside the multipart body. For example, "a&b c" is sent as
     * "a%26b+c", so the server receives the encoded text.
     */
    protected void writeFormField(String key, String value, String encoding, OutputStream out) throws IOException {
        StringBuffer content = new StringBuffer();
        content.append("--" + this.boundary + "\r\n");
        content.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
        content.append("\r\n");
        content.append(URLEncoder.encode(value.toString(), encoding) + "\r\n");
        out.write(content.toString().getBytes());
    }

    protected void saveStreamToFile(InputStream in, String path) {
        // Streams the body to path in 4096-byte chunks, updating completeSize and dispatching
        // PROGRESS after each one. A cancel stops the loop between chunks and keeps the partly
        // written file. Both streams are closed on every path.
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            byte[] buffer = new byte[(bufferSize / 2)];
            while (true) {
                int len = in.read(buffer);
                if (len == -1 || this.cancelled) {
                    if (!this.cancelled) {
                        fos.flush();
                    }
                    break;
                }
                fos.write(buffer, 0, len);
                this.responseData.setCompleteSize(this.responseData.getCompleteSize() + len);
                dispatchEvent(ResponseEvent.PROGRESS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                CollectionUtils.close(fos);
                // The partly written file is deleted only when an exception occurs after the file
                // was opened.
                new File(path).delete();
            }
        } finally {
            CollectionUtils.close(in);
            CollectionUtils.close(fos);
        }
    }

    protected String buildGetUrl(HttpRequestItem httpItem) {
        StringBuffer sb = new StringBuffer(httpItem.getUrl());
        if (httpItem.hasParams()) {
            try {
                int paramsSize = httpItem.getParamNames().size();
                StringBuilder uriBuild = new StringBuilder();
                for (int i = 0; i < paramsSize; i++) {
                    Object value = httpItem.getParamValues().get(i);
                    uriBuild.append(httpItem.getParamNames().get(i));
                    uriBuild.append("=");
                    uriBuild.append(value == null ? "" : URLEncoder.encode(value.toString(), httpItem.getEncode()));
                    if (i != paramsSize - 1) {
                        uriBuild.append("&");
                    }
                }
                boolean endWith;
                if (httpItem.getUrl().indexOf("?") > 0) {
                    endWith = false;
                } else {
                    endWith = true;
                }
                sb.append((endWith ? "?" : (httpItem.getUrl().endsWith("?") || httpItem.getUrl().endsWith("&") ? "" : "&")) + uriBuild.toString());
                AppLogger.d(HttpRequestTask.class.getSimpleName(), "doget url:" + sb);
            } catch (Exception e) {
                AppLogger.e(HttpRequestTask.class.getSimpleName(), "buildURL error:", e);
            }
        }
        return sb.toString();
    }

    /**
     * A non-empty body string takes priority over params. Otherwise the params are form-encoded in
     * the same name=value&... shape as buildGetUrl. Null is returned when neither is present or
     * when encoding fails, and doPost then writes nothing.
     */
    protected byte[] buildRequestBody(HttpRequestItem httpItem) {
        byte[] content = null;
        if (StringUtils.isNotEmpty(httpItem.getBody())) {
            try {
                return httpItem.getBody().getBytes(httpItem.getEncode());
            } catch (Exception e) {
                AppLogger.e(HttpRequestTask.class.getSimpleName(), "buildRequestBody error:", e);
                return content;
            }
        } else if (httpItem.hasParams()) {
            try {
                int paramsSize = httpItem.getParamNames().size();
                StringBuilder uriBuild = new StringBuilder();
                for (int i = 0; i < paramsSize; i++) {
                    Object value = httpItem.getParamValues().get(i);
                    uriBuild.append(httpItem.getParamNames().get(i));
                    uriBuild.append("=");
                    uriBuild.append(value == null ? "" : URLEncoder.encode(value.toString(), httpItem.getEncode()));
                    if (i != paramsSize - 1) {
                        uriBuild.append("&");
                    }
                }
                AppLogger.d(HttpRequestTask.class.getSimpleName(), String.valueOf(httpItem.getRequestId()) + " params " + uriBuild.toString());
                return uriBuild.toString().getBytes(httpItem.getEncode());
            } catch (Exception e) {
                AppLogger.e(HttpRequestTask.class.getSimpleName(), "buildRequestBody error:", e);
                return content;
            }
        } else {
            return content;
        }
    }

    /**
     * HttpURLConnection lists the status line under a null key, and the empty-key check skips it.
     * A header with exactly one value is stored as that string; any other header keeps its whole
     * list.
     */
    protected void processHeaderData(Map<String, List<String>> headers) {
        try {
            if (headers == null) {
                return;
            }
            ResultItem resultItem = new ResultItem();
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                List<String> val = entry.getValue();
                Object value = val;
                if (!TextUtils.isEmpty(entry.getKey())) {
                    String key = entry.getKey();
                    // single-valued headers are stored as a plain value instead of a list
                    Object obj = (val == null || val.size() != 1) ? value : val.get(0);
                    resultItem.put(key, obj);
                    AppLogger.d(HttpRequestTask.class.getSimpleName(), "header key:" + entry.getKey() + " value:" + resultItem.getString(entry.getKey()));
                }
            }
            this.responseData.setHeaderData(resultItem);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.e(HttpRequestTask.class.getSimpleName(), "processHeaderData error:", e);
        }
    }

    /**
     * Decompresses when the server declares gzip Content-Encoding or when the item expects a GZIP
     * response. GZIPInputStream reads the gzip header while it is built, so a body that is not
     * gzip throws, and the unwrapped stream is then returned.
     */
    protected InputStream wrapGzipInput(HttpURLConnection httpConnection, HttpRequestItem httpItem, InputStream in) {
        try {
            if ("gzip".equalsIgnoreCase(httpConnection.getContentEncoding()) || Encrypt.GZIP == httpItem.getResponseEncrypt()) {
                in = new GZIPInputStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            AppLogger.e(HttpRequestTask.class.getSimpleName(), "buildGzipInputStream GZIP error:", e);
        }
        return in;
    }

    protected void handleFileResponse(ResponseInfo responseInfo, InputStream is, HttpRequestItem httpItem) {
        // Acts only for FILE items. Without a save path it records -1002 and leaves the stream
        // unread. Otherwise the total size is set to the content length before saving, so PROGRESS
        // can be measured against it.
        if (ResponseDataType.FILE == httpItem.getDataType()) {
            if (CollectionUtils.isEmpty(httpItem.getSavePath())) {
                responseInfo.setError("-1002", AppHolder.getString("API_SERVER_ERROR"));
                return;
            } else {
                responseInfo.setTotalSize(responseInfo.getContentSize());
                saveStreamToFile(is, httpItem.getSavePath());
                return;
            }
        }
    }

    /**
     * Accepts an InputStream, or a String that is turned into bytes in the default charset; any
     * other body, or null, leaves the result untouched. The result depends on the data type: a
     * ResultItem for JSON and CONTENT, the save path for FILE (even if nothing was saved), and
     * null for XML or any other type.
     */
    protected void processResponseData(Object body, IRequestItem requestItem, ResponseInfo responseInfo) {
        if (body != null) {
            InputStream in;
            Object result = null;
            HttpRequestItem httpItem = (HttpRequestItem) requestItem;
            if (body instanceof InputStream) {
                in = (InputStream) body;
            } else if (body instanceof String) {
                in = new ByteArrayInputStream(((String) body).getBytes());
            } else {
                in = null;
            }
            if (in != null) {
                try {
                    if (httpItem.getDataType() == ResponseDataType.JSON) {
                        result = parseJsonResponse(responseInfo, httpItem, in);
                    } else if (httpItem.getDataType() == ResponseDataType.CONTENT) {
                        result = parseContentResponse(httpItem, in);
                    } else if (httpItem.getDataType() == ResponseDataType.FILE) {
                        handleFileResponse(responseInfo, in, httpItem);
                        result = httpItem.getSavePath();
                    } else if (httpItem.getDataType() == ResponseDataType.XML) {
                        // XML responses are not parsed; the result stays null
                    }
                    responseInfo.setResultData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.e(HttpRequestTask.class.getSimpleName(), "processResponseData error:", e);
                }
            }
        }
    }

    /**
     * Reads the whole stream as text in the item's encoding and wraps the string. On failure it
     * records -1002 on this task's response data and returns an empty ResultItem. The stream is
     * closed either way.
     */
    protected ResultItem parseContentResponse(HttpRequestItem httpItem, InputStream in) {
        ResultItem resultItem = new ResultItem();
        String content = null;
        try {
            content = IoUtils.getContent(in, httpItem.getEncode());
            if (this.logEnabled) {
                AppLogger.d(HttpRequestTask.class.getSimpleName(), "onResponse requestId " + httpItem.getRequestId() + " result:" + content);
            }
            return new ResultItem(content);
        } catch (Exception e) {
            e.printStackTrace();
            this.responseData.setError("-1002", AppHolder.getString("API_SERVER_ERROR"));
        } finally {
            CollectionUtils.close(in);
        }
        return resultItem;
    }

    /**
     * When built-in parsing is on, the text must be a JSON object. An array or text that is not
     * valid JSON throws, which records -1002 on responseInfo and returns an empty ResultItem. When
     * it is off, the raw string is wrapped instead. The stream is closed either way.
     */
    protected ResultItem parseJsonResponse(ResponseInfo responseInfo, HttpRequestItem httpItem, InputStream in) {
        ResultItem resultItem = new ResultItem();
        String content = null;
        try {
            content = IoUtils.getContent(in, httpItem.getEncode());
            if (this.logEnabled) {
                AppLogger.i(HttpRequestTask.class.getSimpleName(), "onResponse requestId " + httpItem.getRequestId() + " result:" + content);
            }
            if (httpItem.isEnableBuildinParseJson()) {
                resultItem = new ResultItem(new JSONObject(content));
            } else {
                resultItem = new ResultItem(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseInfo.setError("-1002", AppHolder.getString("API_SERVER_ERROR"));
        } finally {
            CollectionUtils.close(in);
        }
        return resultItem;
    }
}
