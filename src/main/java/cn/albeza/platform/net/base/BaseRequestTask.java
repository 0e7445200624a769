package cn.albeza.platform.net.base;

import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

/**
 * One run of a request: init, then exec on a worker thread; cancel may come from any thread.
 */
public abstract class BaseRequestTask {

    protected IRequestItem requestItem;
    protected ResponseData responseData;
    /**
     * Volatile because cancel may run on a different thread from the one running exec.
     */
    protected volatile boolean cancelled;
    private volatile boolean finished;

    public abstract void init(IRequestItem item);

    public abstract void exec();

    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Only the first finishing event reaches the listener, so a request that is cancelled while
     * running does not also report ERROR or SUCCESS afterwards.
     */
    public void dispatchEvent(ResponseEvent event) {
        // Once a finishing event has passed, later START and PROGRESS events are dropped as well.
        synchronized (this) {
            if (finished) {
                return;
            }
            if (ResponseEvent.isFinish(event)) {
                finished = true;
            }
        }
        // The listener is called outside the lock, so a slow callback never holds up another
        // thread's dispatch.
        requestItem.getCallback().onResponseEvent(event, responseData);
    }
}
