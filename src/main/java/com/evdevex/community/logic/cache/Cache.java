/*
 * Process-wide in-memory store of objects keyed by integer names, created lazily with
 * double-checked locking.
 */
package com.evdevex.community.logic.cache;

import cn.albeza.platform.logging.CollectionUtils;

import java.util.concurrent.ConcurrentHashMap;

public class Cache {

    private static volatile Cache instance;

    public static Cache getInstance() {
        if (instance == null) {
            synchronized (Cache.class) {
                if (instance == null) {
                    instance = new Cache();
                }
            }
        }
        return instance;
    }

    private ConcurrentHashMap<Integer,Object> cacheMap;

    private Cache() {
        cacheMap = new ConcurrentHashMap<Integer,Object>();
    }

    public void clean() {
        cacheMap.clear();
    }

    /**
     * Returns null for a name never saved or since removed.
     */
    public Object getCache(int cacheName) {
        return cacheMap.get(cacheName);
    }

    public void removeCache(int cacheName) {
        cacheMap.remove(cacheName);
    }

    /**
     * Stores only values that CollectionUtils treats as non-empty; saving an empty value removes
     * any existing entry under that name instead.
     */
    public void saveCache(int cacheName, Object cacheValue) {
        if (CollectionUtils.isNotEmpty(cacheValue)) {
            cacheMap.put(cacheName, cacheValue);
        } else {
            this.removeCache(cacheName);
        }
    }
}
