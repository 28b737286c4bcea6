package com.belrivel.bible.utils;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A keyed list bounded by total size, like LruCache: adding a key that is already held replaces
 * its value and makes it the newest entry, and the oldest entries are dropped while the total
 * size is above maxSize.
 */
public class LruList<K, V> {

    private final LinkedHashMap<K, V> map = new LinkedHashMap<>();
    private final int maxSize;
    private int size;

    public LruList(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * The size of one entry in the units of maxSize; 1 by default.
     */
    protected int sizeOf(@NonNull K key, @NonNull V value) {
        return 1;
    }

    public synchronized void add(@NonNull K key, @NonNull V value) {
        V previous = map.remove(key);
        if (previous != null) {
            size -= sizeOf(key, previous);
        }
        map.put(key, value);
        size += sizeOf(key, value);
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<K, V>> iterator = map.entrySet().iterator();
        while (size > maxSize && iterator.hasNext()) {
            Map.Entry<K, V> eldest = iterator.next();
            size -= sizeOf(eldest.getKey(), eldest.getValue());
            iterator.remove();
        }
    }

    /**
     * The values, newest first.
     */
    public synchronized List<V> getReverseList() {
        List<V> list = new ArrayList<>(map.values());
        Collections.reverse(list);
        return list;
    }

    public synchronized void removeAll() {
        map.clear();
        size = 0;
    }
}
