package cn.albeza.platform.net.base;

/**
 * What a request task writes into a response while it runs.
 */
public interface ResponseInfo {

    void setError(String code, String msg);

    void setTotalSize(long totalSize);

    /**
     * This is the one getter here, so a task can read back the content size while it writes the
     * response.
     */
    long getContentSize();

    void setResultData(Object result);
}
