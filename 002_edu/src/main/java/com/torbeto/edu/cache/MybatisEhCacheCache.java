/*
 * Adapts MyBatis's second-level cache interface onto a Spring-managed cache, so mapper results are
 * stored through whatever backs the Spring cacheManager bean. Each operation looks the bean up
 * from the Spring context on every call, so instances can be created by MyBatis outside Spring,
 * but calls only work once the context is running.
 */
package com.torbeto.edu.cache;

import com.torbeto.edu.utils.SpringContextHolder;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.ibatis.cache.Cache;
import org.springframework.cache.Cache.ValueWrapper;
import org.springframework.cache.CacheManager;

public class MybatisEhCacheCache implements Cache {

    private final String id;

    private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    public MybatisEhCacheCache(String id) {
        if (id == null) {
            throw new IllegalArgumentException("Cache instances require an ID");
        }
        this.id = id;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void putObject(Object key, Object value) {

        // All instances write to the one Spring cache named "cache", whatever their id, so keys
        // from different mappers share one space.
        CacheManager cacheManager = (CacheManager) SpringContextHolder.getBean("cacheManager");
        org.springframework.cache.Cache cache = cacheManager.getCache("cache");
        cache.put(key, value);
    }

    @Override
    public Object getObject(Object o) {

        CacheManager cacheManager = (CacheManager) SpringContextHolder.getBean("cacheManager");
        org.springframework.cache.Cache cache = cacheManager.getCache("cache");

        // A hit is unwrapped from its ValueWrapper; a miss returns null.
        if (cache.get(o) != null) {
            ValueWrapper sv = cache.get(o);
            return sv.get();
        } else {
            return cache.get(o);
        }

    }

    @Override
    public Object removeObject(Object key) {
        CacheManager cacheManager = (CacheManager) SpringContextHolder.getBean("cacheManager");
        org.springframework.cache.Cache cache = cacheManager.getCache("cache");
        // The evicted value is not fetched, so null is returned whether or not the key was
        // present.
        cache.evict(key);
        return null;
    }

    @Override
    public void clear() {
        CacheManager cacheManager = (CacheManager) SpringContextHolder.getBean("cacheManager");
        org.springframework.cache.Cache cache = cacheManager.getCache("cache");
        cache.clear();
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public ReadWriteLock getReadWriteLock() {
        return this.readWriteLock;
    }
}
