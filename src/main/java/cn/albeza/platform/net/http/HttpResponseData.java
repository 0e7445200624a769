/*
 * Holds the response for HTTP tasks. The constructors set an error code and message, and
 * getResultItem returns the stored result cast to the requested type without any check.
 */
package cn.albeza.platform.net.http;

import cn.albeza.platform.net.base.ResponseData;

import java.util.List;

public class HttpResponseData extends ResponseData {
    public HttpResponseData() {
    }

    public HttpResponseData(String msg) {
        setError("", msg);
    }

    public HttpResponseData(String code, String desc) {
        setError(code, desc);
    }

    @Override
    public <T> T getResultItem(Class<T> classOfT) {
        return (T) this.result;
    }

    @Override
    public <T> List<T> getResultArray(Class<T> classOfT) {
        return null;
    }
}
