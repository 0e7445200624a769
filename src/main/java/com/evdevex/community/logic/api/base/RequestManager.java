/*
 * Process-wide registry of in-flight API calls, keyed by request ID. BaseApi.exec adds each call
 * before sending, ResponseListener removes it when a finish event arrives, and cancelRequest
 * removes and cancels one call by ID.
 */
package com.evdevex.community.logic.api.base;

import cn.albeza.platform.logging.CollectionUtils;
import cn.albeza.platform.logging.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

public final  class RequestManager<T extends BaseApi<? extends CommonResult>> {

    private ConcurrentHashMap<String, T > requests;
    /**
     * A single raw instance is shared by every type argument; getInstance casts it unchecked.
     */
    private static volatile RequestManager instance;

    private RequestManager() {
        requests = new ConcurrentHashMap<String, T >();
    }

    /**
     * Double-checked locking on the volatile field creates a single instance.
     */
    public static <T extends BaseApi<? extends CommonResult>> RequestManager<T> getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager<T>();
                }
            }
        }
        return (RequestManager<T>) instance;
    }

    /**
     * Calls with an empty request ID are not stored, and a repeated ID replaces the earlier entry.
     */
    public void addRequest(T request) {
        if (CollectionUtils.isNotEmpty(request) && StringUtils.isNotEmpty(request.getRequestId())) {
            requests.put(request.getRequestId(), request);
        }
    }

    /**
     * Removes the entry before cancelling it; empty or unknown IDs are ignored.
     */
    public void cancelRequest(String requestId) {
        if (StringUtils.isNotEmpty(requestId)) {
            if (requests.containsKey(requestId)) {
                T exist = requests.get(requestId);
                requests.remove(requestId);
                if (null != exist) {
                    exist.cancel();
                }
            }
        }
    }

    /**
     * Drops all entries without cancelling any of them.
     */
    public void clean() {
        requests.clear();
    }

    public T getRequest(String requestId) {
        return requests.get(requestId);
    }

    /**
     * Only unregisters the call; it is not cancelled.
     */
    public void removeRequest(String requestId) {
        if (StringUtils.isNotEmpty(requestId)) {
            if (requests.containsKey(requestId)) {
                requests.remove(requestId);
            }
        }
    }

}
