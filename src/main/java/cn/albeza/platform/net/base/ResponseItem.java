package cn.albeza.platform.net.base;

/**
 * What a listener reads from a response: the parsed result, the error and the progress.
 */
public interface ResponseItem extends ProgressInfo {

    <T> T getResultItem(Class<T> classOfT);

    /**
     * Null unless setError was called on this response.
     */
    ErrorItem getErrorItem();
}
