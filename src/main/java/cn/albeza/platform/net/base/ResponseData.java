/*
 * Holds one response's result, error, header data and byte counts, and leaves it to subclasses to
 * turn the stored result into typed objects. A task fills in the raw result and sizes, and
 * BaseRequestTask passes this same object to the listener with each event.
 */
package cn.albeza.platform.net.base;

import java.util.List;

/**
 * One response as both sides see it: the task writes it as ResponseInfo, the listener reads it as
 * ResponseItem.
 */
public abstract class ResponseData implements ResponseInfo, ResponseItem {

    protected Object result;
    protected ErrorItem errorItem;
    protected ResultItem headerData;
    protected long contentSize;
    protected long totalSize;
    protected long completeSize;

    @Override
    public void setError(String code, String msg) {
        // Each call replaces any earlier error with a new ErrorItem whose HTTP and business codes
        // are still unset.
        this.errorItem = new ErrorItem(code, msg);
    }

    @Override
    public ErrorItem getErrorItem() {
        return errorItem;
    }

    public void setContentSize(long contentSize) {
        this.contentSize = contentSize;
    }

    @Override
    public long getContentSize() {
        return contentSize;
    }

    @Override
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    @Override
    public long getCompleteSize() {
        return completeSize;
    }

    public void setHeaderData(ResultItem headerData) {
        this.headerData = headerData;
    }

    @Override
    public void setResultData(Object result) {
        this.result = result;
    }

    /**
     * Subclasses convert the stored result here; setResultData only stores it and parses nothing.
     */
    @Override
    public abstract <T> T getResultItem(Class<T> classOfT);

    public abstract <T> List<T> getResultArray(Class<T> classOfT);
}
