package cn.albeza.platform.net.base;

/**
 * Bytes done and bytes expected of an upload or download.
 */
public interface ProgressInfo {

    long getCompleteSize();

    /**
     * ResponseData returns whatever setTotalSize last stored, which is 0 until the task sets it.
     */
    long getTotalSize();
}
